package io.swagger.client.model;

import java.util.List;

/**
 * Holds a weather summary: condition, wash, temperature and date-time strings plus a list of
 * strings under wid.
 */
public class GetIndexModelResponseResultWeather {
    private String condition;
    private String wash;
    private String temperature;
    /**
     * The only list field; its getter returns the list itself.
     */
    private List<String> wid;
    private String datetime;

    public String getCondition() {
        return condition;
    }

    public String getWash() {
        return wash;
    }

    public String getTemperature() {
        return temperature;
    }

    public List<String> getWid() {
        return wid;
    }

    public String getDatetime() {
        return datetime;
    }
}
