/*
 * A one-button notice. The listener comes in through the constructor and is captured by the
 * button's click handler, so it stays fixed for the dialog's life; the title and button text are
 * set afterwards.
 */
package com.weltaren.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseDialog;

/**
 * A notice with one button, which answers alert().
 */
public class MyAlertDialog extends BaseDialog {
    private final TextView title;
    private final TextView button;

    public interface MyListener {
        void alert();
    }

    public MyAlertDialog(Context context, final MyListener listener) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.my_alert_dialog);
        title = (TextView) findViewById(R.id.alert_dialog_title);
        button = (TextView) findViewById(R.id.alert_dialog_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not dismiss the dialog, so alert() has to do it; a null listener
                // passed to the constructor would throw here.
                listener.alert();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setButton(String text) {
        button.setText(text);
    }
}
