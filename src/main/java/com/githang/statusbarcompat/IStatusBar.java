/*
 * Declares one package-private operation that applies a color to a window's status bar.
 */
package com.githang.statusbarcompat;

import android.view.Window;

interface IStatusBar {

    void setStatusBarColor(Window window, int color);
}
