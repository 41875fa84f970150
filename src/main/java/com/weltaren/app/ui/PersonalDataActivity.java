/*
 * Shows and edits the current user's profile: avatar, nickname, sex and birthday, plus a row that
 * leads to the authentication screen. initData loads the profile through
 * FxyApplication.defaultApi.myIndex with the token kept in SpUtils. Each edit sends its own update
 * call with that token and changes the on-screen value only when the server answers code 200; 401
 * opens the exit dialog and any other code toasts the server message. Every edit is gated by an
 * "Authentication" integer that is read from SpUtils on each click. The fields cameraFile and
 * birthday carry values from the step that starts an action to the callback that completes it, and
 * successful avatar and nickname changes post a MessageEvent on EventBus so other subscribers can
 * refresh.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.dialog.MyAlertDialog;
import com.weltaren.app.dialog.TakePicForDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.CommonUtils;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageEvent;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.MyIndexResponse;
import io.swagger.client.model.MyIndexResponseResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 个人资料页面
 */

public class PersonalDataActivity extends StepActivity implements OnClickListener {
    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult: 18 for
     * the camera capture and 19 for the gallery pick. The nickname editor uses the literal 1004
     * instead.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;

    BackTitleView titleView;

    LinearLayout first_layout;

    LinearLayout user_header_layout;
    LinearLayout user_nickname_layout;
    LinearLayout user_sex_layout;
    LinearLayout user_birthday_layout;
    LinearLayout user_state_layout;

    TextView user_header_title;
    TextView user_nickname_title;
    TextView user_sex_title;
    TextView user_birthday_title;
    TextView user_state_title;

    TextView user_nickname_content;
    TextView user_sex_content;
    TextView user_birthday_content;
    TextView user_state_content;

    RoundImageView user_header_image;

    View empty;

    ImageView nickname_tonext, sex_tonext, birthday_tonext, state_tonext;

    /**
     * Photo source chooser built in initViews; its two callbacks route to selectPicFromLocal and
     * selectPicFromCamera, which run the permission checks before anything opens.
     */
    public TakePicForDialog mChosePhotoDialog;

    /**
     * One reusable toast, created with empty text in findViews; the click handlers set its text
     * and centre it before each show.
     */
    Toast toast;

    MyAlertDialog mMyAlertDialog;

    ConfirmDialog confirmDialog;
    /**
     * Last date chosen in the birthday picker, formatted yyyy-MM-dd; the success callback of
     * updateBirthday reads it back to fill the birthday row.
     */
    String birthday;

    private Dialog dateDialog;

    @Override
    protected void createContent() {
        super.createContent();
        // findViews looks up every view field by id in this layout, so the layout has to be in
        // place before those lookups run.
        setContentView(R.layout.personal_activity);
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.mytitle);
        first_layout = findViewById(R.id.first_layout);
        user_header_layout = findViewById(R.id.user_header_layout);
        user_nickname_layout = findViewById(R.id.user_nickname_layout);
        user_sex_layout = findViewById(R.id.user_sex_layout);
        user_birthday_layout = findViewById(R.id.user_birthday_layout);
        user_state_layout = findViewById(R.id.user_state_layout);

        user_header_title = findViewById(R.id.user_header_title);
        user_nickname_title = findViewById(R.id.user_nickname_title);
        user_sex_title = findViewById(R.id.user_sex_title);
        user_birthday_title = findViewById(R.id.user_birthday_title);
        user_state_title = findViewById(R.id.user_state_title);

        user_nickname_content = findViewById(R.id.user_nickname_content);
        user_sex_content = findViewById(R.id.user_sex_content);
        user_birthday_content = findViewById(R.id.user_birthday_content);
        user_state_content = findViewById(R.id.user_state_content);

        user_header_image = findViewById(R.id.user_header_image);

        empty = findViewById(R.id.empty);

        nickname_tonext = findViewById(R.id.nickname_tonext);
        sex_tonext = findViewById(R.id.sex_tonext);
        birthday_tonext = findViewById(R.id.birthday_tonext);
        state_tonext = findViewById(R.id.state_tonext);

