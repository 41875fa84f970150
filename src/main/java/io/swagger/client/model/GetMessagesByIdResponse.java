/*
 * Wraps one MessageModel as the result of a reply with a numeric code and message text.
 */
package io.swagger.client.model;

public class GetMessagesByIdResponse {
    private Integer code;
    private String message;
    private MessageModel result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageModel getResult() {
        return result;
    }
}
