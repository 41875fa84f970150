/*
 * Shows a splash screen for about three seconds and then routes the user by login state. initData
 * asks for every manifest permission and starts a CountDown thread at the same time, and the
 * countdown does not wait for the permission answers. After 3000 ms the thread sends MSG_GOON
 * through the base class handler. onHandleMessage then opens MainActivity when a token is stored,
 * or LoginActivity when it is empty, and removes this page from the application's activity list.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.permissions.PermissionsManager;
import com.weltaren.app.permissions.PermissionsResultAction;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;

public class StartPageActivity extends StepActivity {
    ImageView image_app_icon;
    TextView text_app_name;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.startpage_activity);
    }
    @Override
    protected void findViews() {
        image_app_icon = (ImageView) findViewById(R.id.image_app_icon);
        text_app_name = (TextView) findViewById(R.id.text_app_name);
    }
    @Override
    protected void initViews() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image_app_icon.getLayoutParams();

        // The icon is 90 units square scaled by width (97200/375 = 259 px at width 1080), while
        // the vertical margins scale by hiegh over an 812-tall design.
        layoutParams.height = 90 * width / 375;
        layoutParams.width = 90 * width / 375;
        layoutParams.bottomMargin = 21 * hiegh / 812;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) text_app_name.getLayoutParams();
        layoutParams1.bottomMargin = 92 * hiegh / 812;
        text_app_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * width / 375);
        text_app_name.setTextColor(Color.parseColor("#707070"));
    }
    @Override
    protected void initData() {
        requestAllPermission();
        new CountDown().start();
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void free() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    class CountDown extends Thread {
        @Override
        public void run() {
            try {
                // If the thread is interrupted during the sleep, the message is never sent and the
                // splash stays up.
                sleep(3000);
                getmDefaultHandler().sendEmptyMessage(MSG_GOON);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An instance field that CountDown reads through its outer instance and that onHandleMessage
     * matches against.
     */
    int MSG_GOON = 1001;

    /**
     * description：处理Handler消息
     *
     * @param msg
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == MSG_GOON) {
            // An empty string is the default when no token is stored, so an empty token means the
            // user is logged out.
            if (!SpUtils.getString(this, Constant.TOKEN, "").equals("")) {
                startActivity(new Intent(this, MainActivity.class));
                FxyApplication.getInstance().removeActivity(this);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                FxyApplication.getInstance().removeActivity(this);
            }
        }
    }
    private void requestAllPermission() {

        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                LogUtils.e("", "权限全部通过");
            }

            @Override
            public void onDenied(String permission) {
                LogUtils.e("", "权限失败");
            }
        });
    }
}
