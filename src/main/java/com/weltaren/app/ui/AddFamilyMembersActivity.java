/*
 * An Android screen that collects a new family member's name, mobile number, SMS verification
 * code, ID card number and relationship, checks them locally, and sends them through
 * FxyApplication.defaultApi. Tapping the code button checks the phone, requests a code, and on
 * success runs a 60-second countdown that disables and restyles the button. Tapping submit copies
 * the inputs into fields, validates them in order, and opens a ConfirmDialog whose add button
 * calls submitdata, which reads those fields plus guanxi_id and the stored token. The relationship
 * comes back from RelationshipActivity through onActivityResult under request code 1003. On
 * success an event is posted on the default EventBus and a dialog leads to closeOpration.
 */
package com.weltaren.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gigamole.library.ShadowLayout;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.dialog.MyAlertDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.IdcardValidator;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageFamilyEvent;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.LogoutResponse;

import org.greenrobot.eventbus.EventBus;

public class AddFamilyMembersActivity extends StepActivity {

    BackTitleView titleView;
    LinearLayout authenticationfirst_layout1;
    LinearLayout authenticationfirst_layout2;
    LinearLayout usernickname_layout;
    LinearLayout identity_selection_layout;
    LinearLayout code_layout;
    LinearLayout cell_selection_layout;
    LinearLayout house_number_layout;
    RelativeLayout getcode_layout;
    TextView usernickname_title;
    EditText usernickname_content;
    TextView identity_selection_title;
    EditText userphone_content;
    TextView sendcode;
    TextView code_title;
    EditText code_edittext;
    EditText idcard_content;
    TextView idcard_title;
    TextView house_number_title;
    TextView house_number_content;
    ImageView house_number_next;
    /**
     * Filled by the submit click handler (phone also by the code button) and read later by
     * submitdata, so they hold the values that passed validation when the confirm dialog was
     * opened.
     */
    String nickname;
    String phone;
    String code;
    String id_card;
    String guanxi_name;
    /**
     * Relationship id sent with the add request; it stays 7 unless onActivityResult receives a
     * result, and 7 is also the fallback when the returned intent lacks the extra.
     */
    int guanxi_id = 7;

    ShadowLayout sl;
    TextView submit;
    /**
     * Shared by showAlerDialog and the success path; each creates a new MyAlertDialog and
     * overwrites this field, and the dialog's listener dismisses through the field, so it always
     * acts on the most recently created one.
     */
    MyAlertDialog dialog;
    /**
     * Created once here and reused for every submit; its texts and listener are set again on each
     * validated submit.
     */
    ConfirmDialog confirmDialog;


    @Override
    protected void createContent() {
        super.createContent();
        // The layout is set here so that findViews can resolve its ids.
        setContentView(R.layout.addfamily_activity);
    }

