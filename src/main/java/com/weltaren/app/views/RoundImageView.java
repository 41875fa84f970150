package com.weltaren.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a circle, or to a rounded rectangle once setCurrRound gives a corner radius.
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int round;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corner radius in px; 0 (the default) clips to a circle. */
    public void setCurrRound(int round) {
        this.round = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = round > 0 ? round : Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
