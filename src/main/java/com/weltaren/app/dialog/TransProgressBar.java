/*
 * Full-screen blocking progress dialog: the screen size is read once at construction and the
 * window is stretched to it on each show. The content view is inflated anew every show. Back
 * cancels the dialog, firing any cancel listener, and every touch is swallowed.
 */
package com.weltaren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.weltaren.app.R;
import com.weltaren.app.utils.ScreenUtils;

/**
 * 类名：TransProgressBar.java
 * 功能简介：http请求加载进度条
 */
public class TransProgressBar extends Dialog {
	
	/**
	 * If ScreenUtils reports zero for either size, show keeps the window's default layout.
	 */
	protected int screenWidth = 0;
	protected int screenHeight = 0;
	private Context mActivity;

	/**
	 * @param mActivity
	 */
	public TransProgressBar(Context mActivity) {
		super(mActivity, R.style.transbac);
		this.mActivity = mActivity;
		screenWidth = ScreenUtils.getScreenWidth(this.mActivity);
		screenHeight = ScreenUtils.getScreenHeight(this.mActivity);
	}
	
	/**
	 * 带取消监听
	 * 
	 * @param mActivity
	 * @param listener
	 */
	public TransProgressBar(Context mActivity, DialogInterface.OnCancelListener listener) {
		super(mActivity, R.style.transbac);
		this.mActivity = mActivity;
		screenWidth = ScreenUtils.getScreenWidth(this.mActivity);
		screenHeight = ScreenUtils.getScreenHeight(this.mActivity);
		setOnCancelListener(listener);
	}

	@Override
	public void show() {
		// 设置window属性
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		super.show();
		// The layout is set after super.show, once the window is displayed, and then a fresh view
		// is inflated.
		if (screenWidth != 0 && screenHeight != 0) {
			getWindow().setLayout(screenWidth, screenHeight);
		}
		setContentView(initLayout());
	}

	private View initLayout() {
		return View.inflate(mActivity, R.layout.http_request_progressbar, null);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这里重写返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// cancel, not dismiss, is what invokes the listener given to the second constructor.
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without calling super consumes all touches, so no child view receives
		// them and outside taps cannot cancel.
		return true;
	}
}
