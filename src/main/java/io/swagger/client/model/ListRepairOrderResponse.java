/*
 * Wraps a ListRepairOrderResponseResult, which holds the order list, in a reply with a code and
 * message.
 */
package io.swagger.client.model;

public class ListRepairOrderResponse {
    private Integer code;
    private String message;
    private ListRepairOrderResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ListRepairOrderResponseResult getResult() {
        return result;
    }
}
