/*
 * Collects a resident's certification details (a required name, an identity type, a residential
 * area and a house number) and submits them through FxyApplication.defaultApi.addCertification.
 * The area and the house number are not typed in; SelectCellAcitivity and SelectDYActivity return
 * them, and onActivityResult stores them in areaid, area_name and the danyuan/louhao/menpai fields
 * that the submit handler later reads. The house-number picker needs an area first, because it is
 * given areaid. The identity dialog sets type, which starts at 0. Leaving by the title bar or the
 * back key goes through one confirm dialog, so unsent input is not dropped without asking.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gigamole.library.ShadowLayout;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.dialog.MyAlertDialog;
import com.weltaren.app.expandablerecycleradapter.SampleChildBean;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageEvent;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.LogoutResponse;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationFirstActivity extends StepActivity {
    BackTitleView mytitle;
    TextView authenticationfirst_remind;
    LinearLayout authenticationfirst_layout1;
    LinearLayout username_layout;
    LinearLayout usernickname_layout;
    LinearLayout identity_selection_layout;
    TextView username_title;
    TextView username_context;
    TextView usernickname_title;
    EditText usernickname_content;
    TextView identity_selection_title;
    TextView identity_selection_content;
    ImageView identity_selection_next;
    LinearLayout authenticationfirst_layout2;
    LinearLayout cell_selection_layout;
    LinearLayout house_number_layout;
    TextView cell_selection_title;
    TextView cell_selection_content;
    ImageView cell_selection_next;
    TextView house_number_title;
    TextView house_number_content;
    ImageView house_number_next;
    ShadowLayout sl;
    TextView submit;
    /**
     * Identity sent to the server: 0 for 业主, which is also the value when nothing was picked, and
     * 1 for 租户. Only showSexDialog changes it.
     */
    int type = 0;
    String title = "";
    /**
     * Shared by the three validation branches of the submit handler. Each branch replaces it
     * before showing it, and the listener dismisses whichever instance the field holds at click
     * time.
     */
    MyAlertDialog dialog;
    ConfirmDialog confirmDialog;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell the area
     * result (1001) from the house-number result (1002).
     */
    public static int REQUESTCODE = 1001;
    public static int REQUESTCODE2 = 1002;
    /**
     * Intent extra key under which the area picker returns a SampleChildBean parcelable.
     */
    public static String AREAID = "AREAID";
    /**
     * A value of -1 means no area has been chosen yet. Both the submit check and the house-number
     * click test for this value.
     */
    int areaid = -1;
    String area_name;


    /**
     * All six are filled together from the house-number picker's result. Only the *_name values
     * are sent; menpai_id is the value tested to decide whether a house number was chosen.
     */
    String danyuan_id;
    String danyuan_name;
    String louhao_id;
    String louhao_name;
    String menpai_id;
    String menpai_name;

    @Override
    public void free() {

    }

    @Override
    protected void createContent() {
        // Calls the superclass before inflating the layout, so any setup there runs first.
        super.createContent();
        setContentView(R.layout.activity_authenticationfirst);
    }

    @Override
    protected void findViews() {
        // Binds every view used later. initViews and the listeners dereference these fields, so
        // this must run before them.
        mytitle = (BackTitleView) findViewById(R.id.mytitle);
        authenticationfirst_remind = (TextView) findViewById(R.id.authenticationfirst_remind);
        authenticationfirst_layout1 = (LinearLayout) findViewById(R.id.authenticationfirst_layout1);
        username_layout = (LinearLayout) findViewById(R.id.username_layout);
        usernickname_layout = (LinearLayout) findViewById(R.id.usernickname_layout);
        identity_selection_layout = (LinearLayout) findViewById(R.id.identity_selection_layout);
        username_title = (TextView) findViewById(R.id.username_title);
        username_context = (TextView) findViewById(R.id.username_context);
        usernickname_title = (TextView) findViewById(R.id.usernickname_title);
        usernickname_content = (EditText) findViewById(R.id.usernickname_content);
        identity_selection_title = (TextView) findViewById(R.id.identity_selection_title);
        identity_selection_content = (TextView) findViewById(R.id.identity_selection_content);
        identity_selection_next = (ImageView) findViewById(R.id.identity_selection_next);
        authenticationfirst_layout2 = (LinearLayout) findViewById(R.id.authenticationfirst_layout2);
        cell_selection_layout = (LinearLayout) findViewById(R.id.cell_selection_layout);
        house_number_layout = (LinearLayout) findViewById(R.id.house_number_layout);
        cell_selection_title = (TextView) findViewById(R.id.cell_selection_title);
        cell_selection_content = (TextView) findViewById(R.id.cell_selection_content);
        cell_selection_next = (ImageView) findViewById(R.id.cell_selection_next);
        house_number_title = (TextView) findViewById(R.id.house_number_title);
        house_number_content = (TextView) findViewById(R.id.house_number_content);
        house_number_next = (ImageView) findViewById(R.id.house_number_next);
        sl = (ShadowLayout) findViewById(R.id.sl);
        submit = (TextView) findViewById(R.id.submit);
    }

    @Override
    protected void initViews() {
        // Every size here is width * n / 375 in integer pixels, which scales a 375-unit design to
        // the inherited width. For width 1080, the 13/375 text becomes 37 px (14040 / 375 = 37.44,
        // truncated).
        authenticationfirst_remind.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        authenticationfirst_remind.setPadding(width * 16 / 375, width * 11 / 375, width * 16 / 375, width * 11 / 375);

        // One LayoutParams object is set on all five rows, so they share a height of 44/375 of
        // width and a right margin of 16/375. Changing this object later changes every row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 44 / 375);
        layoutParams.rightMargin = width * 16 / 375;
        username_layout.setLayoutParams(layoutParams);
        usernickname_layout.setLayoutParams(layoutParams);
        identity_selection_layout.setLayoutParams(layoutParams);
        cell_selection_layout.setLayoutParams(layoutParams);
        house_number_layout.setLayoutParams(layoutParams);
        authenticationfirst_layout1.setPadding(width * 16 / 375, 0, 0, 0);
        authenticationfirst_layout2.setPadding(width * 16 / 375, 0, 0, 0);
        // Edits the existing params in place. No setLayoutParams follows, so the new top margin
        // applies on the next layout pass.
        LinearLayout.LayoutParams layout2 = (LinearLayout.LayoutParams) authenticationfirst_layout2.getLayoutParams();
        layout2.topMargin = width * 12 / 375;
        int size = width * 14 / 375;
        username_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        username_context.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        cell_selection_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        cell_selection_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        house_number_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        house_number_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        usernickname_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        usernickname_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        identity_selection_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        identity_selection_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // Builds the submit button's filled, rounded background in code. setBackgroundDrawable is
        // used below API 16, where setBackground does not exist.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF4000"));
        drawable.setCornerRadius(width * 6 / 375);
        drawable.setStroke(1, Color.parseColor("#FF4000"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(drawable);
        } else {
            submit.setBackground(drawable);
        }
        // The shadow wrapper gets the top margin, while the button inside gets a fixed size of 335
        // by 46 units of the 375-unit grid.
        LinearLayout.LayoutParams sllayout = (LinearLayout.LayoutParams) sl.getLayoutParams();
        sllayout.topMargin = width * 48 / 375;
        submit.getLayoutParams().width = width * 335 / 375;
        submit.getLayoutParams().height = width * 46 / 375;
        // The shadow is drawn by the wrapping ShadowLayout, not by the button, with a radius that
        // scales like the corner radius above.
        sl.setIsShadowed(true);
        sl.setShadowAngle(90);
        sl.setShadowRadius(width * 6 / 375);
        sl.setShadowDistance((float) 5);
        sl.setShadowColor(Color.parseColor("#EED0D2"));

    }

    @Override
    protected void initData() {
        // The title comes from the launching intent's "title" extra and is shown in the back-title
        // bar.
        title = getIntent().getStringExtra("title");
        mytitle.setTitle(title);
        authenticationfirst_remind.setText(getString(R.string.msg_01));
        username_title.setText(getString(R.string.msg_02));
        usernickname_title.setText(Html.fromHtml(getString(R.string.msg_03)));
        identity_selection_title.setText(Html.fromHtml(getString(R.string.msg_04)));
        cell_selection_title.setText(Html.fromHtml(getString(R.string.msg_05)));
        house_number_title.setText(Html.fromHtml(getString(R.string.msg_06)));
        String string = SpUtils.getString(AuthenticationFirstActivity.this, Constant.PHONE, "");
        // mask the middle digits of the phone number
        String substring = string.substring(0, 3);
        // Keeps the first three characters and everything from index 7 on, so "12345678901"
        // becomes "123****8901". The stored value needs at least seven characters for these
        // substring calls to succeed.
        String substring1 = string.substring(7, string.length());
        String name = substring + "****" + substring1;
        username_context.setText(name);
    }

    @Override
    protected void setListener() {
        // The back arrow goes through close(), the same confirmation that onBackPressed uses.
        mytitle.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                close();
            }

            @Override
            public void rigthListener() {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order (name, then area, then house number), and only
                // the first missing item gets a dialog. The request is sent only when all three
                // are filled.
                String nickname = usernickname_content.getText().toString();
                if (nickname == null || nickname.equals("")) {
                    dialog = new MyAlertDialog(AuthenticationFirstActivity.this, new MyAlertDialog.MyListener() {
                        @Override
                        public void alert() {
                            dialog.dismiss();
                            // Closing the dialog also shows a short toast; the form keeps its
                            // contents.
                            showToastSafe("name == null", Toast.LENGTH_SHORT);
                        }
                    });
                    dialog.setTitle("请输入“姓名”必填项后\n可提交认证");
                    dialog.setButton("我知道了");
                    dialog.show();
                } else if (areaid == -1) {
                    dialog = new MyAlertDialog(AuthenticationFirstActivity.this, new MyAlertDialog.MyListener() {
                        @Override
                        public void alert() {
                            dialog.dismiss();
                            showToastSafe("name == null", Toast.LENGTH_SHORT);
                        }
                    });
                    dialog.setTitle("请输入“小区”必填项后\n可提交认证");
                    dialog.setButton("我知道了");
                    dialog.show();
                } else if (menpai_id == null || menpai_id.equals("")) {
                    dialog = new MyAlertDialog(AuthenticationFirstActivity.this, new MyAlertDialog.MyListener() {
                        @Override
                        public void alert() {
                            dialog.dismiss();
                            showToastSafe("name == null", Toast.LENGTH_SHORT);
                        }
                    });
                    dialog.setTitle("请输入“门牌”必填项后\n可提交认证");
                    dialog.setButton("我知道了");
                    dialog.show();
                } else {
                    // The token is read from shared preferences under Constant.TOKEN, with "" when
                    // absent.
                    String token = SpUtils.getString(AuthenticationFirstActivity.this, Constant.TOKEN, "");
                    LogUtils.e("type", type + "");
                    LogUtils.e("areaid", areaid + "");
                    LogUtils.e("louhao_name", louhao_name);
                    LogUtils.e("danyuan_name", danyuan_name);
                    LogUtils.e("menpai_name", menpai_name);
                    // A locking progress indicator stays up until either the response callback or
                    // the error callback dismisses it.
                    showLockTransProgress();
                    // Sends the building, unit and door names rather than their ids, together with
                    // type and areaid.
                    FxyApplication.defaultApi.addCertification(token, nickname, type, areaid, louhao_name, danyuan_name, menpai_name, new Response.Listener<LogoutResponse>() {
                        @Override
                        public void onResponse(LogoutResponse response) {
                            dismissLockTransProgress();
                            Integer code = response.getCode();
                            // On 200, posts a MessageEvent with isrefer true on the default
                            // EventBus so subscribers can reload, then closes this screen. On 401,
                            // opens the inherited exit dialog. Any other code shows the server's
                            // message.
                            if (code == 200) {
                                LogUtils.e("aaaaaaaaaaaaaaaaaaaaa", "提交成功");
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setIsrefer(true);
                                EventBus.getDefault().post(messageEvent);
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
                            // A network failure only dismisses the progress and shows and logs the
                            // Volley message. The form stays as it was, so the user can submit
                            // again.
                            dismissLockTransProgress();
                            showToastSafe(error.getMessage());
                            LogUtils.e("onErrorResponse", error.getMessage());
                        }
                    });
                }
            }
        });
        identity_selection_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        cell_selection_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back under REQUESTCODE, with a SampleChildBean in the AREAID
                // extra.
                startActivityForResult(new Intent(AuthenticationFirstActivity.this, SelectCellAcitivity.class), REQUESTCODE);
            }
        });
        house_number_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The house-number picker needs an area id, so it cannot be opened until an area
                // is chosen.
                if (areaid == -1) {
                    showToastSafe("您还没有选择小区");
                } else {
                    Intent intent = new Intent(AuthenticationFirstActivity.this, SelectDYActivity.class);
                    intent.putExtra("area_id", areaid);
                    intent.putExtra("area_name", area_name);
                    // This second put under "area_name" replaces the first, so the picker receives
                    // the text currently shown in the area row.
                    intent.putExtra("area_name", cell_selection_content.getText().toString());
                    startActivityForResult(intent, REQUESTCODE2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when a picker is left without a result, changes nothing. resultCode is
        // not checked.
        if (data == null) {
            return;
        }
        if (requestCode == REQUESTCODE) {
            // Takes the id and title from the returned bean and shows the title in the area row.
            SampleChildBean areaid1 = data.getParcelableExtra(AREAID);
            LogUtils.e("", areaid1.toString());
            areaid = areaid1.getId();
            area_name = areaid1.getTitle();
            cell_selection_content.setText(area_name);
        }
        if (requestCode == REQUESTCODE2) {
            // All six extras are read as strings. The label joins the building, unit and door
            // names and adds "单元" only when the unit name lacks it. For example, "3", "2", "101"
            // shows as "32单元101", and "3", "2单元", "101" gives the same text.
            danyuan_id = data.getStringExtra("danyuan_id");
            danyuan_name = data.getStringExtra("danyuan_name");
            louhao_id = data.getStringExtra("louhao_id");
            louhao_name = data.getStringExtra("louhao_name");
            menpai_id = data.getStringExtra("menpai_id");
            menpai_name = data.getStringExtra("menpai_name");
            if (danyuan_name.contains("单元")) {
                house_number_content.setText(louhao_name + danyuan_name + menpai_name);
            } else {
                house_number_content.setText(louhao_name + danyuan_name + "单元" + menpai_name);
            }
        }
    }

    /**
     * Builds the identity chooser by putting the alertdialog_sex layout on the dialog's window
     * after show(), then finding the title, options and check marks in that window.
     */
    private void showSexDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.alertdialog_sex);
        ((LinearLayout) window.findViewById(R.id.ll_title)).setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("身份选择");
        TextView tv_content1 = (TextView) window.findViewById(R.id.tv_content1);
        final ImageView nv = (ImageView) window.findViewById(R.id.select_image_nv);
        final ImageView nan = (ImageView) window.findViewById(R.id.select_image_nan);
        String s = identity_selection_content.getText().toString();
        // The mark follows the type that is sent: 业主 (type 0), including the initial empty text,
        // until 租户 is picked.
        if (!s.endsWith("租户")) {
            nan.setVisibility(View.VISIBLE);
            nv.setVisibility(View.GONE);
        } else {
            nv.setVisibility(View.VISIBLE);
            nan.setVisibility(View.GONE);
        }
        tv_content1.setText("业主");
        // Either option sets the row text and type, toggles the two marks, and cancels the dialog.
        // The dialog is rebuilt on every tap, so nothing else keeps the marks.
        tv_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nan.setVisibility(View.VISIBLE);
                nv.setVisibility(View.GONE);
                identity_selection_content.setText("业主");
                type = 0;
                dlg.cancel();
            }
        });
        TextView tv_content2 = (TextView) window.findViewById(R.id.tv_content2);
        tv_content2.setText("租户");
        tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nv.setVisibility(View.VISIBLE);
                nan.setVisibility(View.GONE);
                type = 1;
                identity_selection_content.setText("租户");
                dlg.cancel();
            }
        });
    }

    /**
     * The "留在当前页" button is wired to confirm and only dismisses the dialog. The "返回上一级" button is
     * wired to cancle and leaves the screen through closeOpration.
     */
    private void close() {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("您所输入的内容尚未提交\n确认返回？");
        confirmDialog.setConfirm("留在当前页");
        confirmDialog.setCancle("返回上一级");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                closeOpration();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends the system back key to the same confirmation instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        close();
    }


}
