/*
 * Holds one certification record: Integer id plus name, phone, type, area and detailed address,
 * all as strings.
 */
package io.swagger.client.model;

public class GetCertificationByIdResponseResult {
    private Integer id;
    private String name;
    private String phone;
    /**
     * Type is a string here, though ListMyCertificationResponseResult keeps usertype as an
     * Integer.
     */
    private String type;
    private String area;
    private String detailaddress;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getArea() {
        return area;
    }

    public String getDetailaddress() {
        return detailaddress;
    }
}
