/*
 * Builds the about screen. It inflates a layout and looks up its rows, icons and texts, then sizes
 * all of them in proportion to the base class's width so the screen scales with it. It fills the
 * version labels from the package manager. The two agreement rows each open UserAgreementActivity
 * with a different "type" extra. initViews and setListener both use the views found in findViews,
 * so that lookup must have run first.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.views.BackTitleView;

public class AboutUsActivity extends StepActivity {
    BackTitleView titleView;
    TextView logo_text,text1,text2,text3,text4,text21,text22;
    ImageView logo_image,img1,img2,img21,img22;
    LinearLayout logo_layout,layout_1,layout_2,layout1,layout2,layout3,layout21,layout22;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.aboutus_activity);
    }

    @Override
    protected void findViews() {
        // Every field below must be assigned here before initViews or setListener touches it. An
        // id missing from the layout leaves its field null.
        titleView = (BackTitleView) findViewById(R.id.mytitle);
        logo_layout= (LinearLayout) findViewById(R.id.logo_layout);
        logo_text= (TextView) findViewById(R.id.logo_text);
        logo_image= (ImageView) findViewById(R.id.logo_image);
        layout_1= (LinearLayout) findViewById(R.id.layout_1);
        layout1= (LinearLayout) findViewById(R.id.layout1);
        text1= (TextView) findViewById(R.id.text1);
        img1= (ImageView) findViewById(R.id.img1);
        layout2= (LinearLayout) findViewById(R.id.layout2);
        text2= (TextView) findViewById(R.id.text2);
        text4= (TextView) findViewById(R.id.text4);
        layout3= (LinearLayout) findViewById(R.id.layout3);
        text3= (TextView) findViewById(R.id.text3);
        img2= (ImageView) findViewById(R.id.img2);
        layout_2= (LinearLayout) findViewById(R.id.layout_2);
        layout21= (LinearLayout) findViewById(R.id.layout21);
        text21= (TextView) findViewById(R.id.text21);
        img21= (ImageView) findViewById(R.id.img21);
        layout22= (LinearLayout) findViewById(R.id.layout22);
        text22= (TextView) findViewById(R.id.text22);
        img22= (ImageView) findViewById(R.id.img22);
    }

    @Override
    protected void initViews() {
        // The scaled sizes are raw pixels, not sp.
        logo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*12/375);
        // Each row is width*44/375 tall with a right margin of width*22/375, so a width of 750
        // gives 88 and 44. This one params object is given to all five rows, so editing it later
        // changes every one of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width*44/375);
        params.rightMargin=width*22/375;
        layout1.setLayoutParams(params);
        layout2.setLayoutParams(params);
        layout21.setLayoutParams(params);
        layout3.setLayoutParams(params);
        layout22.setLayoutParams(params);
        // The icons share one params whose height is width*14/375, the same value as the text size
        // below (28 at width 750). Their width stays wrap_content.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,width*14/375);
        img1.setLayoutParams(params1);
        img2.setLayoutParams(params1);
        img21.setLayoutParams(params1);
        img22.setLayoutParams(params1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*14/375);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*14/375);
        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*14/375);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*14/375);
        text21.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*14/375);
        text22.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*14/375);
        // These params are taken from the view and edited in place. The logo block spans the full
        // width and is width*175/375 tall, which is 350 at width 750.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) logo_layout.getLayoutParams();
        params2.width=width;
        params2.height=width*175/375;
        params2.topMargin=width*12/375;
        ((LinearLayout.LayoutParams) layout_1.getLayoutParams()).topMargin=width*13/375;
        ((LinearLayout.LayoutParams) layout_2.getLayoutParams()).topMargin=width*13/375;
        // A left padding of width*16/375 indents both row groups by the same amount.
        layout_1.setPadding(width*16/375,0,0,0);
        layout_2.setPadding(width*16/375,0,0,0);
        // Shown unconditionally, even when initData leaves its text unchanged because no version
        // name was found.
        logo_text.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) logo_image.getLayoutParams();
        // The logo image is a square with side width*54/375, which is 108 at width 750. The top
        // and bottom margins set the space around it.
        params3.width=params3.height=width*54/375;
        params3.topMargin=width*47/375;
        params3.bottomMargin=width*11/375;
    }

    @Override
    protected void initData() {
        titleView.setTitle("关于我们");
        String versionName = getVersionName();
        // "fxy" is the value getVersionName returns when the package lookup fails. In that case
        // both labels keep their current text.
        if (!versionName.equals("fxy")) {
            // The header shows the version with a "V" prefix, while text4 shows it bare.
            logo_text.setText("V" + versionName);
            text4.setText(versionName);
        }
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
        // Both agreement rows open the same activity and differ only in the "type" extra: 1 here
        // and 2 below.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, UserAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, UserAgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void free() {

    }

    /**
     * Reads versionName of this app's own package with no extra flags. On NameNotFoundException it
     * prints the trace and returns "fxy", the marker that initData checks for.
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "fxy";
        }
    }
}
