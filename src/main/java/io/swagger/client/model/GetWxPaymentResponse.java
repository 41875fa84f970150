/*
 * Wraps a GetWxPaymentResponseResult of payment fields in a reply with a numeric code and message
 * text.
 */
package io.swagger.client.model;

public class GetWxPaymentResponse {
    private Integer code;
    private String message;
    private GetWxPaymentResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GetWxPaymentResponseResult getResult() {
        return result;
    }
}
