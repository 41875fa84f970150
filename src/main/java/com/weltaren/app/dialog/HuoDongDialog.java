/*
 * A sign-up dialog. The constructor inflates huodong_dialog, and the submit button reads the
 * current text of the name, phone and note fields and passes the three strings to the listener.
 * The close button only dismisses.
 */
package com.weltaren.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseDialog;

/**
 * The sign-up form of a community activity: name, phone and a note go to the listener on 提交.
 */
public class HuoDongDialog extends BaseDialog {
    private Listener listener;

    public interface Listener {
        void onclick(String name, String phone, String content);
    }

    public HuoDongDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.huodong_dialog);
        // The fields are final locals captured by the submit handler, so each tap reads what is
        // typed at that moment. Nothing is trimmed or validated, and empty fields arrive as empty
        // strings.
        final EditText name = (EditText) findViewById(R.id.huodong_name);
        final EditText phone = (EditText) findViewById(R.id.huodong_phone);
        final EditText content = (EditText) findViewById(R.id.huodong_content);
        findViewById(R.id.huodong_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does not dismiss the dialog. The listener must be set before the
                // first tap, since there is no null check.
                listener.onclick(name.getText().toString(), phone.getText().toString(), content.getText().toString());
            }
        });
        findViewById(R.id.huodong_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
