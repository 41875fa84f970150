/*
 * Wraps a tenant list reply as a status code, a message and a list of tenants, each a name with a
 * phone number.
 */
package io.swagger.client.model;

import java.util.List;

public class MyTenantListResponse {
    private Integer code;
    private String message;
    private List<MyTenantListResponseResult> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MyTenantListResponseResult> getResult() {
        return result;
    }
}
