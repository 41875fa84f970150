/*
 * Runs the phone-number login screen: the user enters a phone number, requests a verification
 * code, picks a residential area in a separate activity, then submits all three to the login API.
 * On success the access token, area id and phone are written to shared preferences and
 * MainActivity is started; a stored non-empty token makes initData skip the form entirely. Almost
 * every size, margin and padding is scaled from inherited screen width and height values against a
 * 375 x 812 design reference. A keyboard listener either hides the submit button or shifts the
 * form card upward while the soft keyboard is open.
 */
package com.weltaren.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.expandablerecycleradapter.SampleChildBean;
import com.weltaren.app.permissions.PermissionsManager;
import com.weltaren.app.permissions.PermissionsResultAction;
import com.weltaren.app.utils.KeyBoardHelper;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SizeUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.StringUtil;

import io.swagger.client.model.LoginResponse;
import io.swagger.client.model.LogoutResponse;

public class LoginActivity extends StepActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Message code sent to the base class's default handler together with the access token once
     * login succeeds.
     */
    private static final int MSG_SET_ALIAS = 17;

    EditText phone_num;
    EditText code;
    TextView sendcode;
    TextView submit;
    String login_code;
    TextView tv1;
    TextView tv2;
    TextView xiaoquname;

    ImageView log_icon;
    ImageView tonext;
    RelativeLayout code_layout;
    LinearLayout login_layout;
    LinearLayout phone_layout;
    LinearLayout choose_layout;
    String phone;
    //选择的小区ID
    int areaid =-1;
    /**
     * Request code for the area picker; onActivityResult only reads the returned area when this
     * value comes back.
     */
    public static int REQUESTCODE = 1001;
    /**
     * Intent extra key under which the area picker returns the chosen SampleChildBean as a
     * Parcelable.
     */
    public static String AREAID = "AREAID";

    /**
     * Left empty; this screen releases nothing here.
     */
    @Override
    public void free() {

    }
    //头部的id
    RelativeLayout title_layout;
    RelativeLayout pagetitle_layout;
    TextView tv_pagetitle;
    View title_underline;
    LinearLayout layout_bottom;
    @Override
    protected void findViews() {
        // The login form is inflated into new_login_root, so that container must already be in the
        // content view set by createContent, or findViewById returns null and addView fails.
        RelativeLayout rootlayout = (RelativeLayout)findViewById(R.id.new_login_root);
        View view = LayoutInflater.from(this).inflate(R.layout.login_activity,null);
        rootlayout.addView(view);
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        pagetitle_layout = (RelativeLayout) view.findViewById(R.id.pagetitle_layout);
        tv_pagetitle = (TextView) view.findViewById(R.id.tv_pagetitle);
        title_underline = (View) view.findViewById(R.id.title_underline);

        login_layout = (LinearLayout) view.findViewById(R.id.login_layout);
        phone_layout = (LinearLayout)view.findViewById(R.id.phone_layout);
        phone_num = (EditText) view.findViewById(R.id.phone_num);
        code_layout = (RelativeLayout)view.findViewById(R.id.code_layout);
        code = (EditText) view.findViewById(R.id.code);
        sendcode = (TextView) view.findViewById(R.id.sendcode);
        choose_layout = (LinearLayout)view.findViewById(R.id.choose_layout);
        xiaoquname = (TextView)view.findViewById(R.id.xiaoquname);
        tonext = (ImageView) view.findViewById(R.id.tonext);
        submit = (TextView) view.findViewById(R.id.submit);
        layout_bottom = (LinearLayout)view.findViewById(R.id.layout_bottom);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        log_icon = (ImageView)view.findViewById(R.id.log_icon);

        // The helper watches for the soft keyboard opening and closing and reports both events to
        // the listener declared below.
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
    }

    /**
     * Measured height of the logo, set once the first layout pass is done; until then it stays 0,
     * so keyboard events before layout always take the margin-shifting branch.
     */
    int bottomHeight;
    /**
     * Keeps the form usable while the keyboard is open: the logo height is compared with the
     * keyboard height to pick between hiding the submit button and pulling the whole card upward.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener  = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyboardHeight) {
            // When the logo is taller than the keyboard, hiding the submit button alone frees
            // enough room; the card's margin is left untouched.
            if(bottomHeight>keyboardHeight){
                submit.setVisibility(View.GONE);

            }else{


                // Otherwise the difference is zero or negative and becomes a negative top margin,
                // e.g. logo 300 px and keyboard 800 px gives -500, lifting the card by 500 px.
                int recent = bottomHeight-keyboardHeight;
                ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) login_layout.getLayoutParams();
                linearLayoutParams.topMargin =recent;
                login_layout.setLayoutParams(linearLayoutParams);
            }
        }

        @Override
        public void OnKeyBoardClose(int oldKeyboardHeight) {
            // Undoes the hide done in OnKeyBoardPop for the case where the logo was taller than
            // the keyboard.
            if(submit.getVisibility()!=View.VISIBLE){
                submit.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) login_layout.getLayoutParams();

            // Only a margin changed by OnKeyBoardPop is reset, back to the value initViews gives,
            // e.g. 60 * 1624 / 812 = 120 px on a 1624 px tall screen; a margin that ended at
            // exactly 0 is not restored.
            if(linearLayoutParams.topMargin!=0){
                linearLayoutParams.topMargin = hiegh * 60 / 812 ;
                login_layout.setLayoutParams(linearLayoutParams);
            }

        }
    };

    KeyBoardHelper boardHelper;

    @Override
    protected void initViews() {
        LogUtils.e("ScreenHight =(px)", hiegh + "");
        LogUtils.e("ScreenWidth =(px)", width + "");
        LogUtils.e("ScreenHight = (dp)", SizeUtils.px2dp(this, hiegh) + "");
        LogUtils.e("ScreenWidth = (dp)", SizeUtils.px2dp(this, width) + "");

        // Scaling rule used throughout: a design size is multiplied by the real screen size and
        // divided by 812 for height or 375 for width, with integer truncation. On a 1624 px tall
        // screen the logo becomes 219 * 1624 / 812 = 438 px wide; its top margin is scaled from
        // the width instead.
        LinearLayout.LayoutParams log_icon_lp = (LinearLayout.LayoutParams) log_icon.getLayoutParams();
        log_icon_lp.width = hiegh * 219 / 812;
        log_icon_lp.height = hiegh * 129 / 812;
        log_icon_lp.topMargin = width * 92 / 375;

        // The underline is raised by 2/812 of the screen height and pinned to the title's start,
        // end and bottom, so it spans exactly the title text.
        title_underline.setTranslationY(-(hiegh*2/812));
        RelativeLayout.LayoutParams title_underline_lp = (RelativeLayout.LayoutParams)title_underline.getLayoutParams();
        title_underline_lp.height = hiegh *5 /812;
        title_underline_lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;;
        title_underline_lp.addRule(RelativeLayout.ALIGN_START,tv_pagetitle.getId());
        title_underline_lp.addRule(RelativeLayout.ALIGN_BOTTOM,tv_pagetitle.getId());
        title_underline_lp.addRule(RelativeLayout.ALIGN_END, tv_pagetitle.getId());
        title_underline.setBackgroundColor(getResources().getColor(R.color.selector));

        LinearLayout.LayoutParams pagetitle_layout_lp = (LinearLayout.LayoutParams) pagetitle_layout.getLayoutParams();
        pagetitle_layout_lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        pagetitle_layout_lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tv_pagetitle.setTextColor(Color.parseColor("#3B3B3B"));
        tv_pagetitle.setText("欢迎登录");


        // The card takes 335/375 of the screen width, e.g. 670 px on a 750 px wide screen, while
        // its side margins are a fixed 21 dp.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) login_layout.getLayoutParams();
        llp.width = width * 335 / 375;
        llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llp.topMargin = hiegh * 60 / 812;
        llp.leftMargin = SizeUtils.dp2px(this,21);
        llp.rightMargin = SizeUtils.dp2px(this,21);

        // Light rounded card background; below Jelly Bean the older setBackgroundDrawable call is
        // used because setBackground is not available there.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor("#E1EFFF"));
        gradientDrawable1.setCornerRadius(hiegh * 2 / 812);
        gradientDrawable1.setStroke(1,Color.parseColor("#E1EFFF") );
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            login_layout.setBackgroundDrawable(gradientDrawable1);
        } else {
            login_layout.setBackground(gradientDrawable1);
        }
        // Horizontal padding follows the width ratio and vertical padding the height ratio, so the
        // inner fields keep their proportions across screen shapes.
        login_layout.setPadding(width * 26 / 375, hiegh * 36 / 812, width * 26 / 375, hiegh * 41 / 812);


        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) phone_layout.getLayoutParams();
        llp2.width = width * 283 / 375;
        llp2.height = hiegh * 46 / 812;
        llp2.topMargin = hiegh * 25 / 812;
        phone_num.setPadding(hiegh * 9 / 812, 0, 0, 0);

        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams) code_layout.getLayoutParams();
        llp3.topMargin = hiegh * 15 / 812;

        LinearLayout.LayoutParams choose_layout_lp = (LinearLayout.LayoutParams) choose_layout.getLayoutParams();
        choose_layout_lp.topMargin = hiegh * 15 /812;

        // The send-code button and the code field share one row inside code_layout, sized 141 and
        // 128 design units wide.
        RelativeLayout.LayoutParams llp4 = (RelativeLayout.LayoutParams)sendcode.getLayoutParams();
        llp4.width = width * 141 / 375;
        llp4.height = hiegh * 46 / 812;

        RelativeLayout.LayoutParams llp5 = (RelativeLayout.LayoutParams) code.getLayoutParams();
        llp5.width = width * 128 / 375;
        llp5.height = hiegh * 46 / 812;
        code.setPadding(hiegh * 9 / 812, 0, 0, 0);


        choose_layout.getLayoutParams().width = width * 283 / 375;
        choose_layout.getLayoutParams().height = hiegh * 46 / 812;
        xiaoquname.setPadding(hiegh*9/812,0,0,0);
        LinearLayout.LayoutParams llp6 = (LinearLayout.LayoutParams) tonext.getLayoutParams();
        llp6.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        llp6.height = hiegh * 15 / 812;
        llp6.rightMargin = hiegh * 9 / 812;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FF4000"));
        gradientDrawable.setCornerRadius(hiegh * 2 / 812);
        gradientDrawable.setStroke(1,Color.parseColor("#FF4000") );

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(gradientDrawable);
        } else {
            submit.setBackground(gradientDrawable);
        }

        LinearLayout.LayoutParams llp7 = (LinearLayout.LayoutParams) submit.getLayoutParams();
        llp7.topMargin = hiegh * 27 / 812;
        submit.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        submit.getLayoutParams().height = hiegh * 46 / 812;

        LinearLayout.LayoutParams layout_bottom_lp = (LinearLayout.LayoutParams) layout_bottom.getLayoutParams();
        layout_bottom_lp.bottomMargin =  hiegh * 19 / 812;
        // The design gap of 190 - 59 - 60 = 71 units becomes a top margin of hiegh * 71 / 812
        // above the bottom text row.
        layout_bottom_lp.topMargin =  hiegh * (190-59-60) / 812;

        GradientDrawable phone_num_gradientDrawable = new GradientDrawable();
        phone_num_gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        phone_num_gradientDrawable.setCornerRadius(hiegh * 2 / 812);
        phone_num_gradientDrawable.setStroke(1,Color.parseColor("#FFFFFF") );

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            phone_layout.setBackgroundDrawable(phone_num_gradientDrawable);
            code.setBackgroundDrawable(phone_num_gradientDrawable);
            choose_layout.setBackgroundDrawable(phone_num_gradientDrawable);
        } else {
            phone_layout.setBackground(phone_num_gradientDrawable);
            code.setBackground(phone_num_gradientDrawable);
            choose_layout.setBackground(phone_num_gradientDrawable);
        }


        code_layout.getLayoutParams().width = width * 283 / 375;
        code_layout.getLayoutParams().height = hiegh * 46 / 812;

        // Blue fill with white text for the send-code button; the countdown later changes only its
        // label and clickability, not this background.
        GradientDrawable sendcode_gradientDrawable = new GradientDrawable();
        sendcode_gradientDrawable.setColor(Color.parseColor("#0076FF"));
        sendcode_gradientDrawable.setCornerRadius(hiegh * 2 / 812);
        sendcode_gradientDrawable.setStroke(1,Color.parseColor("#0076FF") );
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            sendcode.setBackgroundDrawable(sendcode_gradientDrawable);

        } else {
            sendcode.setBackground(sendcode_gradientDrawable);
        }

        sendcode.setTextColor(getResources().getColor(R.color.white));


        int offset = hiegh * 15 / 812;

        // Remember the icon height once laid out; used to decide how to react to the keyboard
        log_icon.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("log_icon.getHeight()", "" + choose_layout.getHeight());
                LogUtils.e("574", "" + hiegh * 574 / 812);
                // Posting to the view defers the read until after layout, when getHeight returns
                // the real measured size instead of 0.
                bottomHeight = log_icon.getHeight();
            }
        });


        // Final background for the phone row, code field and area row, replacing the ones set
        // earlier: white fill with a 1 px grey border and a 2 dp corner radius, one drawable
        // instance shared by all three views.
        GradientDrawable phone_num_gradientDrawable1 = new GradientDrawable();
        phone_num_gradientDrawable1.setColor(Color.parseColor("#FFFFFF"));
        phone_num_gradientDrawable1.setCornerRadius(SizeUtils.dp2px(this,2));
        phone_num_gradientDrawable1.setStroke(1, Color.parseColor("#D3D3D3"));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            phone_layout.setBackgroundDrawable(phone_num_gradientDrawable1);
            code.setBackgroundDrawable(phone_num_gradientDrawable1);
            choose_layout.setBackgroundDrawable(phone_num_gradientDrawable1);
        } else {
            phone_layout.setBackground(phone_num_gradientDrawable1);
            code.setBackground(phone_num_gradientDrawable1);
            choose_layout.setBackground(phone_num_gradientDrawable1);
        }

    }

    @Override
    protected void initData() {
        // Permissions are requested first; then a non-empty stored token, written by a previous
        // successful login, sends the user straight to MainActivity and removes this activity from
        // the application's tracked list.
        requestAllPermission();
        if(!SpUtils.getString(this, Constant.TOKEN, "").equals("")){
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            FxyApplication.getInstance().removeActivity(this);
        }
    }

    /**
     * 验证权限
     */
    private void requestAllPermission() {
        // Both outcomes are only logged, so a denied permission does not block the login flow.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)        {
    }


    @Override
    protected void setListener() {
        // The phone check accepts only a non-empty string that starts with "1" and has exactly 11
        // characters; "1380000000" (10 chars) is rejected and "23800000000" fails the prefix test.
        // Characters after the first are not checked to be digits.
        sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phone_num.getText().toString();
                if (phone != null && !phone.equals("")) {
                    if (!phone.startsWith("1")) {
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    if (phone.length() != 11) {
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    // The locking progress overlay is dismissed in both the success and the error
                    // callback.
                    showLockTransProgress();
                    //调用发送验证码接口
                    FxyApplication.defaultApi.sendvcode(phone, new Response.Listener<LogoutResponse>() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onResponse(LogoutResponse response) {
                            dismissLockTransProgress();
                            if (response.getCode() == 200) {
                                // A 60-second timer ticking once a second shows the remaining
                                // seconds on the button and keeps it unclickable until onFinish
                                // restores the original label and clickability.
                                new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        sendcode.setText(millisUntilFinished / 1000 + "秒后再次获取");
                                        sendcode.setClickable(false);
                                    }

                                    @Override
                                    public void onFinish() {
                                        sendcode.setText("获取验证码");
                                        sendcode.setClickable(true);
                                    }
                                }.start();

                            } else {
                                // A non-200 code means no code was sent, so the button is reset
                                // and the server's message is shown.
                                LogUtils.e("LoginActivity_onResponse", response.getMessage());
                                sendcode.setText("获取验证码");
                                sendcode.setClickable(true);
                                showToastSafe(response.getMessage());
                            }

                        }
                    }, new Response.ErrorListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or parse failure: the overlay is closed and Volley's error
                            // message is toasted; the button's label and clickability are not
                            // touched here.
                            dismissLockTransProgress();
                            showToastSafe(error.getMessage());
                            LogUtils.e("LoginActivity_onErrorResponse", error.getMessage());
                        }
                    });


                } else {
                    showToastSafe("请输入正确格式的手机号");
                    return;
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit repeats the send-code phone checks, then requires a non-blank code, then
                // requires an area chosen through the picker, since areaid stays -1 until
                // onActivityResult sets it.
                phone = phone_num.getText().toString();
                if (phone != null && !phone.equals("")) {
                    if (!phone.startsWith("1")) {
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    if (phone.length() != 11) {
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    login_code = code.getText().toString();
                    if (StringUtil.isBlank(login_code)) {
                        showToastSafe("请输入验证码");
                        return;
                    }

                    if(areaid == -1){
                        showToastSafe("请选择小区");
                        return;
                    }
                    showLockTransProgress();

                    // Phone, code and area id are sent in one call; the overlay is closed before
                    // the response code is examined.
                    FxyApplication.defaultApi.login(phone, login_code, areaid, new Response.Listener<LoginResponse>() {
                        @Override
                        public void onResponse(LoginResponse response) {
                            dismissLockTransProgress();
                            if (response.getCode() == 200) {
                                LogUtils.e("","");
                                // The stored token is what initData checks on later launches to
                                // bypass this screen; area id is saved as text.
                                SpUtils.putString(LoginActivity.this, Constant.TOKEN, response.getResult().getAccessToken());
                                SpUtils.putString(LoginActivity.this, Constant.AREA_ID, areaid+"");
                                SpUtils.putString(LoginActivity.this, Constant.PHONE, phone.toString());

                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                LogUtils.e("选择小区", ""+areaid);
                                // The handler message carrying the token is queued before
                                // MainActivity starts and before closeOpration runs.
                                getmDefaultHandler().sendMessage(getmDefaultHandler().obtainMessage(MSG_SET_ALIAS , response.getResult().getAccessToken()));
                                startActivity(intent);
                                closeOpration();

                            } else {
                                // Login was refused: the server's message is shown and the form
                                // stays as entered so the user can retry.
                                showToastSafe(response.getMessage());
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLockTransProgress();
                            showToastSafe(error.getMessage());
                        }
                    });

                } else {
                    showToastSafe("请输入正确格式的手机号");
                    return;
                }

            }
        });

        choose_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the area picker; its result arrives in onActivityResult under REQUESTCODE
                // with the bean stored under AREAID.
                startActivityForResult( new Intent(LoginActivity.this, SelectCellAcitivity.class),REQUESTCODE);

            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement screen with extra type set to 1.
                Intent intents = new Intent(getmContext(), UserAgreementActivity.class);
                intents.putExtra("type", 1);
                startActivity(intents);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the previous selection and areaid
        // unchanged; resultCode itself is not checked.
        if(data == null){
            return;
        }
        if(requestCode == REQUESTCODE){
            SampleChildBean childBean = data.getParcelableExtra(AREAID);
            LogUtils.e("",childBean.toString());
            // Both the id sent to login and the label shown come from the same bean, e.g. a bean
            // with id 5 sets areaid to 5 and shows its title in the area row.
            areaid = childBean.getId();
            xiaoquname.setText(childBean.getTitle());
        }
    }

    @Override
    protected void createContent() {
        // login_scroll supplies the new_login_root container that findViews inflates the form
        // into.
        super.createContent();
        setContentView(R.layout.login_scroll);
    }
}
