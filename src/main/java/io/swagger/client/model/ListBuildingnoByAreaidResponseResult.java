/*
 * Holds one building number entry as an Integer id and a name.
 */
package io.swagger.client.model;

public class ListBuildingnoByAreaidResponseResult {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
