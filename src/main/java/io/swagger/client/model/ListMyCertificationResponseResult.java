/*
 * Holds one certification list entry: Integer id, house address string, and Integer certified
 * status and user type.
 */
package io.swagger.client.model;

public class ListMyCertificationResponseResult {
    private Integer id;
    private String houseaddress;
    /**
     * Boxed Integers: unboxing a missing value throws NullPointerException.
     */
    private Integer certifiedstatus;
    private Integer usertype;

    public Integer getId() {
        return id;
    }

    public String getHouseaddress() {
        return houseaddress;
    }

    public Integer getCertifiedstatus() {
        return certifiedstatus;
    }

    public Integer getUsertype() {
        return usertype;
    }
}
