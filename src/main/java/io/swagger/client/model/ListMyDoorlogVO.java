/*
 * Holds a reply whose result is a list of DoorlogVO entries, beside a numeric code and message.
 */
package io.swagger.client.model;

import java.util.List;

public class ListMyDoorlogVO {
    private Integer code;
    private String message;
    private List<DoorlogVO> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DoorlogVO> getResult() {
        return result;
    }
}
