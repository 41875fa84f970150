/*
 * Holds a reply whose result is a list of ListBuildingnoByAreaidResponseResult entries, each an id
 * and name.
 */
package io.swagger.client.model;

import java.util.List;

public class ListBuildingnoByAreaidResponse {
    private Integer code;
    private String message;
    private List<ListBuildingnoByAreaidResponseResult> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the held list itself.
     */
    public List<ListBuildingnoByAreaidResponseResult> getResult() {
        return result;
    }
}
