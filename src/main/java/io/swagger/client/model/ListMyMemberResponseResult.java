/*
 * Holds one member entry as three strings: name, phone and relation.
 */
package io.swagger.client.model;

public class ListMyMemberResponseResult {
    private String name;
    private String phone;
    private String relation;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }
}
