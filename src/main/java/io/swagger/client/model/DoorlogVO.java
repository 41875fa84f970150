/*
 * Holds one door log entry: a lock name and an open time, both strings.
 */
package io.swagger.client.model;

public class DoorlogVO {
    private String lcokName;
    private String openTime;

    public String getLcokName() {
        return lcokName;
    }

    public String getOpenTime() {
        return openTime;
    }
}
