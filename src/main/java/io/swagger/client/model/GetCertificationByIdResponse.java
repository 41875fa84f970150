/*
 * Wraps one GetCertificationByIdResponseResult record in a reply with a numeric code and message
 * text.
 */
package io.swagger.client.model;

public class GetCertificationByIdResponse {
    private Integer code;
    private String message;
    private GetCertificationByIdResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stays null if the field was never filled.
     */
    public GetCertificationByIdResponseResult getResult() {
        return result;
    }
}
