/*
 * Shows the details of one approved identity certification and lets the user make it the default
 * house or unbind it. The certification id comes from the launching intent. initData fetches the
 * record with the stored token and fills the labels, and it keeps the result in data. The title
 * bar's right action sends data's own id to setDefaultHouse, so it does nothing until that fetch
 * has succeeded. The submit button unbinds using the intent id directly. Every request shows a
 * blocking progress indicator, hides it on success or error, and opens the exit dialog on a 401
 * code.
 */
package com.weltaren.app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gigamole.library.ShadowLayout;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageEvent;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackActionTitleViwe;

import io.swagger.client.model.GetCertificationByIdResponse;
import io.swagger.client.model.GetCertificationByIdResponseResult;
import io.swagger.client.model.LogoutResponse;

import org.greenrobot.eventbus.EventBus;

public class IdentityAuthenticationSuccessAcitivity extends StepActivity {
    BackActionTitleViwe mytitle;
    TextView authenticationfirst_remind;
    LinearLayout authenticationfirst_layout1, authenticationfirst_layout2; //第一个,第二个提示布局
    TextView username_title, username_context;   //姓名布局
    LinearLayout username_layout, usernickname_layout, identity_selection_layout, cell_selection_layout, house_number_layout; //手机号布局,身份选择布局,小区布局,单元及门牌号布局
    TextView usernickname_title, usernickname_content, identity_selection_title, identity_selection_content, cell_selection_title, cell_selection_content, house_number_title, house_number_content;
    ShadowLayout sl;
    TextView submit;
    /**
     * Certification id read from the intent in initData; -1 when the extra is absent, and that
     * value is still sent to the server.
     */
    int id;
    /**
     * Null until getCertificationById returns code 200; the set-default action checks it before
     * doing anything.
     */
    GetCertificationByIdResponseResult data;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.identityauthentication_success_acitivity);
    }

    @Override
    protected void findViews() {
        mytitle = (BackActionTitleViwe) findViewById(R.id.mytitle);
        authenticationfirst_remind = (TextView) findViewById(R.id.authenticationfirst_remind);
        authenticationfirst_layout1 = (LinearLayout) findViewById(R.id.authenticationfirst_layout1);
        username_layout = (LinearLayout) findViewById(R.id.username_layout);
        usernickname_layout = (LinearLayout) findViewById(R.id.usernickname_layout);
        identity_selection_layout = (LinearLayout) findViewById(R.id.identity_selection_layout);
        username_title = (TextView) findViewById(R.id.username_title);
        username_context = (TextView) findViewById(R.id.username_context);
        usernickname_title = (TextView) findViewById(R.id.usernickname_title);
        usernickname_content = (TextView) findViewById(R.id.usernickname_content);
        identity_selection_title = (TextView) findViewById(R.id.identity_selection_title);
        identity_selection_content = (TextView) findViewById(R.id.identity_selection_content);
        authenticationfirst_layout2 = (LinearLayout) findViewById(R.id.authenticationfirst_layout2);
        cell_selection_layout = (LinearLayout) findViewById(R.id.cell_selection_layout);
        house_number_layout = (LinearLayout) findViewById(R.id.house_number_layout);
        cell_selection_title = (TextView) findViewById(R.id.cell_selection_title);
        cell_selection_content = (TextView) findViewById(R.id.cell_selection_content);
        house_number_title = (TextView) findViewById(R.id.house_number_title);
        house_number_content = (TextView) findViewById(R.id.house_number_content);
        sl = (ShadowLayout) findViewById(R.id.sl);
        submit = (TextView) findViewById(R.id.submit);
    }

    @Override
    protected void initViews() {
        //第一个提示文字
        authenticationfirst_remind.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 17 / 375);
        // Every size here is scaled against a 375-unit design width using integer division. For
        // example, with width 1080, 1080 * 17 / 375 = 48 px.
        authenticationfirst_remind.setPadding(width * 17 / 375, width * 17 / 375, width * 17 / 375, width * 17 / 375);
        authenticationfirst_remind.setTextColor(getResources().getColor(R.color.black));
        //   行属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 44 / 375);
        params.rightMargin = width * 21 / 375;
        username_layout.setLayoutParams(params);
        usernickname_layout.setLayoutParams(params);
        identity_selection_layout.setLayoutParams(params);
        cell_selection_layout.setLayoutParams(params);
        house_number_layout.setLayoutParams(params);
        //第一个提示布局距左侧的距离
        authenticationfirst_layout1.setPadding(width * 17 / 375, 0, 0, 0);
        authenticationfirst_layout2.setPadding(width * 17 / 375, 0, 0, 0);
        //设置距上边的距离
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) authenticationfirst_layout2.getLayoutParams();
        params1.topMargin = width * 12 / 375;
        //文字的大小
        int textSize = width * 14 / 375;
        username_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        username_context.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cell_selection_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cell_selection_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        house_number_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        house_number_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        usernickname_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        usernickname_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        identity_selection_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        identity_selection_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        //解除绑定按钮的样式
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FF4000")); //背景颜色
        gradientDrawable.setCornerRadius(width * 6 / 375); //变成圆角
        gradientDrawable.setStroke(1, Color.parseColor("#FF4000")); //边框颜色
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(gradientDrawable);
        } else {
            submit.setBackground(gradientDrawable);
        }
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) sl.getLayoutParams();
        params3.topMargin = width * 48 / 375;
        // The button size is set on its current params rather than new ones, keeping the parent's
        // other layout settings.
        submit.getLayoutParams().width = width * 335 / 375;
        submit.getLayoutParams().height = width * 46 / 375;
        //设置阴影
        sl.setIsShadowed(true);
        sl.setShadowAngle(90);
        sl.setShadowRadius(width * 6 / 375);
        sl.setShadowDistance(5);
        sl.setShadowColor(Color.parseColor("#EED0D2"));
    }

    @Override
    protected void initData() {
        mytitle.setTitle(getString(R.string.title_01));
        mytitle.setActionText("设为默认");
        mytitle.setActionColor(Color.parseColor("#0076FF"));
        authenticationfirst_remind.setText("身份认证信息审核已通过！");
        username_title.setText("姓名");
        usernickname_title.setText("手机号");
        identity_selection_title.setText("身份");
        cell_selection_title.setText("小区");
        house_number_title.setText("单元及门牌号");
        submit.setText("解除绑定");
        //请求id
        id = getIntent().getIntExtra("id", -1);
        LogUtils.e("id", "" + id);
        showLockTransProgress();
        // The token is read from shared preferences and defaults to "" when no login is stored;
        // the id from the intent is passed as is.
        FxyApplication.defaultApi.getCertificationById(SpUtils.getString(getmContext(), Constant.TOKEN, ""), id, new Response.Listener<GetCertificationByIdResponse>() {
            @Override
            public void onResponse(GetCertificationByIdResponse response) {
                Integer code = response.getCode();
                // The progress is dismissed before branching, so it is hidden for every code this
                // listener receives.
                dismissLockTransProgress();
                if (code == 200) {
                    GetCertificationByIdResponseResult responseResult = response.getResult();
                    // Keeping the result is what enables the set-default action in setListener.
                    data = responseResult;
                    LogUtils.e("result", responseResult.toString() + "");
                    username_context.setText(responseResult.getName());
                    String phone = responseResult.getPhone();
                    // Keeps the first three characters and everything from index 7, replacing
                    // indexes 3 to 6 with stars. For example, 13800001234 becomes 138****1234.
                    String phone1 = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    usernickname_content.setText(phone1);
                    identity_selection_content.setText(responseResult.getType());
                    cell_selection_content.setText(responseResult.getArea());
                    house_number_content.setText(responseResult.getDetailaddress());
                } else if (code == 401) {
                    // A 401 is treated as an expired session and goes to the exit dialog instead
                    // of showing the server message.
                    showExitDialog();
                } else {
                    showToastSafe(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastSafe(error.getMessage());
                dismissLockTransProgress();
            }
        });

    }

    @Override
    protected void setListener() {
        mytitle.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {
                // Nothing can be set before the certification has loaded.
                if (data == null) {
                    return;
                }
                showLockTransProgress();
                // Uses the loaded record's id rather than the intent id, so it can only run after
                // a successful fetch.
                FxyApplication.defaultApi.setDefaultHouse(SpUtils.getString(getmContext(), Constant.TOKEN, ""), data.getId(), new Response.Listener<LogoutResponse>() {
                    @Override
                    public void onResponse(LogoutResponse response) {
                        dismissLockTransProgress();
                        int code = response.getCode();
                        if (code == 200) {
                            showToastSafe("设置默认房屋成功");
                            // After success the action is greyed and made unclickable so the same
                            // house is not set twice.
                            mytitle.setActionColor(Color.parseColor("#9F9F9F"));
                            mytitle.setActionClickable(false);
                            // Posts a MessageEvent with isrefer set to true on the default
                            // EventBus so any subscriber can reload its house list.
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setIsrefer(true);
                            EventBus.getDefault().post(messageEvent);
                        } else if (code == 401) {
                            showExitDialog();
                        } else {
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
            }
        });
        //解除绑定
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLockTransProgress();
                // Does not wait for the record to load; it sends the intent id, including -1 when
                // the extra was missing.
                FxyApplication.defaultApi.cancelCertificationById(SpUtils.getString(getmContext(), Constant.TOKEN, ""), id, new Response.Listener<LogoutResponse>() {
                    @Override
                    public void onResponse(LogoutResponse response) {
                        dismissLockTransProgress();
                        int code = response.getCode();
                        if (response.getCode() == 200) {
                            showToastSafe("解除绑定成功");
                            // On success the screen closes; on any other outcome it stays open.
                            closeOpration();
                        } else if (code == 401) {
                            showExitDialog();
                        } else {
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
            }
        });
    }

    /**
     * Nothing to release; the hook inherited from StepActivity is left empty.
     */
    @Override
    public void free() {

    }
}
