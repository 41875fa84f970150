/*
 * Holds one priced item; the price is a string, not a number.
 */
package io.swagger.client.model;

public class ListRepairPriceResponseItems {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