        // The toast is created once here with empty text and reused, instead of a new toast being
        // built on each blocked click.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // A single ConfirmDialog is created here, and showRZDialog sets its texts and listener
        // again each time it is shown.
        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected void initViews() {
        // Sizes scale with the inherited width field against a 375-unit design. For width 750 the
        // avatar row is 750 * 81 / 375 = 162 px high. Integer division truncates, so width 1080
        // gives 233.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, width * 81 / 375);
        user_header_layout.setLayoutParams(params);

        // This one params object is shared by the nickname, sex and birthday rows, so any later
        // change to it affects all three. For width 1080 each row is 1080 * 52 / 375 = 149 px.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, width * 52 / 375);
        user_nickname_layout.setLayoutParams(params1);
        user_sex_layout.setLayoutParams(params1);
        user_birthday_layout.setLayoutParams(params1);

        // The existing params are changed in place rather than replaced, which keeps the other
        // attributes the layout file set on first_layout.
        LinearLayout.LayoutParams moudlePararms = (LinearLayout.LayoutParams) first_layout.getLayoutParams();
        moudlePararms.topMargin = width * 12 / 375;
        first_layout.setPadding(width * 17 / 375, 0, width * 21 / 375, 0);

        ((LayoutParams) user_state_layout.getLayoutParams()).width = width;
        ((LayoutParams) user_state_layout.getLayoutParams()).height = width * 60 / 375;
        // The status row gets the same side padding as first_layout, 17/375 of width on the left
        // and 21/375 on the right, so its text lines up with the rows above.
        user_state_layout.setPadding(width * 17 / 375, 0, width * 21 / 375, 0);

        // These text sizes are raw pixels: width 1080
        // gives 1080 * 16 / 375 = 46.
        user_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        user_nickname_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        user_sex_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        user_birthday_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        user_state_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);

