/*
 * A two-button question dialog on BaseDialog with the AlertDialogStyle theme. The constructor
 * inflates confirm_dialog, binds the title and both buttons, and routes each button to its
 * MyListener method. Callers set the texts, colours and listener after construction. Neither
 * button dismisses the dialog here, so the listener has to.
 */
package com.weltaren.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseDialog;

/**
 * A question with two buttons: the left one (setConfirm) answers confirm(), the right one
 * (setCancle) answers cancle(). The callers choose what each means.
 */
public class ConfirmDialog extends BaseDialog {
    private final TextView title;
    private final TextView confirm;
    private final TextView cancle;
    private MyListener listener;

    public interface MyListener {
        void confirm();

        void cancle();
    }

    /**
     * setListener must be called before either button is tapped, since both click handlers call
     * listener with no null check.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.confirm_dialog);
        title = (TextView) findViewById(R.id.confirm_dialog_title);
        confirm = (TextView) findViewById(R.id.confirm_dialog_confirm);
        cancle = (TextView) findViewById(R.id.confirm_dialog_cancle);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancle();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setConfirm(String text) {
        confirm.setText(text);
    }

    public void setCancle(String text) {
        cancle.setText(text);
    }

    /**
     * Both colour setters take a packed ARGB colour int, not a colour resource id.
     */
    public void setConfirmColor(int color) {
        confirm.setTextColor(color);
    }

    public void setCancleColor(int color) {
        cancle.setTextColor(color);
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
