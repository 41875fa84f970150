/*
 * Holds a reply whose result is a list of RecommendationModel entries, beside a numeric code and
 * message text.
 */
package io.swagger.client.model;

import java.util.List;

public class ListMyRecommendationResponse {
    private Integer code;
    private String message;
    private List<RecommendationModel> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<RecommendationModel> getResult() {
        return result;
    }
}
