/*
 * Wraps a profile reply as a status code, a message and a result with nickname, photo, address and
 * score.
 */
package io.swagger.client.model;

public class MyIndexResponse {
    private Integer code;
    private String message;
    private MyIndexResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MyIndexResponseResult getResult() {
        return result;
    }
}
