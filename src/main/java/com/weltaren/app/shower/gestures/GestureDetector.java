/*
 * Contract for detectors that take MotionEvents, report to a listener, and say whether a scale
 * gesture is in progress.
 */
package com.weltaren.app.shower.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public void setOnGestureListener(OnGestureListener listener);

	public boolean onTouchEvent(MotionEvent ev);

	public boolean isScaling();
}
