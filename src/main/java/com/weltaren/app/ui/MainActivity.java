/*
 * Hosts four tab screens in a TabHost under a custom bottom bar, and scales that bar's geometry
 * from the screen width. Taps on the bar go through setPager, which switches the tab and swaps
 * each icon and text color between its selected and unselected look. The order tab and the center
 * scan button are gated on a stored "Authentication" int. When allowed, the scan button asks for
 * camera and storage permission, then opens a QR scanner whose decoded text is sent to openLock.
 * While the screen is resumed, CheckNewMessageService runs, and MsgReceiver shows or hides three
 * new-item dots from its broadcasts.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.githang.statusbarcompat.StatusBarCompat;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.ActivityCollector;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.dialog.ConfirmDialog.MyListener;
import com.weltaren.app.service.CheckNewMessageService;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.swagger.client.model.GetMessageStatusResponseResult;
import io.swagger.client.model.LockVO;

/**
 * 容器界面
 */
public class MainActivity extends TabActivity implements OnClickListener {
    /**
     * The four bar buttons wrapping each icon and label; their ids are what onClick switches on.
     */
    private RelativeLayout index_homepage_btn;
    private RelativeLayout index_message_ben;
    private RelativeLayout index_order_btn;
    private RelativeLayout index_mine_ben;
    /**
     * Static so the static getcolor can resolve colors; it is assigned in onCreate, and setPager
     * depends on it.
     */
    private static Context context;
    /**
     * Views are static so other classes can call setPager and the getters below; each is set in
     * onCreate and holds that activity's views.
     */
    private static ImageView homepage_image;
    private static ImageView message_image;
    private static ImageView order_image;
    private static ImageView mine_image;
    private static TextView homepage_textview;
    private static TextView message_textview;
    private static TextView order_textview;
    private static TextView mine_textview;
    private TabWidget tabWidget;
    private int width;
    private LinearLayout bar_layout;
    /**
     * Exposed through getHost; tab indices 0 to 3 follow the order of the addTab calls in
     * onCreate.
     */
    private static TabHost mTabHost;
    private static ImageView unlock;
    /**
     * Selected icons, indexed by tab position, in the same order as the tabs are added.
     */
    private static int[] select = {R.mipmap.homepage_a, R.mipmap.message_a, R.mipmap.order_a, R.mipmap.mine_a
    };

    /**
     * Unselected icons, with the same indexing as select.
     */
    private static int[] select_no = {R.mipmap.homepage_b, R.mipmap.message_b, R.mipmap.order_b, R.mipmap.mine_b
    };

    /**
     * Index 0 colors the selected tab's label and index 1 colors the other three.
     */
    private static int[] color_select = {R.color.selector, R.color.selector_no
    };
    // 二维码扫描的请求吗
    private static final int REQUEST_CODE_SCAN = 2011;
    private LinearLayout unlock_btn;
    ConfirmDialog confirmDialog;
    /**
     * Intent extra key for the tab to open at start; when it is absent, onCreate defaults to 0.
     */
    public static final String TAB_PAGNUMBER = "tab_pagNumber";
    /**
     * Permission request code that onRequestPermissionsResult matches for the scan button.
     */
    public static final int CAMERAPRESS = 8278;
    private int tab_pagNumber;
    public static MainActivity activity;
    Toast toast;
    public static ImageView has_newmessage;
    public static ImageView has_neworder;
    public static ImageView has_newmine;
    MsgReceiver msgReceiver;
    /**
     * True only between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Service intent created on first need and reused by onResume and onPause.
     */
    Intent intent;
    /**
     * Thread id of the thread that ran onCreate; showToastSafe compares against it.
     */
    private int mUIThreadId;

    /**
     * Returns the shared TabHost, or null before onCreate has run.
     */
    public static TabHost getHost() {
        return mTabHost;
    }

