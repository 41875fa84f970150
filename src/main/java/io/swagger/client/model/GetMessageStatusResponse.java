/*
 * Wraps a GetMessageStatusResponseResult of three flags in a reply with a numeric code and
 * message.
 */
package io.swagger.client.model;

public class GetMessageStatusResponse {
    private Integer code;
    private String message;
    private GetMessageStatusResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GetMessageStatusResponseResult getResult() {
        return result;
    }
}
