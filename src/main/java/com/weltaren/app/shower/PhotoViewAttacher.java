/*
 * Drives an ImageView's image matrix from touch gestures. Every touch goes to a tap detector and
 * to a ScaleDragDetector, which calls back onScale and onDrag. Those callbacks edit a zoom matrix
 * that is applied after a fit matrix, and the product is pushed to the view. update rebuilds the
 * fit from the current drawable and view size and drops any zoom.
 */
package com.weltaren.app.shower;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.weltaren.app.shower.gestures.GestureDetector;
import com.weltaren.app.shower.gestures.OnGestureListener;
import com.weltaren.app.shower.gestures.ScaleDragDetector;

/**
 * Makes an ImageView's picture zoomable: it fits the view, a pinch scales it from 1 to 3 times, a
 * drag moves it once zoomed (until then the pager takes the swipes), and a single tap goes to the
 * OnViewTapListener.
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener {
    private static final float MAX_SCALE = 3f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView view;
    private final GestureDetector detector;
    private final android.view.GestureDetector tapDetector;
    /**
     * Maps the drawable into the view, centred and scaled to fit; it stays identity when there is
     * nothing to fit.
     */
    private final Matrix fit = new Matrix();
    /**
     * User zoom and pan in view pixels; an x scale of 1 here means the fitted size.
     */
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private OnViewTapListener tapListener;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        // The MATRIX scale type is what makes setImageMatrix take effect.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        detector = new ScaleDragDetector(view.getContext());
        detector.setOnGestureListener(this);
        tapDetector = new android.view.GestureDetector(view.getContext(), new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(view, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /** Fits the picture to the view again, unzoomed. */
    public void update() {
        Drawable drawable = view.getDrawable();
        fit.reset();
        zoom.reset();
        // Skipped before layout (width 0) or for drawables with no intrinsic size, which leaves
        // fit as identity.
        if (drawable != null && view.getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        show();
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void show() {
        shown.set(fit);
        shown.postConcat(zoom);
        view.setImageMatrix(shown);
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scale() > 1f) {
            zoom.postTranslate(dx, dy);
            show();
        }
        // While zoomed, the parent, such as a pager, is told not to intercept, so drags pan the
        // picture; at scale 1 the parent may take the swipe.
        view.getParent().requestDisallowInterceptTouchEvent(scale() > 1f);
    }

    /** A fling ends where the drag left the picture. */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Clamps the new scale to 1..3 and applies only the factor that reaches it: at scale 2
        // with a pinch factor of 2, the target is 3 and the factor is 1.5.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * scaleFactor));
        float factor = target / scale();
        zoom.postScale(factor, factor, focusX, focusY);
        if (target == 1f) {
            // Back at scale 1 the pan is discarded too, so the picture returns to its fitted
            // place.
            zoom.reset();
        }
        show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        detector.onTouchEvent(ev);
        // Consumes every touch so both detectors see whole gesture sequences.
        return true;
    }
}
