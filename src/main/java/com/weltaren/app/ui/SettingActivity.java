/*
 * Builds the settings screen: an about row, a cache-size row that clears cached data after a
 * confirmation, a logout button, and one hidden row. Every size is scaled from a 375-wide design
 * by `width`, and the corner radius by `hiegh` over 812. The views are looked up in findViews and
 * then used by initViews, initData and setListener, so findViews has to run before those. One
 * ConfirmDialog serves both the cache prompt and the logout prompt; each click reloads its title,
 * button labels and listener before showing it, which replaces the previous prompt's callbacks.
 * Logout clears the stored token and phone number whether the server call succeeds or fails, but
 * only success returns to the login screen.
 */
package com.weltaren.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.DataCleanManager;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.LogoutResponse;

public class SettingActivity extends StepActivity {
    LinearLayout item_layout1, item_layout2, item_layout3;
    TextView item_text_content, submit;
    BackTitleView titleView;
    /**
     * Shared by the cache, logout and authentication prompts; whichever code shows it last decides
     * which listener its buttons call.
     */
    ConfirmDialog confirmDialog;
    /**
     * Created once, with empty text, in findViews.
     */
    Toast toast;
    TextView item_textview1, item_textview2, item_textview3;
    ImageView item_image1, item_image2;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.setting_activity);
    }

    @Override
    protected void findViews() {
        titleView = (BackTitleView) findViewById(R.id.titleview);


        item_textview1 = (TextView) findViewById(R.id.item_textview1);
        item_textview2 = (TextView) findViewById(R.id.item_textview2);
        item_textview3 = (TextView) findViewById(R.id.item_textview3);


        item_image1 = (ImageView) findViewById(R.id.item_image1);
        item_image2 = (ImageView) findViewById(R.id.item_image2);

        item_layout1 = (LinearLayout) findViewById(R.id.item_layout1);
        item_layout2 = (LinearLayout) findViewById(R.id.item_layout2);
        item_layout3 = (LinearLayout) findViewById(R.id.item_layout3);


        item_text_content = (TextView) findViewById(R.id.item_text_content);
        submit = (TextView) findViewById(R.id.submit);

        // Built once here, so every later prompt reuses the same dialog instance.
        confirmDialog = new ConfirmDialog(getmContext());
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void initViews() {
        // Row height scales 54 design units by width/375, and multiplying first keeps integer
        // division from losing precision: at width 1080, 54*1080/375 = 58320/375 = 155 px, whereas
        // 1080/375*54 would give 2*54 = 108.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 54 * width / 375);
        // The first two rows are given the same LayoutParams object, so they always end up with
        // the same height.
        item_layout1.setLayoutParams(layoutParams);
        item_layout2.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 54 * width / 375);
        // The cache row keeps the same height but adds a scaled top margin, 20*1080/375 = 57 px at
        // width 1080, which separates it from the rows above.
        layoutParams2.setMargins(0, 20 * width / 375, 0, 0);
        item_layout3.setLayoutParams(layoutParams2);
        //前面的文字
        item_textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * width / 375);
        item_textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * width / 375);
        item_textview3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * width / 375);
