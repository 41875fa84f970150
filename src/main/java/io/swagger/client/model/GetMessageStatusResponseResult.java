/*
 * Holds three Boolean flags, message, order and mine, in a Serializable class.
 */
package io.swagger.client.model;

import java.io.Serializable;

public class GetMessageStatusResponseResult implements Serializable {
    private Boolean message;
    private Boolean order;
    private Boolean mine;

    /**
     * An unset flag is null; unboxing it to boolean throws NullPointerException.
     */
    public Boolean getMessage() {
        return message;
    }

    public Boolean getOrder() {
        return order;
    }

    public Boolean getMine() {
        return mine;
    }
}
