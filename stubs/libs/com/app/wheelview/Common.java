package com.app.wheelview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Replacement for the wheel view library's helpers that fill a day wheel and an hour wheel from a
 * TimeRange. Days read "yyyy年MM月dd日(星期X)"; hours read "HH:00" from 08:00 to 20:00 and keep
 * within the range on its first and last day.
 */
public class Common {
    private static final int FIRST_HOUR = 8;
    private static final int LAST_HOUR = 20;
    private static final String DAY = "yyyy年MM月dd日";

    public static List<String> buildDays(TimeRange range) {
        List<String> days = new ArrayList<>();
        Calendar day = start(range);
        Calendar end = day(range.getEnd_time());
        while (!day.after(end)) {
            days.add(new SimpleDateFormat(DAY + "(EEEE)", Locale.CHINA).format(day.getTime()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    /** The hours of the first day. */
    public static List<String> buildHourListStart(TimeRange range) {
        return hours(start(range).getTime(), range);
    }

    /** The hours of the day the day wheel has selected. */
    public static List<String> buildHoursByDay(WheelView days, TimeRange range) {
        try {
            return hours(new SimpleDateFormat(DAY, Locale.CHINA).parse(days.getSelectedItem().split("\\(")[0]), range);
        } catch (java.text.ParseException e) {
            return new ArrayList<>();
        }
    }

    /** The minutes open at the selected day and hour: whole hours only. */
    public static List<String> buildMinutesByDayHour(WheelView days, WheelView hours, TimeRange range) {
        List<String> minutes = new ArrayList<>();
        if (buildHoursByDay(days, range).contains(hours.getSelectedItem())) {
            minutes.add("00");
        }
        return minutes;
    }

    /** The first day that still has an hour left in the range. */
    private static Calendar start(TimeRange range) {
        Calendar day = day(range.getStart_time());
        if (hours(day.getTime(), range).isEmpty()) {
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return day;
    }

    private static List<String> hours(Date date, TimeRange range) {
        List<String> hours = new ArrayList<>();
        Calendar hour = day(date);
        for (int h = FIRST_HOUR; h <= LAST_HOUR; h++) {
            hour.set(Calendar.HOUR_OF_DAY, h);
            if (hour.getTime().after(range.getStart_time()) && !hour.getTime().after(range.getEnd_time())) {
                hours.add(String.format(Locale.ROOT, "%02d:00", h));
            }
        }
        return hours;
    }

    private static Calendar day(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
