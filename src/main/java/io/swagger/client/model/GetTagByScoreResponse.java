/*
 * Holds a reply whose result is a plain list of strings, beside the numeric code and message.
 */
package io.swagger.client.model;

import java.util.List;

public class GetTagByScoreResponse {
    private Integer code;
    private String message;
    private List<String> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getResult() {
        return result;
    }
}
