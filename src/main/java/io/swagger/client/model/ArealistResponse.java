/*
 * Wraps a reply whose result is a list of ArealistResponseResult groups, next to a numeric code
 * and message.
 */
package io.swagger.client.model;

import java.util.List;

public class ArealistResponse {
    private Integer code;
    private String message;
    private List<ArealistResponseResult> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ArealistResponseResult> getResult() {
        return result;
    }
}
