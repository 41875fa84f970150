/*
 * Callback contract that receives drag deltas, a fling's start point and velocity, and a scale
 * factor with its focus point.
 */
package com.weltaren.app.shower.gestures;

public interface OnGestureListener {
	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
