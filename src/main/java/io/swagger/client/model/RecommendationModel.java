/*
 * Holds one submitted entry with its content, images, status and creation time, plus any reply
 * with its own time. Entries are compared by id alone.
 */
package io.swagger.client.model;

import java.util.List;
import java.util.Objects;

public class RecommendationModel {
    private Integer id;
    private String content;
    private List<String> image;
    private Integer status;
    private String createtime;
    /**
     * The reply and its time are plain strings that sit apart from the creation time, and either
     * may be null when no reply has been filled in.
     */
    private String reply;
    private String replytime;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getReply() {
        return reply;
    }

    public String getReplytime() {
        return replytime;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so two entries with one id but different replies or statuses are
        // equal; two null ids are equal too.
        return o instanceof RecommendationModel && Objects.equals(id, ((RecommendationModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