//里面的文字
        item_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * width / 375);

        //箭头
        item_image1.getLayoutParams().height = 16 * width / 375;
        item_image2.getLayoutParams().height = 16 * width / 375;


        //提交按钮
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) submit.getLayoutParams();
        layoutParams1.width = 283 * width / 375;
        layoutParams1.height = 46 * width / 375;
        layoutParams1.topMargin = 50 * width / 375;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        // The radius scales by height over an 812-tall design: hiegh 2340 gives 2*2340/812 = 5 px.
        // The 1 px stroke below is not scaled.
        gradientDrawable.setCornerRadius(2 * hiegh / 812);
        gradientDrawable.setStroke(1, Color.parseColor("#FF4000"));
        // setBackground only exists from API 16 (Jelly Bean), so older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            submit.setBackgroundDrawable(gradientDrawable);
        } else {
            submit.setBackground(gradientDrawable);
        }
        //padding
        LinearLayout layout001 = (LinearLayout) findViewById(R.id.layout001);


        layout001.setPadding(21 * width / 375, 0, 21 * width / 375, 0);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) layout001.getLayoutParams();
        layoutParams3.topMargin = 16 * width / 375;

        item_layout3.setPadding(21 * width / 375, 0, 21 * width / 375, 0);
    }

    @Override
    protected void initData() {
        titleView.setTitle("设置");
        // The cache size comes back as display text and is shown as is; it is read again after
        // every clear.
        String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        item_text_content.setText(totalCacheSize);
        // While this row stays GONE, its MyHouseListActivity click listener cannot be reached.
        item_layout1.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                // The back arrow closes this screen through the base class; the right-hand title
                // action does nothing.
                SettingActivity.this.closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
        item_layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, labels and listener are set on every click because the logout button
                // reuses the same dialog with other callbacks.
                confirmDialog.setTitle("清理缓存\n会导致下载的内容删除，是\n否确定");
                confirmDialog.setCancle("取消");
                confirmDialog.setConfirm("确定");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                    @Override
                    public void confirm() {
                        if (confirmDialog != null)
                            if (confirmDialog.isShowing())
                                confirmDialog.dismiss();
                        // After the dialog closes, the cache is cleared and its size read again,
                        // so the row shows what remains instead of the old figure.
                        DataCleanManager.clearAllCache(getmContext());
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(getmContext());
                        item_text_content.setText(totalCacheSize);
                    }

                    @Override
                    public void cancle() {
                        if (confirmDialog != null)
                            if (confirmDialog.isShowing())
                                confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });
        item_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getmContext(), AboutUsActivity.class);
                startActivity(intent);
            }
        });
        item_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getmContext(), MyHouseListActivity.class);
                startActivity(intent);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The logout prompt overwrites whatever the cache prompt set on the shared dialog.
                confirmDialog.setTitle("退出登录");
                confirmDialog.setCancle("取消");
                confirmDialog.setConfirm("确定");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                    @Override
                    public void confirm() {
                        // The stored token, or an empty string if there is none, is sent with the
                        // logout request; the answer arrives later in one of the two listeners
                        // below.
                        FxyApplication.defaultApi.logout(
                                SpUtils.getString(getmContext(), Constant.TOKEN, ""), new Response.Listener<LogoutResponse>() {

                                    @Override
                                    public void onResponse(LogoutResponse response) {
                                        SpUtils.remove(getmContext(), Constant.TOKEN);
                                        SpUtils.remove(getmContext(), Constant.PHONE);
                                        // On success the application's activity list is cleared
                                        // through removeAllActivity, and then the login screen is
                                        // started.
                                        FxyApplication.getInstance().removeAllActivity();
                                        getmContext().startActivity(new Intent(getmContext(), LoginActivity.class));
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On failure the local token and phone number are still
                                        // removed, but the user stays on this screen and sees no
                                        // message.
                                        SpUtils.remove(getmContext(), Constant.TOKEN);
                                        SpUtils.remove(getmContext(), Constant.PHONE);
                                    }
                                }
                        );
                        // The dialog closes right after the request is sent, without waiting for
                        // either listener.
                        if (confirmDialog != null)
                            if (confirmDialog.isShowing())
                                confirmDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        if (confirmDialog != null)
                            if (confirmDialog.isShowing())
                                confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

            }
        });
    }

    /**
     * description：显示实名认证对话框
     */
    private void showRZDialog() {
        // The confirm button carries the cancel label and only closes the dialog. The button
        // labelled for authentication triggers cancle(), which opens AuthenticationFirstActivity.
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
                Intent intent = new Intent(SettingActivity.this, AuthenticationFirstActivity.class);
                // The "title" extra passes the heading for the next screen.
                intent.putExtra("title", "身份认证");
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void free() {

    }
}
