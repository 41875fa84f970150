/*
 * Holds a list of OrderModel entries one level below the reply.
 */
package io.swagger.client.model;

import java.util.List;

public class ListRepairOrderResponseResult {
    private List<OrderModel> orders;

    public List<OrderModel> getOrders() {
        return orders;
    }
}
