/*
 * Dialog base that keeps its constructor Context, lets callers replace key handling through a
 * listener, and after showing resizes the window to the full display width and full parent height.
 */
package com.weltaren.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class BaseDialog extends Dialog {
    private Context mActivity;
    /**
     * When set, its return value fully replaces Dialog.onKeyDown, so the default Back handling
     * does not run.
     */
    private onKeyDownListner monKeyDownListner;

    public void setOnKeyDownListener(onKeyDownListner listner) {
        monKeyDownListner = listner;
    }

    protected BaseDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mActivity = context;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (monKeyDownListner != null) {
            return monKeyDownListner.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public interface onKeyDownListner {
        public boolean onKeyDown(int keyCode, KeyEvent event);
    }

    @Override
    public void show() {
        super.show();
        // Must run after super.show so the window exists. It casts the stored Context to Activity,
        // so the constructor must be given an Activity.
        getWindow().setLayout(((Activity) mActivity).getWindowManager()
                .getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);

    }


}
