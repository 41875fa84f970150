/*
 * Wraps one OrderModel as the result of a reply with a numeric code and message text.
 */
package io.swagger.client.model;

public class GetRepairOrderByIdResponse {
    private Integer code;
    private String message;
    private OrderModel result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OrderModel getResult() {
        return result;
    }
}
