/*
 * A points notice. The constructor inflates integral_dialog and binds the title, the score line
 * and two tap targets, the look button and the outside area, to the listener's click and
 * click_cannel. Neither tap dismisses the dialog here, and setListener must come before any tap.
 */
package com.weltaren.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseDialog;

/**
 * Tells the resident the points an action earned: 查看积分 answers click(), a touch on the dimmed
 * area outside the panel click_cannel().
 */
public class IntegralDialog extends BaseDialog {
    private final TextView title;
    private final TextView score;
    private MyListener listener;

    public interface MyListener {
        void click();

        void click_cannel();
    }

    public IntegralDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.integral_dialog);
        title = (TextView) findViewById(R.id.integral_title);
        score = (TextView) findViewById(R.id.integral_score);
        findViewById(R.id.integral_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
        findViewById(R.id.integral_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_cannel();
            }
        });
    }

    /**
     * Builds the line from the number, e.g. 5 gives "+5 钻石积分"; a null Integer prints as "+null
     * 钻石积分".
     */
    public void setScore(Integer points) {
        score.setText("+" + points + " 钻石积分");
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
