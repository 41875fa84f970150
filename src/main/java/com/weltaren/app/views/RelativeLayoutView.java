/*
 * A RelativeLayout that reports soft keyboard show and hide by watching its own bottom coordinate
 * across layout passes. onLayout remembers the largest bottom seen and reports INIT on the first
 * pass. It reports SHOW on any later pass where the bottom is below that maximum, and HIDE when
 * the bottom returns to it after a SHOW. Each report is skipped while no listener is set.
 */
package com.weltaren.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.weltaren.app.utils.LogUtils;

public class RelativeLayoutView extends RelativeLayout {
	
	private static final String TAG = RelativeLayoutView.class.getSimpleName();
	
	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;
	
    /**
     * mHeight is the largest bottom seen so far, and mHasKeybord records whether SHOW was the last
     * state reported.
     */
    private boolean mHasInit = false; 
    private boolean mHasKeybord = false;
    private int mHeight = 0;
    private OnKeyboardStateChangeListener mListener;
    
    public interface OnKeyboardStateChangeListener{
        public void onKeyBoardStateChange(int state);
    }
 
    public RelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 
    public RelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public RelativeLayoutView(Context context) {
        super(context);
    }
 
    public void setOnKeyboardStateChangeListener(OnKeyboardStateChangeListener listener){
        mListener = listener;
    }
 
    /** 通过布局底边的变化判断软键盘的显示与隐藏 **/
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!mHasInit){
            mHasInit = true;
            mHeight = b;
            if(null != mListener){
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
        }else{
            mHeight = mHeight<b?b:mHeight;
        }
        // Trace: a first pass with b=1920 gives INIT only. A pass with b=1100 then gives SHOW, and
        // SHOW repeats on every later pass while b stays below 1920. A pass with b=1920 again
        // gives HIDE.
        if(mHasInit && mHeight > b){
            mHasKeybord = true;
            if(null != mListener){
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
            LogUtils.e(TAG, "show keyboard.......");
        }
        if(mHasInit && mHasKeybord && mHeight == b){
            mHasKeybord = false;
            if(null != mListener){
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
            LogUtils.e(TAG, "hide keyboard.......");
        }
    }

}
