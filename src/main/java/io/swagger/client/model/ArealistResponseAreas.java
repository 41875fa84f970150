/*
 * Describes one area entry by id, name and full address, all read-only once set.
 */
package io.swagger.client.model;

public class ArealistResponseAreas {
    private Integer id;
    private String name;
    private String fulladdress;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFulladdress() {
        return fulladdress;
    }
}