    @Override
    protected void findViews() {

        // Every view field used by initViews and setListener is resolved here, so those methods
        // depend on this having run first.
        titleView = findViewById(R.id.mytitle);
        authenticationfirst_layout1 = findViewById(R.id.authenticationfirst_layout1);
        usernickname_layout = findViewById(R.id.usernickname_layout);
        identity_selection_layout = findViewById(R.id.identity_selection_layout);
        code_layout = findViewById(R.id.code_layout);
        getcode_layout = findViewById(R.id.getcode_layout);
        usernickname_title = findViewById(R.id.usernickname_title);
        usernickname_content = findViewById(R.id.usernickname_content);
        identity_selection_title = findViewById(R.id.identity_selection_title);
        userphone_content = findViewById(R.id.userphone_content);
        sendcode = findViewById(R.id.sendcode);
        code_title = findViewById(R.id.code_title);
        code_edittext = findViewById(R.id.code_edittext);
        authenticationfirst_layout2 = findViewById(R.id.authenticationfirst_layout2);
        cell_selection_layout = findViewById(R.id.cell_selection_layout);
        house_number_layout = findViewById(R.id.house_number_layout);
        idcard_title = findViewById(R.id.idcard_title);
        idcard_content = findViewById(R.id.idcard_content);
        house_number_title = findViewById(R.id.house_number_title);
        house_number_content = findViewById(R.id.house_number_content);
        house_number_next = findViewById(R.id.house_number_next);
        sl = findViewById(R.id.sl);
        submit = findViewById(R.id.submit);
        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected void initViews() {
        // Sizes scale from a 375-unit design width using the inherited width field and integer
        // arithmetic; for width 1080 a row is 47520/375 = 126 px tall and the right margin
        // 17280/375 = 46 px, both truncated.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 44 / 375);
        layoutParams.rightMargin = width * 16 / 375;
        // The same LayoutParams instance is set on all six rows, so any later change to it would
        // affect every row.
        usernickname_layout.setLayoutParams(layoutParams);
        identity_selection_layout.setLayoutParams(layoutParams);
        getcode_layout.setLayoutParams(layoutParams);
        cell_selection_layout.setLayoutParams(layoutParams);
        code_layout.setLayoutParams(layoutParams);
        house_number_layout.setLayoutParams(layoutParams);

        authenticationfirst_layout1.setPadding(width * 16 / 375, 0, 0, 0);
        authenticationfirst_layout2.setPadding(width * 16 / 375, 0, 0, 0);
        // These are the views' own params objects, changed in place instead of being passed back
        // through setLayoutParams.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) authenticationfirst_layout2.getLayoutParams();
        layoutParams2.topMargin = width * 12 / 375;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) authenticationfirst_layout1.getLayoutParams();
        layoutParams1.topMargin = width * 12 / 375;
        // Text size is given in raw pixels, so it follows the same scale: width 1080 gives
        // 15120/375 = 40 px.
        usernickname_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        usernickname_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        identity_selection_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        userphone_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        sendcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        code_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        code_edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        idcard_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        idcard_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        house_number_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        house_number_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4000"));
        background.setCornerRadius(width * 6 / 375);
        background.setStroke(1, Color.parseColor("#FF4000"));
        // setBackground exists only from API 16 (Jelly Bean); older devices get the same drawable
        // through the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(background);
        } else {
            submit.setBackground(background);
        }

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) sl.getLayoutParams();
        layoutParams3.topMargin = width * 48 / 375;
        submit.getLayoutParams().width = width * 335 / 375;
        submit.getLayoutParams().height = width * 46 / 375;
        sl.setIsShadowed(true);
        sl.setShadowAngle(90);
        sl.setShadowRadius(width * 6 / 375);
        // Unlike the radius above, the shadow distance is a fixed 5 and does not scale with width.
        sl.setShadowDistance(5);
        sl.setShadowColor(Color.parseColor("#EED0D2"));

        // This orange fill with white text is the ready look of the code button; the countdown
        // swaps it for a white fill with an orange border and orange text, and onFinish rebuilds
        // this look.
        GradientDrawable sendsubmit = new GradientDrawable();
        sendsubmit.setColor(Color.parseColor("#FF4000"));
        sendsubmit.setCornerRadius(width * 2 / 375);
        sendsubmit.setStroke(1, Color.parseColor("#FF4000"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            sendcode.setBackgroundDrawable(sendsubmit);
        } else {
            sendcode.setBackground(sendsubmit);
        }
        sendcode.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) sendcode.getLayoutParams();
        layoutParams4.width = width * 112 / 375;
        layoutParams4.height = width * 31 / 375;
    }

    @Override
    protected void initData() {
        titleView.setTitle("添加家庭成员");
        submit.setText("确认添加");
        sendcode.setText("获取验证码");
    }

    @Override
    protected void setListener() {

        // Both this back action and the success dialog end in closeOpration; the right-side action
        // does nothing.
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });

        sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is stored in the shared field here too, so a later submit overwrites
                // it with whatever text is then in the box.
                phone = userphone_content.getText().toString();
                // Three checks apply, each giving the same format toast: non-empty, a leading 1,
                // and exactly 11 characters; 13912345678 passes, while a 10-character number or
                // one starting with 2 is rejected.
                if (phone == null || phone.equals("")) {
                    showToastSafe("请输入正确格式的手机号");
                } else {
                    if (!phone.startsWith("1")) {
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    if (phone.length() != 11) {
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    // The progress indicator is shown before the request and dismissed in both the
                    // success and the error callback.
                    showLockTransProgress();
                    Response.Listener<LogoutResponse> listener = new Response.Listener<LogoutResponse>() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onResponse(final LogoutResponse response) {
                            LogUtils.e("onResponse", response.getCode() + "");
                            dismissLockTransProgress();
                            //处理成功逻辑
                            if (response.getCode() == 200) {
                                // The countdown starts only on code 200; its 60000 ms total with
                                // 1000 ms ticks keeps the button unclickable and relabelled until
                                // onFinish enables it again.
                                new CountDownTimer(60 * 1000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        // Clickability is set on every tick rather than once, and
                                        // a fresh drawable is also built on each tick.
                                        sendcode.setClickable(false);
                                        //按钮不可以点击，设置倒计时功能
                                        //设置样式
                                        GradientDrawable background = new GradientDrawable();
                                        background.setColor(Color.parseColor("#FFFFFF"));
                                        background.setCornerRadius(width * 2 / 375);
                                        background.setStroke(1, Color.parseColor("#FF4000"));
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            sendcode.setBackgroundDrawable(background);
                                        } else {
                                            sendcode.setBackground(background);
                                        }
                                        sendcode.setTextColor(Color.parseColor("#FF4000"));
                                        // Remaining seconds are truncated, so 45500 ms left shows
                                        // 45.
                                        sendcode.setText(millisUntilFinished / 1000 + "秒后再次获取");
                                    }

                                    public void onFinish() {
                                        sendcode.setClickable(true);
                                        GradientDrawable background = new GradientDrawable();
                                        background.setColor(Color.parseColor("#FF4000"));
                                        background.setCornerRadius(width * 2 / 375);
                                        background.setStroke(1, Color.parseColor("#FF4000"));
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            sendcode.setBackgroundDrawable(background);
                                        } else {
                                            sendcode.setBackground(background);
                                        }
                                        sendcode.setTextColor(Color.parseColor("#ffffff"));
                                        sendcode.setText("获取验证码");
                                    }

                                }.start();
                            } else {
                                // Any other code only logs the server message and restores the
                                // button label and clickability; no toast is shown on this path.
                                LogUtils.e("LoginActivity_onResponse", response.getMessage());

                                sendcode.setText("获取验证码");
                                sendcode.setClickable(true);
                            }
                        }
                    };
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLockTransProgress();
                            // The Volley error message is shown as is; the button was never
                            // disabled on this path, so it stays usable.
                            showToastSafe(error.getMessage());
                            LogUtils.e("LoginActivity_onErrorResponse", error.getMessage());
                        }
                    };
                    // The request is asynchronous; its result arrives in one of the two listeners
                    // above.
                    FxyApplication.defaultApi.sendvcode(phone, listener, errorListener);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs in field order and stops at the first failure, showing its
                // message in a MyAlertDialog: name, phone present, phone prefix and length, code
                // present, ID card present, then the ID checks.
                nickname = usernickname_content.getText().toString();
                if (nickname == null || nickname.equals("")) {
                    showAlerDialog("请输入姓名");
                    return;
                }
                phone = userphone_content.getText().toString();
                if (phone == null || phone.equals("")) {
                    showAlerDialog("请输入手机号");
                } else {
                    // Same prefix and length rule as the code button, combined into a single
                    // message.
                    if (!phone.startsWith("1") || phone.length() != 11) {
                        showAlerDialog("请输入正确的手机号");
                    } else {
                        code = code_edittext.getText().toString();
                        // Only the presence of the code is checked locally.
                        if (code == null || code.equals("")) {
                            showAlerDialog("请输入正确的验证码");
                        } else {
                            id_card = idcard_content.getText().toString();
                            if (id_card == null || id_card.equals("")) {
                                showAlerDialog("请输入正确的身份证");
                                return;
                            } else {
                                //身份证验证
                                if (!IdcardValidator.isValidatedAllIdcard(id_card)) {
                                    showAlerDialog("请输入正确的身份证");
                                    return;
                                }
                                if (id_card.length() == 15) {
                                    if (!IdcardValidator.validate15IDCard(id_card)) {
                                        showAlerDialog("请输入正确的身份证");
                                        return;
                                    }
                                }
                                if (id_card.length() == 18) {
                                    if (!IdcardValidator.validate18Idcard(id_card)) {
                                        showAlerDialog("请输入正确的身份证");
                                        return;
                                    }
                                }


                                //确认对话框，确认后提交
                                confirmDialog.setTitle("添加后家庭成员后\n您所添加的成员与您拥有同样权限");
                                // The labels are crossed over the callbacks: the button set
                                // through setConfirm reads cancel and its confirm callback only
                                // dismisses, while the one set through setCancle reads add and its
                                // cancle callback submits.
                                confirmDialog.setConfirm("取消");
                                confirmDialog.setCancle("确认添加");
                                confirmDialog.setCancleColor(Color.parseColor("#0076FF"));
                                confirmDialog.setConfirmColor(Color.parseColor("#0076FF"));
                                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                                    @Override
                                    public void confirm() {
                                        //取消
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void cancle() {
                                        // The dialog stays open during the request; submitdata's
                                        // response listener is what dismisses it.
                                        submitdata();
                                    }
                                });
                                confirmDialog.show();
                            }
                        }
                    }
                }

            }
        });
        house_number_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relationship pick returns through onActivityResult with request code 1003,
                // and house_number_content then shows the chosen name.
                Intent intent = new Intent(AddFamilyMembersActivity.this, RelationshipActivity.class);
                startActivityForResult(intent, 1003);
            }
        });
    }

    private void submitdata() {
        LogUtils.e("guanxi_id", guanxi_id + "");
        showLockTransProgress();
        Response.Listener<LogoutResponse> listener = new Response.Listener<LogoutResponse>() {
            @Override
            public void onResponse(final LogoutResponse response) {
                // Dismissal runs for every response before the code is inspected; the error
                // listener below leaves the confirm dialog showing.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                LogUtils.e("onResponse", response.getCode() + "");
                dismissLockTransProgress();
                //处理成功逻辑
                Integer code = response.getCode();
                // The local code above shadows the verification-code field inside this listener
                // only; the addMember call below still receives the field.
                if (code == 200) {
                    // The event is posted before the success dialog appears, so subscribers are
                    // told right away rather than after the user taps the button.
                    MessageFamilyEvent sevent = new MessageFamilyEvent();
                    EventBus.getDefault().post(sevent);
                    dialog = new MyAlertDialog(AddFamilyMembersActivity.this, new MyAlertDialog.MyListener() {

                        @Override
                        public void alert() {
                            dialog.dismiss();
                            // Only tapping the success dialog's button leads to closeOpration.
                            closeOpration();
                        }
                    });
                    dialog.setTitle("您成功添加了家庭成员");
                    dialog.setButton("我知道了");
                    dialog.show();
                } else if (code == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(response.getMessage());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                showToastSafe(error.getMessage());
            }
        };
        // The stored token is read anew on each submit rather than cached in a field.
        String token = SpUtils.getString(AddFamilyMembersActivity.this, Constant.TOKEN, "");
        // Sends the fields captured by the last validated submit click together with guanxi_id,
        // which is 7 unless a relationship was picked.
        FxyApplication.defaultApi.addMember(token, nickname, phone, code, id_card, guanxi_id, listener, errorListener);
    }

    private void addMember() {
    }

    /**
     * Each call builds a new dialog and stores it in the shared dialog field, which its button
     * then uses to dismiss it.
     */
    private void showAlerDialog(String title) {
        dialog = new MyAlertDialog(AddFamilyMembersActivity.this, new MyAlertDialog.MyListener() {

            @Override
            public void alert() {
                dialog.dismiss();
            }
        });
        dialog.setTitle(title);
        dialog.setButton("我知道了");
        dialog.show();
    }

    @Override
    public void free() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when RelationshipActivity finishes without a result intent,
        // leaves guanxi_id and the shown name unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 1003) {
            guanxi_name = data.getStringExtra("guanxi_name");
            // A missing guanxi_id extra falls back to 7, the same value the field starts with.
            guanxi_id = data.getIntExtra("guanxi_id", 7);
            house_number_content.setText(guanxi_name);
        }
    }
}
