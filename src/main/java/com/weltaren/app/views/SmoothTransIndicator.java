package com.weltaren.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.weltaren.app.shower.CirclePageIndicator;

/**
 * The home banners' indicator: dots whose current one is drawn as a bar that slides smoothly from
 * dot to dot as the banners scroll.
 */
public class SmoothTransIndicator extends CirclePageIndicator {
    private final RectF bar = new RectF();
    private int distanceType = 1;

    public SmoothTransIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The gap between two dots, in dot radii. */
    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
        step = (2 + distanceType) * radius;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        setDistanceType(distanceType);
    }

    @Override
    protected void drawCurrent(Canvas canvas, float x, float y, Paint paint) {
        bar.set(x - 2 * radius, y - radius, x + 2 * radius, y + radius);
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
