/*
 * Holds a reply whose result is a list of ListMyCertificationResponseResult entries, beside a
 * numeric code and message text.
 */
package io.swagger.client.model;

import java.util.List;

public class ListMyCertificationResponse {
    private Integer code;
    private String message;
    private List<ListMyCertificationResponseResult> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListMyCertificationResponseResult> getResult() {
        return result;
    }
}
