/*
 * Wraps one RecommendationModel as the result of a reply with a numeric code and message text.
 */
package io.swagger.client.model;

public class GetRecommendationByIdResponse {
    private Integer code;
    private String message;
    private RecommendationModel result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RecommendationModel getResult() {
        return result;
    }
}
