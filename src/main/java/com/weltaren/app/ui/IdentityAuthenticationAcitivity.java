/*
 * Static identity-verification information screen that scales its title and body text to the
 * screen width, sets its heading, and closes when the back button in the title bar is pressed.
 */
package com.weltaren.app.ui;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.views.BackTitleView;

public class IdentityAuthenticationAcitivity extends StepActivity {
    BackTitleView titleview;
    TextView title;

    TextView content;
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.identityauthentication_acitivity);
    }

    @Override
    protected void findViews() {
        titleview = (BackTitleView)findViewById(R.id.titleview);
        title =(TextView) findViewById(R.id.title);
        content = (TextView)findViewById(R.id.content);
    }

    @Override
    protected void initViews() {

        // Text sizes are set in pixels as fractions of a 375-unit width, e.g. 1080*17/375 = 48 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*17/375);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*13/375);
        ((LinearLayout.LayoutParams)title.getLayoutParams()).topMargin = width*27/375;
        ((LinearLayout.LayoutParams)title.getLayoutParams()).leftMargin = width*25/375;
        ((LinearLayout.LayoutParams)title.getLayoutParams()).rightMargin = width*25/375;

        ((LinearLayout.LayoutParams)content.getLayoutParams()).topMargin = width*16/375;
        // The side padding equals the title's 25/375 margins, so the body text lines up with the
        // title.
        content.setPadding(width*25/375,0,width*25/375,0);

    }

    @Override
    protected void initData() {
        titleview.setTitle("身份认证");

    }

    @Override
    protected void setListener() {
        titleview.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
    }

    @Override
    public void free() {

    }
}
