/*
 * Colours an activity's status bar through one version-specific strategy: on API 21 and later,
 * setStatusBarColor hands the activity's window to LOLLIPOP, and on older systems the call does
 * nothing.
 */
package com.githang.statusbarcompat;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar, where the system lets an app do it (Android 5 and later).
 */
public class StatusBarCompat {
    private static final IStatusBar LOLLIPOP = new IStatusBar() {
        @Override
        public void setStatusBarColor(Window window, int color) {
            // Translucent status is cleared and system bar backgrounds are enabled first, since
            // without both the window's status bar colour does not show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    };

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LOLLIPOP.setStatusBarColor(activity.getWindow(), color);
        }
    }
}
