package com.app.wheelview;

import java.util.Date;

/**
 * Replacement for the wheel view library's time range (not served by any registry here): the first
 * and last moment that a date and time wheel offers.
 */
public class TimeRange {
    private Date start_time;
    private Date end_time;

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }
}
