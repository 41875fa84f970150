/*
 * Holds one post with title, summary, image, HTML body, creation time, view and like counts, a
 * liked flag and an activity flag. It is Serializable and compares by id alone.
 */
package io.swagger.client.model;

import java.io.Serializable;
import java.util.Objects;

public class PostModel implements Serializable {
    private Integer id;
    private String title;
    private String summary;
    private String image;
    private String html;
    private String createtime;
    private Integer viewnum;
    private Integer likenum;
    /**
     * The liked and activity flags are boxed Booleans, so each can be null as well as true or
     * false, and unboxing a null one throws.
     */
    private Boolean liked;
    private Boolean isActivity;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getHtml() {
        return html;
    }

    public String getCreatetime() {
        return createtime;
    }

    public Integer getViewnum() {
        return viewnum;
    }

    public Integer getLikenum() {
        return likenum;
    }

    public Boolean getLiked() {
        return liked;
    }

    public Boolean getIsActivity() {
        return isActivity;
    }

    @Override
    public boolean equals(Object o) {
        // Equal ids make posts equal, so a copy with a higher like count and the liked flag set
        // still equals the original.
        return o instanceof PostModel && Objects.equals(id, ((PostModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
