/*
 * Wraps a login reply as a status code, a message and a result holding the access token.
 */
package io.swagger.client.model;

public class LoginResponse {
    private Integer code;
    private String message;
    private LoginResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginResponseResult getResult() {
        return result;
    }
}
