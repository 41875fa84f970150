/*
 * Screen shown for a failed identity verification: it sizes its texts to the screen width and
 * draws the submit button as a solid red rounded rectangle inside a ShadowLayout. Tapping submit
 * opens AuthenticationFirstActivity with the title "身份认证" and then closes this screen, so going
 * back from the new screen does not return here. The back button in the title bar only closes the
 * screen.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigamole.library.ShadowLayout;
import com.weltaren.app.R;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.views.BackTitleView;

public class IdentityAuthenticationFailureAcitivity extends StepActivity {
    BackTitleView titleView;
    TextView title;
    TextView content;
    ShadowLayout sl;
    TextView submit;
    TextView content1;
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.identityauthentication_failure_acitivity);
    }

    @Override
    protected void findViews() {
        titleView = (BackTitleView)findViewById(R.id.titleview);
        title = (TextView)findViewById(R.id.title);
        content = (TextView)findViewById(R.id.content);
        sl = (ShadowLayout) findViewById(R.id.sl);
        submit = (TextView)findViewById(R.id.submit);
        content1 = (TextView)findViewById(R.id.content1);
    }

    @Override
    protected void initViews() {
        // Despite its name, this value is used only as the submit text size: 1080*14/375 = 40 px.
        int height = width*14/375;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*17/375);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*13/375);
        content1.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*13/375);
        ((LinearLayout.LayoutParams)title.getLayoutParams()).topMargin = width*25/375;
        ((LinearLayout.LayoutParams)title.getLayoutParams()).leftMargin = width*25/375;
        ((LinearLayout.LayoutParams)title.getLayoutParams()).rightMargin = width*25/375;
        ((LinearLayout.LayoutParams)content.getLayoutParams()).topMargin = width*16/375;
        ((LinearLayout.LayoutParams)content1.getLayoutParams()).topMargin = width*15/375;
        content.setPadding(width*25/375,0,width*25/375,0);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PX,height);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FF4000"));
        gradientDrawable.setCornerRadius(width*6/375);
        // A 1 px stroke in the fill colour keeps the edge the same colour as the button.
        gradientDrawable.setStroke(1, Color.parseColor("#FF4000"));
//        设置背景不同版本添加方法
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable.
            submit.setBackgroundDrawable(gradientDrawable);
        } else {
            submit.setBackground(gradientDrawable);
        }
        ((LinearLayout.LayoutParams)sl.getLayoutParams()).topMargin = width*33/375;
        // The button is 335/375 of the width and 46/375 high, e.g. 964 by 132 px on a 1080 px
        // screen.
        submit.getLayoutParams().width=width*335/375;
        submit.getLayoutParams().height = width*46/375;

        // The shadow radius scales with width, but the offset distance of 5 is a fixed pixel
        // value.
        sl.setIsShadowed(true);
        //设置阴影角度
        sl.setShadowAngle(90);
        //设置阴影半径
        sl.setShadowRadius(width*6/375);
        //设置阴影方向偏移量
        sl.setShadowDistance(5);
        //设置阴影颜色
        sl.setShadowColor(Color.parseColor("#EED0D2"));
    }

    @Override
    protected void initData() {
        titleView.setTitle("身份认证");
    }

    @Override
    protected void setListener() {
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(getmContext(), AuthenticationFirstActivity.class);
                inten.putExtra("title","身份认证");
                startActivity(inten);
                // Closing after starting the next screen removes this screen from the back stack.
                closeOpration();
            }
        });
    }

    @Override
    public void free() {

    }
}
