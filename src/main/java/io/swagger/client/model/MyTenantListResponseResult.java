/*
 * Holds one tenant entry as a name and a phone number.
 */
package io.swagger.client.model;

public class MyTenantListResponseResult {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