        // Values in the rows use 14/375 of width, two units smaller than the titles.
        user_nickname_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        user_sex_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        user_birthday_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        user_state_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);

        // The avatar is square, 50/375 of width on each side; for width 750 that is 100 px.
        user_header_image.getLayoutParams().width = width * 50 / 375;
        user_header_image.getLayoutParams().height = width * 50 / 375;

        empty.getLayoutParams().width = width;
        // The spacer spans the full width and is 10/375 of it high.
        empty.getLayoutParams().height = width * 10 / 375;

        // One params object, with wrap-content width, a height of 14/375 of width and a left
        // margin of 10/375, is shared by all four arrow icons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width * 14 / 375);
        lp.leftMargin = width * 10 / 375;
        nickname_tonext.setLayoutParams(lp);
        sex_tonext.setLayoutParams(lp);
        birthday_tonext.setLayoutParams(lp);
        state_tonext.setLayoutParams(lp);

        //弹出图片选择dialog
        mChosePhotoDialog = new TakePicForDialog(PersonalDataActivity.this, false, false, "", new TakePicForDialog.Myclick() {
            @Override
            public void seleckPhoto() {
                // Picking from the gallery goes through the storage permission check in
                // selectPicFromLocal before the picker opens.
                selectPicFromLocal();
            }

            @Override
            public void makePhoto() {
                // Taking a photo first checks for external storage and then for the camera and
                // storage permissions.
                selectPicFromCamera();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setTitle("个人资料");

        // The rows keep their layout defaults until this request answers.
        getdate();
    }

    /**
     * Fetches the profile while a blocking progress indicator is shown, and each listener
     * dismisses it. The token defaults to an empty string when none is stored. On code 200 each
     * row is filled from the result, 401 shows the exit dialog, and any other code toasts the
     * server message.
     */
    private void getdate() {
        showLockTransProgress();
        FxyApplication.defaultApi.myIndex(SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<MyIndexResponse>() {
            @Override
            public void onResponse(MyIndexResponse response) {
                dismissLockTransProgress();
                if (response.getCode() == 200) {
                    MyIndexResponseResult result = response.getResult();
                    LogUtils.e("result", result.toString());
                    // A null or empty photo falls back to the bundled default header image; any
                    // other value is passed to showImageHeader to load.
                    if (result.getPhoto() == null || result.getPhoto().equals("")) {
                        user_header_image.setImageResource(R.mipmap.default_header);
                    } else {
                        showImageHeader(user_header_image, result.getPhoto());
                    }
                    String nickname = result.getNickname();
                    // Only null triggers the hint. An empty nickname is set as text, and because
                    // TextView shows its hint while the text is empty, the row still looks unset.
                    if (nickname != null) {
                        user_nickname_content.setText(nickname);
                    } else {
                        user_nickname_content.setHint("请设置昵称");
                    }
                    if (result.getSex() != null) {
                        user_sex_content.setText(result.getSex());
                    } else {
                        user_sex_content.setHint("请设置性别");
                    }
                    // The birthday arrow is hidden once a birthday exists. This matches onClick,
                    // which refuses to edit a birthday row that already has text.
                    if (result.getBirthday() != null && !result.getBirthday().isEmpty()) {
                        user_birthday_content.setText(result.getBirthday());
                        birthday_tonext.setVisibility(View.GONE);
                    } else {
                        user_birthday_content.setText("");
                        birthday_tonext.setVisibility(View.VISIBLE);
                    }
                    // The status text is set as returned, with no null check or hint.
                    user_state_content.setText(result.getState());
                } else if (response.getCode() == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path toasts the Volley message and releases the progress lock.
                showToastSafe(error.getMessage());
                dismissLockTransProgress();
            }
        });
    }

    @Override
    protected void setListener() {
        // Only the left title action does anything; it calls the inherited closeOpration.
        titleView.setListener(new TitleListener() {

            @Override
            public void rigthListener() {

            }

            @Override
            public void leftListener() {
                closeOpration();
            }
        });

        // All five rows share this activity's onClick, which branches on the view id.
        user_sex_layout.setOnClickListener(this);
        user_header_layout.setOnClickListener(this);
        user_nickname_layout.setOnClickListener(this);
        user_birthday_layout.setOnClickListener(this);
        user_state_layout.setOnClickListener(this);
    }

    //修改性别
    private void showSexDialog() {
        // show() runs before window.setContentView, so the dialog is already created when its
        // content is replaced. Set earlier, the dialog's own setup would put its default layout
        // back over the custom one.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置主体view
        window.setContentView(R.layout.alertdialog_sex);
        // 让title显示出来
        LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll_title);
        ll.setVisibility(View.VISIBLE);

        TextView title = (TextView) window.findViewById(R.id.tv_title);
        // 设置标题
        title.setText("性别");

        //选择男
        TextView tvNan = (TextView) window.findViewById(R.id.tv_content1);
        final ImageView nv = (ImageView) window.findViewById(R.id.select_image_nv);
        final ImageView nan = (ImageView) window.findViewById(R.id.select_image_nan);
        // The check mark follows the current row text. Text ending in 男 marks male; anything else,
        // including an empty row, marks female.
        if (user_sex_content.getText().toString().endsWith("男")) {
            nan.setVisibility(View.VISIBLE);
            nv.setVisibility(View.GONE);
        } else {
            nv.setVisibility(View.VISIBLE);
            nan.setVisibility(View.GONE);
        }
        tvNan.setText("男");
        tvNan.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The mark moves at once, before the server answers, and the dialog is cancelled
                // right after the request is queued. Only the row text waits for code 200.
                nan.setVisibility(View.VISIBLE);
                nv.setVisibility(View.GONE);

                showLockTransProgress();
                // Sex is sent as 0 for 男; the other handler sends 1 for 女.
                FxyApplication.defaultApi.updateSex(0, SpUtils.getString(PersonalDataActivity.this, Constant.TOKEN, ""), new Response.Listener<LogoutResponse>() {
                    @Override
                    public void onResponse(LogoutResponse response) {
                        dismissLockTransProgress();
                        if (response.getCode() == 200) {
                            user_sex_content.setText("男");
                        } else if (response.getCode() == 401) {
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
                dlg.cancel();
            }


        });
        //选择女
        TextView tvNv = (TextView) window.findViewById(R.id.tv_content2);
        tvNv.setText("女");
        tvNv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                nv.setVisibility(View.VISIBLE);
                nan.setVisibility(View.GONE);

                showLockTransProgress();
                // Same flow as the male option, with 1 sent and 女 shown on success.
                FxyApplication.defaultApi.updateSex(1, SpUtils.getString(PersonalDataActivity.this, Constant.TOKEN, ""), new Response.Listener<LogoutResponse>() {
                    @Override
                    public void onResponse(LogoutResponse response) {
                        dismissLockTransProgress();
                        if (response.getCode() == 200) {
                            user_sex_content.setText("女");
                        } else if (response.getCode() == 401) {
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
                dlg.cancel();
            }


        });
    }

    /**
     * Reads the authentication status on every click and defaults to -2 when nothing is stored.
     * For the avatar, nickname, sex and birthday rows only -1 opens the editor. 0 shows the
     * centred under-review toast, 1 and 2 open showRZDialog, and any other value, including the -2
     * default, does nothing. The status row opens MyAuthenticationActivity whatever the status.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int authStatus = SpUtils.getInt(this, "Authentication", -2);
        switch (view.getId()) {
            //修改头像
            case R.id.user_header_layout:
                switch (authStatus) {
                    case -1:
                        intent = new Intent();
                        // With status -1 the avatar row opens the photo source chooser.
                        showdialog();
                        break;
                    case 0:  //审核中，点击Toast
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                    case 2:  //审核通过和审核失败，点击弹框
                        showRZDialog();
                        break;
                }
                break;

            //修改昵称
            case R.id.user_nickname_layout:
                switch (authStatus) {
                    case -1:
                        // The editor gets its title and type 1 as extras, and its result comes
                        // back to onActivityResult under code 1004 with the new text in the
                        // message extra.
                        intent = new Intent(this, EdittextActivity.class);
                        intent.putExtra("title", "修改昵称");
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1004);
                        break;
                    case 0:  //审核中，点击Toast
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                    case 2:  //审核通过和审核失败，点击弹框
                        showRZDialog();
                        break;
                }
                break;

            //修改性别
            case R.id.user_sex_layout:
                switch (authStatus) {
                    case -1:
                        showSexDialog();
                        break;
                    case 0:  //审核中，点击Toast
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                    case 2:  //审核通过和审核失败，点击弹框
                        showRZDialog();
                        break;
                }

                break;

            //修改生日
            case R.id.user_birthday_layout:
                // A non-empty birthday row ends the click before the status is checked, so a
                // birthday that is already set can't be changed here at any status.
                if (!user_birthday_content.getText().toString().isEmpty()) {
                    showToastSafe("您已设置好生日");
                    return;
                }
                switch (authStatus) {
                    case -1:
                        // A warning must be acknowledged first; its button dismisses the warning
                        // and then opens the date picker.
                        mMyAlertDialog = new MyAlertDialog(getmContext(), new MyAlertDialog.MyListener() {
                            @Override
                            public void alert() {
                                mMyAlertDialog.dismiss();
                                date();
                            }
                        });
                        mMyAlertDialog.setTitle("生日设置后无法修改,请谨慎选择");
                        mMyAlertDialog.setButton("我知道了");
                        mMyAlertDialog.show();
                        break;
                    case 0:  //审核中，点击Toast
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                    case 2:  //审核通过和审核失败，点击弹框
                        showRZDialog();
                        break;
                }
                break;

            //查看认证状态
            case R.id.user_state_layout:
                // This row is not gated: any status, including none stored, opens the
                // authentication status screen.
                intent = new Intent(this, com.weltaren.app.ui.MyAuthenticationActivity.class);
                startActivity(intent);
                break;
        }
    }

    //这部分没级修改单独弹个框
    private void showRZDialog() {
        // The confirm button is labelled 取消 and only dismisses. The cancle button is labelled 去认证
        // and opens AuthenticationFirstActivity with the title 身份认证. A new listener replaces the
        // previous one on each call.
        confirmDialog.setTitle("您还没有通过认证");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("去认证");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                Intent intent2 = new Intent(getmContext(), AuthenticationFirstActivity.class);
                intent2.putExtra("title", "身份认证");
                startActivity(intent2);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void showdialog() {
        // Opens the chooser built in initViews; its callbacks start the gallery or camera flow.
        mChosePhotoDialog.showDialog();
    }

    //生日
    public void date() {

        // All three calendars come from one reading of now. selectedDate is moved back 18 years as
        // the initial wheel position, startDate 100 years back as the earliest choice, and endDate
        // stays at now as the latest. endDate is cloned before startDate is shifted, so it keeps
        // the current day.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = (Calendar) selectedDate.clone();
        selectedDate.add(Calendar.YEAR, -18);//默认选中18年前的日期
        Calendar endDate = (Calendar) startDate.clone();
        startDate.add(Calendar.YEAR, -100);//可选最早为100年前

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The formatted date is stored in the field so the success callback shows exactly
                // the string that was sent.
                birthday = getTime(date);

                showLockTransProgress();
                FxyApplication.defaultApi.updateBirthday(birthday, SpUtils.getString(PersonalDataActivity.this, Constant.TOKEN, ""), new Response.Listener<LogoutResponse>() {
                    @Override
                    public void onResponse(LogoutResponse response) {
                        LogUtils.e("onResponse", "" + response.getCode());
                        dismissLockTransProgress();
                        if (response.getCode() == 200) {
                            // The row is filled only after code 200. Once filled, onClick blocks
                            // further birthday edits.
                            user_birthday_content.setText(birthday);
                        } else if (response.getCode() == 401) {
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
                        LogUtils.e("onErrorResponse", "" + error.getMessage());
                    }

                });
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setBgColor(Color.parseColor("#ededed"))//滚轮背景颜色
                .setDate(selectedDate)// 默认选中的日期
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否显示为对齐样式
                .build();
        // Only year, month and day wheels are shown, and the selection callback runs only when the
        // submit button is pressed.
        pvTime.show();
    }

    /**
     * Formats with yyyy-MM-dd in the default locale and time zone. Month and day are zero-padded,
     * so the fifth day of the third month ends in -03-05. A new formatter is built on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * From Android 6.0 (API 23) the storage permission is checked at runtime. When it is missing
     * it is requested with CAMERAPRESS1, and the picker opens from onRequestPermissionsResult once
     * it is granted. Older versions open the picker directly.
     */
    public void selectPicFromLocal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
            if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PersonalDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS1);
            } else {
                startIcon();
            }
        } else {
            startIcon();
        }
    }

    private void startIcon() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Permission request code for the gallery path, which asks for storage only.
     */
    public static final int CAMERAPRESS1 = 1025;

    /**
     * 拍照获取图片
     */
    public void selectPicFromCamera() {
        // When CommonUtils.isExitsSdcard reports false, the flow stops with a toast before any
        // permission request.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
            // Both the camera and storage permissions are needed. If either is missing, both are
            // requested together under CAMERAPRESS.
            if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PersonalDataActivity.this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    /**
     * Permission request code for the camera path.
     */
    public static final int CAMERAPRESS = 8278;

    /**
     * Results are matched to their request by code. The gallery path needs its single result
     * granted. The camera path needs two results, index 0 for CAMERA and index 1 for
     * WRITE_EXTERNAL_STORAGE as in the request array, and both must be granted. An empty result
     * array counts as denied, and other codes reach only the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERAPRESS1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //执行相关操作
                startIcon();
            } else {  //否则提醒用户必须同意相关权限才能使用相关功能
                Toast.makeText(PersonalDataActivity.this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERAPRESS) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //执行相关操作
                startCamera();
            } else {  //否则提醒用户必须同意相关权限才能使用相关功能
                Toast.makeText(PersonalDataActivity.this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Output file of the current capture. startCamera sets it and onActivityResult reads it to
     * upload the photo.
     */
    private File cameraFile;

    private void startCamera() {
        // The path is under the external storage root in the folder fxy, named by the current
        // millisecond, so each capture gets a new file. File collapses the doubled separators.
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath(),
                "//fxy//" + System.currentTimeMillis() + ".jpg");

        // Creates the fxy folder if it is absent, so the camera app has a place to write the file.
        cameraFile.getParentFile().mkdirs();
        // The camera writes the full image to the file Uri passed as EXTRA_OUTPUT, instead of
        // returning it in the result intent.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }

    /**
     * 重置VmPolicy，关闭文件Uri暴露检测
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Branches on the request code: gallery pick, camera capture or nickname edit. Each upload
     * uses the saved token. On 200 it updates the screen and posts a MessageEvent with isrefer set
     * to true; 401 shows the exit dialog and other codes toast the server message.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 from a launched screen closes this activity.
        if (resultCode == 100) {
            finish();
        }
        // 点击本地图片
        if (requestCode == REQUEST_CODE_LOCAL) {
            LogUtils.e("aaaaaaa", "00000000000");
            // 发送本地图片
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    LogUtils.e("wwwwwwwwwwww", selectedImage.getPath());

                    String picturePath = null;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The file path is read from the DATA column of the returned Uri; no row or no
                    // such column counts as not found. If the query gives no cursor, the Uri's own
                    // path is uploaded instead (else branch below).
                    Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        cursor.close();
                        // A missing path and the literal text null are both treated as not found.
                        // A centred toast is shown and the upload is skipped.
                        if (picturePath == null || picturePath.equals("null")) {
                            Toast toast = Toast.makeText(PersonalDataActivity.this, "找不到图片", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // Copied into a final local so the anonymous listener can show the same
                        // file once the upload succeeds.
                        final String finalPicturePath = picturePath;

                        LogUtils.e("aaaaaaaaaaaa", picturePath);
                        showLockTransProgress();
                        FxyApplication.defaultApi.updatePhoto(SpUtils.getString(this, Constant.TOKEN, ""), new File(picturePath), new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse response) {
                                dismissLockTransProgress();
                                if (response.getCode() == 200) {
                                    // The header is redrawn from the local file only after the
                                    // server accepts it.
                                    showImagelock(user_header_image, finalPicturePath);
                                    MessageEvent event = new MessageEvent();
                                    event.setIsrefer(true);
                                    EventBus.getDefault().post(event);
                                } else if (response.getCode() == 401) {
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
                    } else {
                        LogUtils.e("aaaaaaa", selectedImage.getPath());
                        showLockTransProgress();
                        FxyApplication.defaultApi.updatePhoto(SpUtils.getString(this, Constant.TOKEN, ""), new File(selectedImage.getPath()), new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse response) {
                                dismissLockTransProgress();
                                if (response.getCode() == 200) {
                                    showImagelock(user_header_image, selectedImage.getPath());

                                    //更新首页头像
                                    MessageEvent event = new MessageEvent();
                                    event.setIsrefer(true);
                                    EventBus.getDefault().post(event);
                                } else if (response.getCode() == 401) {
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
                }
            }

        } else if (requestCode == REQUEST_CODE_CAMERA) { // 点击相机
            // 发送拍照图片
            if (cameraFile != null && cameraFile.exists()) {
                File showImage = new File(cameraFile.getAbsolutePath());
                LogUtils.e("图片路径", cameraFile.getAbsolutePath());
                // The upload runs only when a file exists at cameraFile. It is queued from a
                // Runnable on the UI thread. Unlike the other uploads, no progress lock is shown,
                // and a failure toasts a fixed message instead of the Volley one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FxyApplication.defaultApi.updatePhoto(SpUtils.getString(PersonalDataActivity.this, Constant.TOKEN, ""), cameraFile, new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse response) {
                                LogUtils.e("上传图片", response.toString());
                                if (response.getCode() == 200) {
                                    MessageEvent event = new MessageEvent();
                                    event.setIsrefer(true);
                                    EventBus.getDefault().post(event);
                                    showImagelock(user_header_image, cameraFile.getAbsolutePath());
                                } else if (response.getCode() == 401) {
                                    showExitDialog();
                                } else {
                                    showToastSafe(response.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showToastSafe("头像上传失败");
                            }
                        });
                    }
                });
            }
        } else if (requestCode == 1004) {
            // No result intent means there is nothing to send.
            if (data == null) {
                return;
            }

            // The new nickname arrives in the message extra set by EdittextActivity. It is sent
            // unchanged and copied into the row only after code 200.
            String result = data.getStringExtra("message");
            LogUtils.e("aaaaa", result);

            showLockTransProgress();
            FxyApplication.defaultApi.updateNickname(SpUtils.getString(PersonalDataActivity.this, Constant.TOKEN, ""), result, new Response.Listener<LogoutResponse>() {
                @Override
                public void onResponse(LogoutResponse response) {
                    dismissLockTransProgress();
                    if (response.getCode() == 200) {
                        showToastSafe("修改昵称成功");

                        MessageEvent event = new MessageEvent();
                        event.setIsrefer(true);
                        EventBus.getDefault().post(event);

                        user_nickname_content.setText(result);
                    } else if (response.getCode() == 401) {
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
    }


    @Override
    public void free() {
    }
}
