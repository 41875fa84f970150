package com.gigamole.library;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Replacement for the ShadowLayout library (not served by any registry here): a layout that holds
 * its child and, when shadowed, draws a blurred shadow of the child's bounds behind it, moved by
 * the distance along the angle (degrees, 90 = straight down) and spread by the radius.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean shadowed;
    private float angle = 45;
    private float radius;
    private float distance;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.DKGRAY);
    }

    public void setIsShadowed(boolean shadowed) {
        this.shadowed = shadowed;
        invalidate();
    }

    public void setShadowAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        this.radius = radius;
        paint.setMaskFilter(radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }

    public void setShadowDistance(float distance) {
        this.distance = distance;
        invalidate();
    }

    public void setShadowColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowed && getChildCount() > 0) {
            View child = getChildAt(0);
            double rad = Math.toRadians(angle);
            bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            bounds.offset((float) (distance * Math.cos(rad)), (float) (distance * Math.sin(rad)));
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        super.dispatchDraw(canvas);
    }
}
