/*
 * Wraps a GetNewsByIdResponseResult, holding one news content string, in a reply with a numeric
 * code and message.
 */
package io.swagger.client.model;

public class GetNewsByIdResponse {
    private Integer code;
    private String message;
    private GetNewsByIdResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GetNewsByIdResponseResult getResult() {
        return result;
    }
}
