/*
 * Carries one integer score and a list of log entries, each typed as the score rule result model.
 */
package io.swagger.client.model;

import java.util.List;

public class ListScorelogResponseResult {
    private Integer score;
    private List<ListScoreRuleResponseResult> logs;

    public Integer getScore() {
        return score;
    }

    public List<ListScoreRuleResponseResult> getLogs() {
        return logs;
    }
}
