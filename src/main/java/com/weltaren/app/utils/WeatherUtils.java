/*
 * Sets two ImageViews from a list of weather codes: the first always gets the dressing icon, and
 * the second gets the icon that icon chooses for the first code. A null or empty list passes "",
 * which does not parse and so shows cloudy.
 */
package com.weltaren.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.weltaren.app.R;

import java.util.List;

/**
 * Shows the home page's weather icons: the dressing icon, and the icon of the day's weather code
 * (the first of wid: 00 sunny; 01, 02 cloudy; 03-12, 19, 21-25 rain; 13-17, 26-28 snow).
 */
public class WeatherUtils {
    private final ImageView wearIcon;
    private final ImageView weatherIcon;
    private final Context context;
    private final List<String> wid;

    public WeatherUtils(ImageView wearIcon, ImageView weatherIcon, Context context, List<String> wid) {
        this.wearIcon = wearIcon;
        this.weatherIcon = weatherIcon;
        this.context = context;
        this.wid = wid;
    }

    public void showImage() {
        wearIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.weather_wear));
        weatherIcon.setImageDrawable(context.getResources().getDrawable(icon(wid == null || wid.isEmpty() ? "" : wid.get(0))));
    }

    static int icon(String code) {
        int c;
        try {
            // Parsed as an integer, so "03" and "3" both give rain; text that is not a number
            // falls back to cloudy.
            c = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return R.mipmap.weather_cloudy;
        }
        if (c == 0) {
            return R.mipmap.weather_sunny;
        }
        if ((c >= 3 && c <= 12) || c == 19 || (c >= 21 && c <= 25)) {
            return R.mipmap.weather_rain;
        }
        if ((c >= 13 && c <= 17) || (c >= 26 && c <= 28)) {
            return R.mipmap.weather_snow;
        }
        // Codes 1, 2, 18, 20, negatives and anything above 28 end here.
        return R.mipmap.weather_cloudy;
    }
}
