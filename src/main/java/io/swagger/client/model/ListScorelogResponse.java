/*
 * Holds a score log reply as a status code, a message and a result that carries a score with its
 * log entries.
 */
package io.swagger.client.model;

public class ListScorelogResponse {
    private Integer code;
    private String message;
    private ListScorelogResponseResult result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ListScorelogResponseResult getResult() {
        return result;
    }
}
