/*
 * Holds a reply whose result is a list of PostModel entries, beside a numeric code and message.
 */
package io.swagger.client.model;

import java.util.List;

public class ListPostByForumidResponse {
    private Integer code;
    private String message;
    private List<PostModel> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<PostModel> getResult() {
        return result;
    }
}
