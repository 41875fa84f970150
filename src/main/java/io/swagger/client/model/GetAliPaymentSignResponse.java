/*
 * Holds a reply whose result is a single string, beside the numeric code and message.
 */
package io.swagger.client.model;

public class GetAliPaymentSignResponse {
    private Integer code;
    private String message;
    private String result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
