/*
 * Draws a row of dots centred in the view, one per adapter page, plus a filled mark whose x comes
 * from the pager's position and scroll offset. setViewPager attaches the ViewPager and also
 * registers this view as its page listener. The scroll callbacks then update position and offset
 * and redraw.
 */
package com.weltaren.app.shower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot for each page of a ViewPager; the current one is filled and follows the pager as it scrolls.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint current = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float radius;
    /** Distance between the centres of two dots. */
    protected float step;
    private ViewPager pager;
    private int position;
    private float offset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is 3 dp in pixels and step is four radii, leaving a gap of two radii between
        // dots; at density 2 that is 6 px and 24 px.
        radius = 3 * getResources().getDisplayMetrics().density;
        step = 4 * radius;
        dot.setColor(Color.parseColor("#D3D3D3"));
        current.setColor(Color.parseColor("#0076FF"));
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        position = pager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager first, since pager is used directly.
        pager.setCurrentItem(item);
        position = pager.getCurrentItem();
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Centres the span of dot centres: with 5 pages, width 200 and step 24, left is 52 and the
        // centres run from 52 to 148 around 100.
        float left = (getWidth() - (count - 1) * step) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, y, radius, dot);
        }
        // Position 1 with offset 0.5 puts the mark at 52 + 1.5 × 24 = 88, halfway between the
        // second and third dots.
        drawCurrent(canvas, left + (position + offset) * step, y, current);
    }

    /** Draws the current page's mark, centred at x. */
    protected void drawCurrent(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
