/*
 * Wraps a lock list reply as a status code, a message and the locks as a list of lock entries.
 */
package io.swagger.client.model;

import java.util.List;

public class LockListVO {
    private Integer code;
    private String message;
    private List<LockListResultVO> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<LockListResultVO> getResult() {
        return result;
    }
}
