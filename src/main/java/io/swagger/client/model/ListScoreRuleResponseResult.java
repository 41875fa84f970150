/*
 * Holds one score rule as a name and an Integer score.
 */
package io.swagger.client.model;

public class ListScoreRuleResponseResult {
    private String name;
    private Integer score;

    public String getName() {
        return name;
    }

    public Integer getScore() {
        return score;
    }
}
