/*
 * Holds a reply whose result is a list of price categories, each a ListRepairPriceResponseResult,
 * beside a code and message.
 */
package io.swagger.client.model;

import java.util.List;

public class ListRepairPriceResponse {
    private Integer code;
    private String message;
    private List<ListRepairPriceResponseResult> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListRepairPriceResponseResult> getResult() {
        return result;
    }
}
