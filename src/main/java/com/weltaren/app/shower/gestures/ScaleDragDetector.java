/*
 * Feeds each touch to a ScaleGestureDetector for pinches and tracks single-pointer movement
 * itself. It reports pan deltas on move and a fling on lift, and does not report movement during a
 * pinch as a drag. The listener must be set before touches arrive, since each callback calls it
 * unchecked.
 */
package com.weltaren.app.shower.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

/**
 * Turns touches into drags, flings and pinches for an OnGestureListener.
 */
public class ScaleDragDetector implements GestureDetector {
    private final ScaleGestureDetector scaleDetector;
    private OnGestureListener listener;
    private VelocityTracker velocity;
    private float lastX;
    private float lastY;

    public ScaleDragDetector(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs first so that isScaling reflects this event.
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocity = VelocityTracker.obtain();
                velocity.addMovement(ev);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No tracker means no DOWN was seen, so moves are ignored until one arrives.
                if (!isScaling() && velocity != null) {
                    listener.onDrag(ev.getX() - lastX, ev.getY() - lastY);
                    velocity.addMovement(ev);
                }
                // Updated even while pinching, so the first drag after a pinch starts from the
                // current point rather than jumping.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocity != null) {
                    velocity.addMovement(ev);
                    // Units of 1000 give pixels per second.
                    velocity.computeCurrentVelocity(1000);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Cancel only ends tracking; only a lift sends the fling, with the
                        // velocity negated.
                        listener.onFling(lastX, lastY, -velocity.getXVelocity(), -velocity.getYVelocity());
                    }
                    velocity.recycle();
                    velocity = null;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
