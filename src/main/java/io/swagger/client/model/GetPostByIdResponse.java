/*
 * Wraps one PostModel as the result of a reply with a code and message.
 */
package io.swagger.client.model;

public class GetPostByIdResponse {
    private Integer code;
    private String message;
    private PostModel result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PostModel getResult() {
        return result;
    }
}
