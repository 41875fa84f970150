package com.weltaren.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;

/**
 * Five stars; a tap on the n-th lights the first n and tells the listener n.
 */
public class StarIndicator extends LinearLayout {
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
    private StarChoseListener listener;

    public interface StarChoseListener {
        void choseNumber(int number);
    }

    public StarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.star_indicator, this);
        for (int i = 0; i < STARS.length; i++) {
            final int number = i + 1;
            findViewById(STARS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChoseNumber(number);
                    if (listener != null) {
                        listener.choseNumber(number);
                    }
                }
            });
        }
    }

    public void setChoseNumber(int number) {
        for (int i = 0; i < STARS.length; i++) {
            ((TextView) findViewById(STARS[i])).setTextColor(i < number ? Color.parseColor("#FFC100") : Color.parseColor("#D3D3D3"));
        }
    }

    public void setStarChoseListener(StarChoseListener listener) {
        this.listener = listener;
    }
}
