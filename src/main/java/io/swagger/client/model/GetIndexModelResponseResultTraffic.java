/*
 * Holds traffic text for today and tomorrow as two plain strings.
 */
package io.swagger.client.model;

public class GetIndexModelResponseResultTraffic {
    private String today;
    private String tomorrow;

    public String getToday() {
        return today;
    }

    public String getTomorrow() {
        return tomorrow;
    }
}
