/*
 * Wraps the GetIndexModelResponseResult bundle in a reply with a numeric code and message text.
 */
package io.swagger.client.model;

public class GetIndexModelResponse {
    private Integer code;
    private String message;
    private GetIndexModelResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GetIndexModelResponseResult getResult() {
        return result;
    }
}
