/*
 * Holds a reply's numeric code, message text and Integer result, each read through a getter only.
 */
package io.swagger.client.model;

public class AddRepairResponse {
    private Integer code;
    private String message;
    private Integer result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResult() {
        return result;
    }
}