    /**
     * Returns the center scan icon set in onCreate.
     */
    public static ImageView getUnlock() {
        return unlock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws, so
        // this comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        mUIThreadId = Process.myTid();
        // On API 19 and later the content is laid out under the status bar, the status bar is
        // colored white and its icons use the light-bar style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
        // The navigation bar is translucent, so initview adds a matching bottom margin to the
        // TabHost.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Registered here and unregistered in onDestroy; the action string matches the one
        // onResume sets on the service intent.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.communication.RECEIVER");
        registerReceiver(msgReceiver, intentFilter);
        setContentView(R.layout.activity_main);
        context = this;
        // Screen width in pixels; every size in initview and initNewsDots is derived from it.
        width = ScreenUtils.getScreenWidth(this);
        index_homepage_btn = (RelativeLayout) findViewById(R.id.homepage_btn);
        index_message_ben = (RelativeLayout) findViewById(R.id.message_btn);
        index_order_btn = (RelativeLayout) findViewById(R.id.order_btn);
        index_mine_ben = (RelativeLayout) findViewById(R.id.mine_btn);
        unlock = (ImageView) findViewById(R.id.unlock_icon);
        homepage_image = (ImageView) findViewById(R.id.homepage_image);
        message_image = (ImageView) findViewById(R.id.message_image);
        order_image = (ImageView) findViewById(R.id.order_image);
        mine_image = (ImageView) findViewById(R.id.mine_image);
        homepage_textview = (TextView) findViewById(R.id.homepage_textview);
        message_textview = (TextView) findViewById(R.id.message_textview);
        order_textview = (TextView) findViewById(R.id.order_textview);
        mine_textview = (TextView) findViewById(R.id.mine_textview);
        mTabHost = getTabHost();
        tabWidget = mTabHost.getTabWidget();
        bar_layout = (LinearLayout) findViewById(R.id.bar_layout);
        unlock_btn = (LinearLayout) findViewById(R.id.unlock_btn);
        Intent intent = getIntent();
        // Tab requested by the caller; values outside 0 to 3 leave setPager doing nothing.
        tab_pagNumber = intent.getIntExtra(TAB_PAGNUMBER, 0);
        mTabHost.addTab(mTabHost.newTabSpec("TAG1").setIndicator("0")
                .setContent(new Intent(this, HomePageActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("TAG2").setIndicator("1")
                .setContent(new Intent(this, MessageActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("TAG3").setIndicator("2").setContent(new Intent(this, OrderActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("TAG4").setIndicator("3").setContent(new Intent(this, MineActivity.class)));
        // This must come after the four addTab calls and after the views and static context are
        // set. setCurrentTab takes an index in the order the tabs were added, and setPager reads
        // context through getcolor. The tab asked for by the intent opens, else home.
        setPager(tab_pagNumber);
        index_homepage_btn.setOnClickListener(this);
        index_message_ben.setOnClickListener(this);
        index_order_btn.setOnClickListener(this);
        index_mine_ben.setOnClickListener(this);
        unlock_btn.setOnClickListener(this);
        // The dots start GONE and stay hidden until the first broadcast reaches MsgReceiver.
        has_newmessage = (ImageView) findViewById(R.id.has_newmessage);
        has_neworder = (ImageView) findViewById(R.id.has_neworder);
        has_newmine = (ImageView) findViewById(R.id.has_newmine);
        has_newmine.setVisibility(View.GONE);
        has_newmessage.setVisibility(View.GONE);
        has_neworder.setVisibility(View.GONE);
        // Needs width and all views above, since it resizes them.
        initview();
        // One dialog is shared by showRZDialog and showExitDialog; each resets its title, labels
        // and listener before showing it.
        confirmDialog = new ConfirmDialog(this);
        // One Toast is reused, so a new message replaces the old text instead of stacking toasts.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        initdata();
    }

    private void initdata() {
    }

    private void initview() {
        // Adds a bottom margin of the navigation bar's height so tab content is not drawn under
        // the translucent bar.
        if (ScreenUtils.hasNavBar(this)) {
            LayoutParams lp = (LayoutParams) mTabHost.getLayoutParams();
            lp.bottomMargin = ScreenUtils.getNavigationBarHeight(this);
        }
        // 高度
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, width * 52 / 375);
        // Bar height is width * 52 / 375 in integer math; for a 1080 px wide screen that is 56160
        // / 375 = 149 px.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bar_layout.setLayoutParams(layoutParams);
        // 小图标高度
        android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, width * 20 / 375);
        // One params object is given to all four icons, so they share a height (57 px at 1080
        // wide) and a top margin (14 px).
        layoutParams2.topMargin = width * 5 / 375;
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        homepage_image.setLayoutParams(layoutParams2);
        message_image.setLayoutParams(layoutParams2);
        order_image.setLayoutParams(layoutParams2);
        mine_image.setLayoutParams(layoutParams2);
        // 文字
        android.widget.RelativeLayout.LayoutParams layoutParams3 = (android.widget.RelativeLayout.LayoutParams) homepage_textview
                .getLayoutParams();
        // The existing params of each label are changed in place and not reassigned.
        layoutParams3.bottomMargin = width * 10 / 375;
        android.widget.RelativeLayout.LayoutParams layoutParams4 = (android.widget.RelativeLayout.LayoutParams) message_textview
                .getLayoutParams();
        layoutParams4.bottomMargin = width * 10 / 375;
        android.widget.RelativeLayout.LayoutParams layoutParams5 = (android.widget.RelativeLayout.LayoutParams) order_textview
                .getLayoutParams();
        layoutParams5.bottomMargin = width * 10 / 375;
        android.widget.RelativeLayout.LayoutParams layoutParams6 = (android.widget.RelativeLayout.LayoutParams) mine_textview
                .getLayoutParams();
        layoutParams6.bottomMargin = width * 10 / 375;
        // 文字大小
        homepage_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 10 / 375);
        message_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 10 / 375);
        order_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 10 / 375);
        mine_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 10 / 375);
        // 中间按钮
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) unlock
                .getLayoutParams();
        // The cast to LinearLayout.LayoutParams requires the icon's parent to be a LinearLayout;
        // the icon is 181 by 169 px at 1080 wide.
        layoutParams7.width = width * 63 / 375;
        layoutParams7.height = width * 59 / 375;
        // 中间按钮整体
        android.widget.RelativeLayout.LayoutParams layoutParams8 = (android.widget.RelativeLayout.LayoutParams) unlock_btn
                .getLayoutParams();
        // The button container is 181 by 201 px at 1080 wide and sits at the bottom center, taller
        // than the 149 px bar.
        layoutParams8.width = width * 63 / 375;
        layoutParams8.height = width * 70 / 375;
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams8.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Divider above the bar spans the full width; at 1080 wide it is 5 px high.
        View line = findViewById(R.id.view_line);
        line.getLayoutParams().width = width;
        line.getLayoutParams().height = width * 2 / 375;
        initNewsDots();
    }

    private void initNewsDots() {
        // 小框框
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width * 8 / 375, width * 8 / 375);
        // One params object is shared by the three dots; at 1080 wide each is a 23 px square, 5 px
        // from the top.
        layoutParams.topMargin = width * 2 / 375;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        has_newmessage.setLayoutParams(layoutParams);
        has_neworder.setLayoutParams(layoutParams);
        has_newmine.setLayoutParams(layoutParams);
        // Moves each dot 43 px right of its button's center at 1080 wide, so it sits beside the
        // icon.
        has_newmessage.setTranslationX(width * 15 / 375);
        has_neworder.setTranslationX(width * 15 / 375);
        has_newmine.setTranslationX(width * 15 / 375);
    }

    /**
     * Each case selects one tab, gives it the selected icon and color, and resets the other three.
     * Any index outside 0 to 3 changes nothing. onCreate must have run first, because this
     * dereferences the static views and the context set there.
     */
    public static void setPager(int index) {
        switch (index) {
            case 0:
                mTabHost.setCurrentTab(0);
                homepage_image.setImageResource(select[0]);
                homepage_textview.setTextColor(getcolor(color_select[0]));
                message_image.setImageResource(select_no[1]);
                message_textview.setTextColor(getcolor(color_select[1]));
                order_image.setImageResource(select_no[2]);
                order_textview.setTextColor(getcolor(color_select[1]));
                mine_image.setImageResource(select_no[3]);
                mine_textview.setTextColor(getcolor(color_select[1]));
                break;
            case 1:
                mTabHost.setCurrentTab(1);
                homepage_image.setImageResource(select_no[0]);
                homepage_textview.setTextColor(getcolor(color_select[1]));
                message_image.setImageResource(select[1]);
                message_textview.setTextColor(getcolor(color_select[0]));
                order_image.setImageResource(select_no[2]);
                order_textview.setTextColor(getcolor(color_select[1]));
                mine_image.setImageResource(select_no[3]);
                mine_textview.setTextColor(getcolor(color_select[1]));
                break;
            case 2:
                mTabHost.setCurrentTab(2);
                homepage_image.setImageResource(select_no[0]);
                homepage_textview.setTextColor(getcolor(color_select[1]));
                message_image.setImageResource(select_no[1]);
                message_textview.setTextColor(getcolor(color_select[1]));
                order_image.setImageResource(select[2]);
                order_textview.setTextColor(getcolor(color_select[0]));
                mine_image.setImageResource(select_no[3]);
                mine_textview.setTextColor(getcolor(color_select[1]));
                break;
            case 3:
                mTabHost.setCurrentTab(3);
                homepage_image.setImageResource(select_no[0]);
                homepage_textview.setTextColor(getcolor(color_select[1]));
                message_image.setImageResource(select_no[1]);
                message_textview.setTextColor(getcolor(color_select[1]));
                order_image.setImageResource(select_no[2]);
                order_textview.setTextColor(getcolor(color_select[1]));
                mine_image.setImageResource(select[3]);
                mine_textview.setTextColor(getcolor(color_select[0]));
                break;
            default:
                break;
        }
    }

    /**
     * Resolves a color resource through the static context set in onCreate.
     */
    private static int getcolor(int colorid) {
        return context.getResources().getColor(colorid);
    }

    @Override
    public void onClick(View v) {
        // Home, message and mine switch tabs at once; the order tab and the scan button first
        // check the stored authentication state.
        switch (v.getId()) {
            case R.id.homepage_btn:
                setPager(0);
                break;
            case R.id.message_btn:
                setPager(1);
                break;
            case R.id.order_btn:
                // A missing key yields -2, which reaches default and does nothing. 0 shows a
                // centered toast, 1 and 2 open the authentication dialog, and only -1 opens the
                // order tab.
                int authentication = SpUtils.getInt(this, "Authentication", -2);
                switch (authentication) {
                    case 0:
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                        showRZDialog();
                        break;
                    case 2:
                        showRZDialog();
                        break;
                    case -1:
                        setPager(2);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.mine_btn:
                setPager(3);
                break;
            case R.id.unlock_btn:
                // Reuses the local declared in the order_btn case, because all cases of a switch
                // share one scope.
                authentication = SpUtils.getInt(this, "Authentication", -2);
                switch (authentication) {
                    case 0:
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                        showRZDialog();
                        break;
                    case 2:
                        showRZDialog();
                        break;
                    case -1:
                        // Below API 23, permissions are granted at install, so the scanner opens
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // If either permission is missing, both are requested together; the
                            // answer arrives in onRequestPermissionsResult.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);
                            } else {
                                startIcon();
                            }
                        } else {
                            startIcon();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void showToastSafe(final Toast toast) {
        // On the onCreate thread the toast shows at once; from any other thread it is posted to
        // the handler.
        if (Process.myTid() == mUIThreadId)
            toast.show();
        else {
            MainActivity.this.post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }

    /**
     * Created while the activity is constructed, so it binds to that thread's looper; it is used
     * only through post.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Queues the runnable on the handler's looper and returns whether it was enqueued.
     */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /**
     * Overwrites the shared dialog's texts and listener on each call, so whichever dialog was set
     * up last defines the callbacks.
     */
    private void showRZDialog() {
        confirmDialog.setTitle("您还没有通过认证");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("去认证");
        // confirm only closes the dialog; cancle opens AuthenticationFirstActivity with a "title"
        // extra and then closes it.
        confirmDialog.setListener(new MyListener() {
            @Override
            public void confirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                Intent intent = new Intent(MainActivity.this, AuthenticationFirstActivity.class);
                intent.putExtra("title", "身份认证");
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    // 6.0权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERAPRESS:
                // Results follow the request order, camera then storage. Both must be granted; an
                // empty array, such as when the request is interrupted, falls to the toast.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startIcon();
                } else {
                    Toast.makeText(this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started by startIcon is handled; a cancelled scan is ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                // The scanner returns the decoded text under "codedContent".
                String content = data.getStringExtra("codedContent");
                LogUtils.e("扫描结果为：", content);
                // Sends the stored token, or an empty string if none is stored, together with the
                // scanned text; the callbacks below handle the outcome.
                FxyApplication.defaultApi.openLock(
                        SpUtils.getString(MainActivity.this, Constant.TOKEN, ""), content, new Response.Listener<LockVO>() {
                            @Override
                            public void onResponse(LockVO response) {
                                Integer code = response.getCode();
                                // The response code picks the branch: 200 reports the lock
                                // opening, 401 asks for a new login, and any other code shows the
                                // server's message.
                                if (code == 200) {
                                    String result = response.getResult();
                                    // The result text is only logged; a null or empty result still
                                    // counts as success.
                                    if (result == null || result.equals("")) {
                                        LogUtils.e("开锁接口返回", "后台很懒，什么都不给");
                                    } else {
                                        LogUtils.e("开锁接口返回", result);
                                    }
                                    Toast.makeText(MainActivity.this, "正在开锁", Toast.LENGTH_SHORT).show();
                                } else if (code == 401) {
                                    showExitDialog();
                                } else {
                                    Toast.makeText(MainActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Transport-level failures show the error's message as a toast.
                                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * Uses the shared dialog. confirm closes all activities without a login, while cancle also
     * removes the token and opens LoginActivity.
     */
    private void showExitDialog() {
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        confirmDialog.setListener(new MyListener() {
            @Override
            public void confirm() {
                // getInstance and removeAllActivity come from the app class; the dialog is
                // dismissed only if it is still showing.
                FxyApplication.getInstance().removeAllActivity();
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }

            @Override
            public void cancle() {
                // 清除数据
                SpUtils.remove(MainActivity.this, Constant.TOKEN);
                FxyApplication.getInstance().removeAllActivity();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Opens the scanner with its settings in the "zxingConfig" extra; the result returns to
     * onActivityResult under REQUEST_CODE_SCAN.
     */
    private void startIcon() {
        // 二维码扫描
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        ZxingConfig zxingConfig = new ZxingConfig();
        // 是否播放声音
        zxingConfig.setPlayBeep(false);
        // 是否震动
        zxingConfig.setShake(true);
        // 是否可以从图库读取照片
        zxingConfig.setDecodeBarCode(false);
        // 取景框周围按钮
        zxingConfig.setReactColor(R.color.colorAccent);
        // 取景框四个角
        zxingConfig.setFrameLineColor(R.color.colorAccent);
        // 取景框中间扫描线
        zxingConfig.setScanLineColor(R.color.colorAccent);
        // 是否全屏扫描
        zxingConfig.setFullScreenScan(false);
        intent.putExtra("zxingConfig", zxingConfig);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    protected void onResume() {
        // Starts the service on every resume; startService on a service that is already running
        // delivers another start command to it.
        isForeground = true;
        if (intent == null) {
            intent = new Intent(this, CheckNewMessageService.class);
        }
        // The action matches the receiver's filter registered in onCreate.
        intent.setAction("com.example.communication.RECEIVER");
        startService(intent);
        LogUtils.e("tab ", "服务开始");
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        // Creates the intent if absent so that stopService always has a target.
        if (intent == null) {
            intent = new Intent(this, CheckNewMessageService.class);
        }
        // The service runs only while the screen is in the foreground.
        stopService(intent);
        LogUtils.e("tab ", "服务停止");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // stopService matches by component, so a fresh intent stops the same service even if
        // onPause already stopped it.
        stopService(new Intent(this, CheckNewMessageService.class));
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(msgReceiver);
    }

    /**
     * Inner class so it can reach the activity's dot views; instances are registered only in
     * onCreate.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("接收广播", "接收广播");
            Object extra;
            // Reading a serialized extra can throw at runtime; such a broadcast is dropped without
            // changing the dots.
            try {
                extra = intent.getSerializableExtra("GetMessageStatusResponseResult");
            } catch (RuntimeException e) {
                return;
            }
            // instanceof is also false for null, so a broadcast without this extra is ignored.
            if (!(extra instanceof GetMessageStatusResponseResult)) {
                return;
            }
            GetMessageStatusResponseResult result = (GetMessageStatusResponseResult) extra;
            // Boolean.TRUE.equals treats null as false. Hidden dots become INVISIBLE rather than
            // GONE, so they keep their layout space.
            if (Boolean.TRUE.equals(result.getMessage())) {
                has_newmessage.setVisibility(View.VISIBLE);
            } else {
                has_newmessage.setVisibility(View.INVISIBLE);
            }
            if (Boolean.TRUE.equals(result.getMine())) {
                has_newmine.setVisibility(View.VISIBLE);
            } else {
                has_newmine.setVisibility(View.INVISIBLE);
            }
            if (Boolean.TRUE.equals(result.getOrder())) {
                has_neworder.setVisibility(View.VISIBLE);
            } else {
                has_neworder.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Static access to the dots, valid after onCreate has set them.
     */
    public static ImageView gethas_newmessage() {
        return has_newmessage;
    }

    public static ImageView gethas_neworder() {
        return has_neworder;
    }

    public static ImageView gethas_newmine() {
        return has_newmine;
    }
}
