/*
 * Watches global layouts of an activity's window and reports the soft keyboard opening, resizing
 * and closing to one listener. Nothing is watched until onCreate adds the layout listener.
 */
package com.weltaren.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the height the window still shows: a loss of
 * more than a fifth of the screen counts as the keyboard.
 */
public class KeyBoardHelper {

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int oldKeyboardHeight);
    }

    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    /**
     * Last reported keyboard height, 0 while closed; it suppresses repeat callbacks.
     */
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decor = activity.getWindow().getDecorView();
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int screen = decor.getRootView().getHeight();
            // With a 1920 px root and a visible bottom of 1100, 820 px are hidden, which is above
            // the 384 px threshold, so the keyboard counts as open.
            int hidden = screen - visible.bottom;
            boolean open = hidden > screen / 5;
            // A new height while open, such as from another keyboard, is reported again.
            if (open && hidden != keyboardHeight) {
                keyboardHeight = hidden;
                // With no listener set the height is still tracked, so a later listener gets only
                // later changes.
                if (listener != null) {
                    listener.OnKeyBoardPop(hidden);
                }
            } else if (!open && keyboardHeight != 0) {
                // Close reports the height the keyboard last had.
                int old = keyboardHeight;
                keyboardHeight = 0;
                if (listener != null) {
                    listener.OnKeyBoardClose(old);
                }
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }
}
