/*
 * Wraps an image upload reply as a status code, a message and a result giving a base URL and a
 * URL.
 */
package io.swagger.client.model;

public class UploadImageResponse {
    private Integer code;
    private String message;
    private UploadImageResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UploadImageResponseResult getResult() {
        return result;
    }
}
