/*
 * Holds a reply whose result is a list of MessageModel entries, beside a numeric code and message.
 */
package io.swagger.client.model;

import java.util.List;

public class ListMessageResponse {
    private Integer code;
    private String message;
    private List<MessageModel> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MessageModel> getResult() {
        return result;
    }
}
