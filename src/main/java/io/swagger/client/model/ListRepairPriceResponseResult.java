/*
 * Groups ListRepairPriceResponseItems entries under one category name string.
 */
package io.swagger.client.model;

import java.util.List;

public class ListRepairPriceResponseResult {
    private String category;
    private List<ListRepairPriceResponseItems> items;

    public String getCategory() {
        return category;
    }

    /**
     * Returns the held list itself.
     */
    public List<ListRepairPriceResponseItems> getItems() {
        return items;
    }
}
