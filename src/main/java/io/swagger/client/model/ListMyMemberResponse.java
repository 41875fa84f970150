/*
 * Holds a reply whose result is a list of ListMyMemberResponseResult entries, each a name, phone
 * and relation.
 */
package io.swagger.client.model;

import java.util.List;

public class ListMyMemberResponse {
    private Integer code;
    private String message;
    private List<ListMyMemberResponseResult> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListMyMemberResponseResult> getResult() {
        return result;
    }
}
