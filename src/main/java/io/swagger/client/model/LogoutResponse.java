/*
 * Wraps a logout reply, which carries only a status code and a message.
 */
package io.swagger.client.model;

public class LogoutResponse {
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
