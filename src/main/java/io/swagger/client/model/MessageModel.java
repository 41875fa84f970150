/*
 * Holds one message with its title, content, read flag and creation time, and compares messages by
 * id alone.
 */
package io.swagger.client.model;

import java.util.Objects;

public class MessageModel {
    private Integer id;
    private String title;
    private String content;
    private Boolean read;
    private String createtime;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Boolean getRead() {
        return read;
    }

    public String getCreatetime() {
        return createtime;
    }

    @Override
    public boolean equals(Object o) {
        // A message whose read flag has changed still equals its earlier copy, because only the id
        // is compared; two messages with null ids are also equal.
        return o instanceof MessageModel && Objects.equals(id, ((MessageModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
