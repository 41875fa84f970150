/*
 * Shows the user's profile page and a menu of ten rows, scaling sizes from the screen width
 * against a 375-unit design. Layout sizing runs in initViews, and data loads start when initData
 * puts the pull-to-refresh view into its refreshing state. A refresh can also be set off by an
 * event bus message. Each load calls the myIndex API with the saved token, fills in the name,
 * badge, score, address and photo, and stores a verification code under "Authentication" in shared
 * preferences. Menu clicks read that stored code to decide whether to open a screen, show a
 * pending toast, or show the verification dialog. Sharing, SMS sending with its permission round
 * trip, and double-back-to-exit are handled here too.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.permissions.PermissionsActivity;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageEvent;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.MyIndexResponse;
import io.swagger.client.model.MyIndexResponseResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for the profile tab; width, the progress and toast helpers, getmContext and
 * showImageHeader come from StepActivity, whose lifecycle calls createContent, findViews,
 * initViews, initData and setListener.
 */
public class MineActivity extends StepActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh container; the inflated mine_activity layout is added into it in findViews,
     * and its refresh listener drives every data load.
     */
    PullToRefreshScrollView myScrollView;
    TextView residential_1, weirenzheng, shenfeng, lijirenzheng, renzheng, item_textview1, item_textview2, item_textview3, item_textview4, item_textview5, item_textview6, item_textview7, item_textview8, item_textview9, item_textview10, jifen_text;
    LinearLayout userinfo_layout, item_layout1, item_layout2, item_layout3, item_layout4, item_layout5, item_layout6, item_layout7, item_layout8, item_layout9, item_layout10, unAuthentication, jifen_layout;
    ImageView item_image1, item_image2, item_image3, item_image4, item_image5, item_image6, item_image7, item_image8, item_image9, item_image10, jifen_icon, has_newmine;
    RoundImageView user_header;
    /**
     * Set to true in the verified branch of getdata and read nowhere in the shown code.
     */
    boolean isAuthentication = true;
    /**
     * True when the verified user's type is the owner type; it picks the badge colours in getdata.
     */
    boolean identity = true;
    /**
     * Root of the inflated mine_activity layout; every child view is looked up through it, not
     * through the activity.
     */
    View inflater;
    List<Mine> list;
    View line_10;
    /**
     * One dialog instance, built in findViews and reconfigured on each showRZDialog call.
     */
    ConfirmDialog confirmDialog;
    /**
     * Single toast created with empty text in findViews and reused for every pending-verification
     * message, so its text and gravity are reset before each show.
     */
    Toast toast;

    /**
     * Pairs a title with an int tag.
     */
    class Mine {
        int tag;
        String title;

        Mine(String title, int tag) {
            this.tag = tag;
            this.title = title;

        }
    }

    @Override
    protected void createContent() {
        // The base setup runs before the content view is set and before event bus registration, so
        // events can reach this screen as soon as it exists.
        super.createContent();
        setContentView(R.layout.baselayout);
        // Registration here is matched by the unregister in free; without that, the bus keeps a
        // reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        // The scroll view is in baselayout; everything else is found inside the separately
        // inflated page.
        myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
        // Inflated with a null parent, so the scroll view's own layout params apply once it is
        // added.
        inflater = LayoutInflater.from(this).inflate(R.layout.mine_activity, null);
        myScrollView.addView(inflater);
        userinfo_layout = (LinearLayout) inflater.findViewById(R.id.userinfo_layout);
        weirenzheng = (TextView) inflater.findViewById(R.id.weirenzheng);
        shenfeng = (TextView) inflater.findViewById(R.id.shenfeng);
        residential_1 = (TextView) inflater.findViewById(R.id.residential_1);
        lijirenzheng = (TextView) inflater.findViewById(R.id.lijirenzheng);
        renzheng = (TextView) inflater.findViewById(R.id.renzheng);
        user_header = (RoundImageView) inflater.findViewById(R.id.user_photo);
        unAuthentication = (LinearLayout) inflater.findViewById(R.id.unAuthentication);

        jifen_layout = (LinearLayout) inflater.findViewById(R.id.jifen_layout);
        jifen_icon = (ImageView) inflater.findViewById(R.id.jifen_icon);
        jifen_text = (TextView) inflater.findViewById(R.id.jifen_text);


        item_textview1 = (TextView) inflater.findViewById(R.id.item_textview1);
        item_textview2 = (TextView) inflater.findViewById(R.id.item_textview2);
        item_textview3 = (TextView) inflater.findViewById(R.id.item_textview3);
        item_textview4 = (TextView) inflater.findViewById(R.id.item_textview4);
        item_textview5 = (TextView) inflater.findViewById(R.id.item_textview5);
        item_textview6 = (TextView) inflater.findViewById(R.id.item_textview6);
        item_textview7 = (TextView) inflater.findViewById(R.id.item_textview7);
        item_textview8 = (TextView) inflater.findViewById(R.id.item_textview8);

        item_textview9 = (TextView) inflater.findViewById(R.id.item_textview9);
        item_textview10 = (TextView) inflater.findViewById(R.id.item_textview10);
        item_image1 = (ImageView) inflater.findViewById(R.id.item_image1);
        item_image2 = (ImageView) inflater.findViewById(R.id.item_image2);
        item_image3 = (ImageView) inflater.findViewById(R.id.item_image3);
        item_image4 = (ImageView) inflater.findViewById(R.id.item_image4);
        item_image5 = (ImageView) inflater.findViewById(R.id.item_image5);
        item_image6 = (ImageView) inflater.findViewById(R.id.item_image6);
        item_image7 = (ImageView) inflater.findViewById(R.id.item_image7);
        item_image8 = (ImageView) inflater.findViewById(R.id.item_image8);
        item_image9 = (ImageView) inflater.findViewById(R.id.item_image9);
        item_image10 = (ImageView) inflater.findViewById(R.id.item_image10);
        item_layout1 = (LinearLayout) inflater.findViewById(R.id.item_layout1);
        item_layout2 = (LinearLayout) inflater.findViewById(R.id.item_layout2);
        item_layout3 = (LinearLayout) inflater.findViewById(R.id.item_layout3);
        item_layout4 = (LinearLayout) inflater.findViewById(R.id.item_layout4);
        item_layout5 = (LinearLayout) inflater.findViewById(R.id.item_layout5);
        item_layout6 = (LinearLayout) inflater.findViewById(R.id.item_layout6);
        item_layout7 = (LinearLayout) inflater.findViewById(R.id.item_layout7);
        item_layout8 = (LinearLayout) inflater.findViewById(R.id.item_layout8);
        item_layout9 = (LinearLayout) inflater.findViewById(R.id.item_layout9);
        item_layout10 = (LinearLayout) inflater.findViewById(R.id.item_layout10);
        line_10 = inflater.findViewById(R.id.line_10);
        // The new-content dot belongs to MainActivity and is fetched through its static getter, so
        // this screen can hide it.
        has_newmine = MainActivity.gethas_newmine();
        // Focus is put on the header image here and again after each refresh in FinishRefresh.
        user_header.setFocusable(true);
        user_header.requestFocus();
        user_header.setFocusableInTouchMode(true);
        user_header.requestFocusFromTouch();
        confirmDialog = new ConfirmDialog(this);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every time this screen comes back to the front, the new-content dot is hidden.
        has_newmine.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread, so it can touch views; only events whose isrefer flag is true cause
     * a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        if (event.isIsrefer()) {
            // Setting the refreshing state starts the refresh listener, which calls getdata, so a
            // pushed event reloads the page as a pull would.
            myScrollView.setRefreshing(true);
        }
    }


    @Override
    protected void initViews() {
        // Menu rows are sized before the score badge; both need width from the base class and the
        // views found in findViews.
        initMenuRows();
        initScoreBadge();
    }

    private void initScoreBadge() {
        // Sizes the score pill from the 375-unit design. On a 750 px wide screen it is 152 px wide
        // and 42 px high, with margins of 42 and 18 and a corner radius of 24.
        LinearLayout.LayoutParams jifen_param = (LinearLayout.LayoutParams) jifen_layout.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jifen_icon.getLayoutParams();
        // Integer division rounds down: a 1080 px width gives 1080 * 11 / 375 = 31 px for the
        // icon.
        params.width = params.height = width * 11 / 375;
        jifen_param.width = width * 76 / 375;
        jifen_param.leftMargin = width * 21 / 375;
        jifen_param.topMargin = width * 9 / 375;
        jifen_param.height = width * 21 / 375;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF4317"));
        drawable.setCornerRadius(width * 12 / 375);
        drawable.setStroke(1, Color.parseColor("#FF4317"));
        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            jifen_layout.setBackgroundDrawable(drawable);
        } else {
            jifen_layout.setBackground(drawable);
        }
        params.width = params.height = width * 11 / 375;
        params.rightMargin = width * 3 / 375;
        // Pixel units are used so the text scales with screen width rather than with the user's
        // font setting.
        jifen_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);


    }

    @Override
    protected void initData() {
        // The listener must be set before setRefreshing(true) below, so the first refresh has a
        // listener to call and the first load happens.
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                getdata();

            }
        });
        myScrollView.setRefreshing(true);
        // Scrolling is blocked while refreshing, and only a pull from the top starts a refresh.
        myScrollView.setScrollingWhileRefreshingEnabled(false);
        myScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }


    /**
     * Loads the profile summary. A lock progress overlay is shown until the response or the error
     * callback dismisses it. Both callbacks end the pull-to-refresh state through FinishRefresh.
     */
    private void getdata() {
        showLockTransProgress();
        // The token is read from preferences on each call and falls back to an empty string when
        // none was saved.
        FxyApplication.defaultApi.myIndex(SpUtils.getString(this, Constant.TOKEN, ""), new Response.Listener<MyIndexResponse>() {
            @Override
            public void onResponse(MyIndexResponse response) {
                // Ends the refresh spinner before the code is checked, so it stops for 200, 401
                // and every other code alike.
                new FinishRefresh().execute();
                Integer code = response.getCode();
                dismissLockTransProgress();
                // Only a 200 response updates the page. A 401 shows the exit dialog, and any other
                // code shows the server message as a toast.
                if (code == 200) {
                    MyIndexResponseResult result = response.getResult();
                    LogUtils.e("myIndex", "" + result.toString());
                    String state = result.getState();
                    // Each state string maps to one stored code that onClick reads later:
                    // unverified stores 2, verified stores -1, awaiting approval stores 0, and any
                    // other state stores 1.
                    if (state.equals("未认证")) {
                        // For the unverified state, the state text goes where the name would be,
                        // and the header, badge, row 10 and its divider are hidden so that the
                        // prompt to verify shows instead.
                        weirenzheng.setText(state);
                        SpUtils.putInt(getmContext(), "Authentication", 2);
                        shenfeng.setVisibility(View.GONE);
                        user_header.setVisibility(View.GONE);
                        unAuthentication.setVisibility(View.VISIBLE);
                        line_10.setVisibility(View.GONE);
                        item_layout10.setVisibility(View.GONE);
                    } else if (state.equals("已认证")) {
                        // In the verified state the header, badge, row 10 and its divider come
                        // back, undoing what the unverified and other-state branches hid.
                        SpUtils.putInt(MineActivity.this, "Authentication", -1);
                        unAuthentication.setVisibility(View.GONE);
                        user_header.setVisibility(View.VISIBLE);

                        shenfeng.setVisibility(View.VISIBLE);
                        line_10.setVisibility(View.VISIBLE);
                        item_layout10.setVisibility(View.VISIBLE);
                        isAuthentication = true;
                        String type = result.getType();
                        // Only the owner type counts as owner; a null or different type sets
                        // identity to false, so the badge is amber instead of blue.
                        if ("业主".equals(type)) {
                            identity = true;
                        } else
                            identity = false;
                        GradientDrawable drawable = new GradientDrawable();
                        // The corner radius is 9/375 of the width, about 28 px at a 1080 px width,
                        // which rounds the small badge.
                        drawable.setCornerRadius(width * 9 / 375);
                        drawable.setStroke(1, Color.parseColor("#0076FF"));//设置边框宽度和颜色
                        if (identity) {
                            drawable.setStroke(1, Color.parseColor("#0076FF"));//设置边框宽度和颜色
                            drawable.setColor(Color.parseColor("#0076FF"));

                        } else {
                            drawable.setColor(Color.parseColor("#FFC100"));
                            drawable.setStroke(1, Color.parseColor("#FFC100"));//设置边框宽度和颜色
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            shenfeng.setBackgroundDrawable(drawable);
                        } else {
                            shenfeng.setBackground(drawable);
                        }
                        // The badge text is replaced only for a non-empty type, so a blank type
                        // keeps whatever text the badge had before.
                        if (type != null && !type.equals("")) {
                            shenfeng.setText(type);
                        }
                        // The nickname is shown when present, otherwise a placeholder that says no
                        // nickname has been set.
                        if (result.getNickname() != null && !result.getNickname().equals("")) {
                            weirenzheng.setText(result.getNickname());
                        } else
                            weirenzheng.setText(" 昵称未设置");
                    } else if (state.equals("等待认证审批")) {

                        // Awaiting approval shows the header and the state text but hides the
                        // badge, and does not change row 10 or its divider.
                        SpUtils.putInt(MineActivity.this, "Authentication", 0);
                        unAuthentication.setVisibility(View.GONE);
                        user_header.setVisibility(View.VISIBLE);
                        weirenzheng.setText(result.getState());
                        shenfeng.setVisibility(View.GONE);
                        residential_1.setText(result.getFulladdress());
                    } else {
                        // Any state string that is not one of the three above is treated like
                        // unverified for the layout but stored as 1 instead of 2; onClick handles
                        // both alike.
                        SpUtils.putInt(MineActivity.this, "Authentication", 1);
                        weirenzheng.setText(state);
                        shenfeng.setVisibility(View.GONE);
                        user_header.setVisibility(View.GONE);
                        unAuthentication.setVisibility(View.VISIBLE);
                        line_10.setVisibility(View.GONE);
                        item_layout10.setVisibility(View.GONE);
                    }
                    // Score, address and photo are set after the state branches, so they update in
                    // every state.
                    jifen_text.setText("积分 " + result.getScore());
                    residential_1.setText(result.getFulladdress());
                    // A null or empty photo falls back to the bundled default header image.
                    if (result.getPhoto() != null && !result.getPhoto().equals("")) {
                        showImageHeader(user_header, result.getPhoto());
                    } else {
                        user_header.setImageResource(R.mipmap.default_header);
                    }

                } else if (code == 401) {
                    showExitDialog();
                } else {
                    showToastSafe(response.getMessage());

                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure takes this path: the overlay is removed, the error
                // message is toasted, and the spinner is stopped.
                dismissLockTransProgress();
                showToastSafe(error.getMessage());
                new FinishRefresh().execute();
            }
        });
    }

    @Override
    protected void setListener() {
        // Opens the first verification step with a title extra; showRZDialog opens the same screen
        // the same way.
        lijirenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineActivity.this, AuthenticationFirstActivity.class);
                intent.putExtra("title", "身份认证");
                startActivity(intent);
            }
        });
    }

    @Override
    public void free() {
        // Called by the base class; it pairs with the register in createContent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes and labels the header block and the ten menu rows from the 375-unit design, then makes
     * this activity the click handler for every row.
     */
    private void initMenuRows() {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) myScrollView.getLayoutParams();
        // Pushes the scroll view below the status bar by its measured height.
        params1.topMargin = ScreenUtils.getStatusHeight(this);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userinfo_layout.getLayoutParams();
        // The info block is 60 by 335 design units: at a 1080 px width that is 172 by 964 px after
        // integer division.
        params.height = width * 60 / 375;
        params.width = width * 335 / 375;
        params.leftMargin = width * 20 / 375;
        params.topMargin = width * 20 / 375;
        weirenzheng.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 26 / 375);
        shenfeng.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        residential_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        residential_1.setTextColor(Color.parseColor("#585E66"));
        lijirenzheng.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        lijirenzheng.setTextColor(Color.parseColor("#FFFFFF"));
        renzheng.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        renzheng.setTextColor(Color.parseColor("#585E66"));
        shenfeng.setTextColor(Color.parseColor("#FFFFFF"));

        // Blue pill background for the verify button, with corners at 16/375 of the width.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#0076FF"));
        drawable.setCornerRadius(width * 16 / 375);
        drawable.setStroke(1, Color.parseColor("#0076FF"));//设置边框宽度和颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            lijirenzheng.setBackgroundDrawable(drawable);
        } else {
            lijirenzheng.setBackground(drawable);
        }
        LinearLayout.LayoutParams shenfeng_param = (LinearLayout.LayoutParams) shenfeng.getLayoutParams();
        shenfeng_param.width = width * 34 / 375;
        shenfeng_param.height = width * 18 / 375;
        shenfeng_param.leftMargin = width * 4 / 375;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lijirenzheng.getLayoutParams();
        param.width = width * 90 / 375;
        param.height = width * 31 / 375;
        param.topMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) residential_1.getLayoutParams()).topMargin = width * 1 / 375;
        ((LinearLayout.LayoutParams) renzheng.getLayoutParams()).topMargin = width * 6 / 375;
        LinearLayout.LayoutParams user_header_params = (LinearLayout.LayoutParams) user_header.getLayoutParams();
        user_header_params.width = user_header_params.height = width * 45 / 375;
        LinearLayout all_layout_1 = (LinearLayout) inflater.findViewById(R.id.all_layout_1);
        all_layout_1.setPadding(width * 21 / 375, width * 16 / 375, width * 21 / 375, 0);
        // One params object is shared by all ten rows, each 54/375 of the width high; changing it
        // later would change every row at once.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 54 / 375);
        item_layout1.setLayoutParams(linearParams);
        item_layout2.setLayoutParams(linearParams);
        item_layout3.setLayoutParams(linearParams);
        item_layout4.setLayoutParams(linearParams);
        item_layout5.setLayoutParams(linearParams);
        item_layout6.setLayoutParams(linearParams);
        item_layout7.setLayoutParams(linearParams);
        item_layout8.setLayoutParams(linearParams);
        item_layout9.setLayoutParams(linearParams);
        item_layout10.setLayoutParams(linearParams);
        item_textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview4.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview5.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview6.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview7.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview8.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview9.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_textview10.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        item_image1.getLayoutParams().height = width * 16 / 375;
        item_image2.getLayoutParams().height = width * 16 / 375;
        item_image3.getLayoutParams().height = width * 16 / 375;
        item_image4.getLayoutParams().height = width * 16 / 375;
        item_image5.getLayoutParams().height = width * 16 / 375;
        item_image6.getLayoutParams().height = width * 16 / 375;
        item_image7.getLayoutParams().height = width * 16 / 375;
        item_image8.getLayoutParams().height = width * 16 / 375;
        item_image9.getLayoutParams().height = width * 16 / 375;
        item_image10.getLayoutParams().height = width * 16 / 375;
        // Row titles are set in code; row 10 is the share-key row, and rows 1 to 9 are profile,
        // orders, messages, points, family, access records, settings, feedback and tenant rights.
        item_textview1.setText("我的资料");

        item_textview10.setText("分享钥匙给朋友");
        item_textview2.setText("我的订单");
        item_textview3.setText("我的消息");
        item_textview4.setText("钻石积分");
        item_textview5.setText("家庭成员");
        item_textview6.setText("出入查询");
        item_textview7.setText("设置");
        item_textview8.setText("建议反馈");
        item_textview9.setText("租户权限");
        // All rows route to onClick below, which switches on the view id.
        item_layout1.setOnClickListener(this);
        item_layout2.setOnClickListener(this);
        item_layout3.setOnClickListener(this);
        item_layout4.setOnClickListener(this);
        item_layout5.setOnClickListener(this);
        item_layout6.setOnClickListener(this);
        item_layout7.setOnClickListener(this);
        item_layout8.setOnClickListener(this);
        item_layout9.setOnClickListener(this);
        item_layout10.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Reads the code stored by getdata. Before the first successful load nothing is stored, so
        // it falls back to -2, which matches no inner case, and gated rows do nothing when tapped.
        int authentication = SpUtils.getInt(this, "Authentication", -2);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Profile, messages and settings open whatever the stored code; every other row needs
            // code -1 (verified).
            case R.id.item_layout1:
                intent.setClass(this, PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.item_layout2:
                switch (authentication) {
                    case -1:
                        // Orders switch MainActivity to pager page 2 instead of opening a new
                        // activity.
                        MainActivity.setPager(2);
                        break;
                    case 0:
                        // Code 0 means awaiting approval: a centred toast is shown and nothing
                        // opens.
                        toast.setText(getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    // Codes 1 and 2 both open the dialog that offers to go to verification.
                    case 1:
                        showRZDialog();
                        break;
                    case 2:
                        showRZDialog();
                        break;
                }
                break;
            case R.id.item_layout3:
                // Messages switch MainActivity to pager page 1, with no verification check.
                MainActivity.setPager(1);
                break;
            case R.id.item_layout4:
                switch (authentication) {
                    case -1:
                        intent.setClass(this, MyScoreActivity.class);
                        startActivity(intent);
                        break;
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
                }
                break;
            case R.id.item_layout5:
                switch (authentication) {
                    case -1:
                        startActivity(new Intent(this, FamilyMemberActivity.class));
                        break;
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
                }
                break;
            case R.id.item_layout6:
                switch (authentication) {
                    case -1:
                        startActivity(new Intent(MineActivity.this, AccessInquiryActivity.class));
                        break;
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
                }
                break;
            case R.id.item_layout7:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.item_layout8:
                switch (authentication) {
                    case -1:
                        startActivity(new Intent(this, MyAdviceActivity.class));
                        break;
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
                }
                break;
            case R.id.item_layout9:
                switch (authentication) {
                    case -1:
                        intent.setClass(this, TenantAuthorityActivity.class);
                        startActivity(intent);
                        break;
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
                }
                break;

            case R.id.item_layout10:
                switch (authentication) {
                    case -1:
                        // Row 10, share key, opens the house list when verified; in the unverified
                        // layouts this row is hidden anyway.
                        intent.setClass(this, MyHouseListActivity.class);
                        startActivity(intent);
                        break;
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
                }
                break;
        }
    }

    /**
     * Resets the title, labels and listener on the shared dialog each time, so later calls never
     * keep an old listener.
     */
    private void showRZDialog() {
        confirmDialog.setTitle("您还没有通过认证");
        // The label set through setConfirm reads cancel, and its callback confirm() only
        // dismisses; the label set through setCancle reads go to verification, and cancle() opens
        // that screen.
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("去认证");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                // Opens the same verification screen, with the same title extra, as the button in
                // setListener.
                Intent intent = new Intent(MineActivity.this, AuthenticationFirstActivity.class);
                intent.putExtra("title", "身份认证");
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * Offers three share targets. Position 0 goes to the SMS composer, 1 to WEIXIN and 2 to QQ
     * through the share library, and any other position does nothing.
     */
    public void showShareKeyDialog() {
        AlertView alertView = new AlertView("分享钥匙给朋友", null, "取消", null, new String[]{"手机联系人", "微信联系人", "QQ联系人"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        share_ems();
                        break;
                    case 1:
                        share_qq(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        share_qq(SHARE_MEDIA.QQ);
                }

            }
        });
        alertView.show();
    }

    /**
     * Shares a web link card with a thumbnail, title and description to the given platform;
     * results are reported through shareListener.
     */
    private void share_qq(SHARE_MEDIA platform) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission request uses code 123, which onRequestPermissionsResult does not
            // handle, and the share below starts without waiting for the user's answer.
            ActivityCompat.requestPermissions(MineActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS}
                    , 123);
        }
        UMImage image = new UMImage(getmContext(), "http://www.share-images.example/attached/image/20160529/20160529190140_8091.jpg");
        UMWeb web = new UMWeb("http://www.baidu.com");
        web.setTitle("钥匙");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("钥匙");//描述
        // The callback is the shareListener field, built when the activity object is created, so
        // it is never null here.
        new ShareAction(this).withMedia(web).setCallback(shareListener).setPlatform(platform).share();
    }

    /**
     * Reports the share outcome with long toasts; the start callback does nothing, and an error
     * toast appends the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getmContext(), "成功了", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getmContext(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getmContext(), "取消了", Toast.LENGTH_LONG).show();

        }

    };

    /**
     * Request code shared by the permission screen result in onActivityResult and the runtime
     * result in onRequestPermissionsResult; both lead to smsOpera when the permission is there.
     */
    public final static int CAMERAPRESS = 8278;

    /**
     * Below API 23 the permission was granted at install time, so the SMS is sent straight away.
     * From API 23 on, a missing SEND_SMS permission opens the permission screen instead; a granted
     * one sends it straight away too.
     */
    public void Sms() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ActivityCompat.checkSelfPermission(MineActivity.this, Manifest.permission.SEND_SMS);
            if (i != PackageManager.PERMISSION_GRANTED) {
                // A zero duration is passed, which matches Toast.LENGTH_SHORT.
                showToastSafe("请打开电话权限", 0);
                startPermissionsActivity();
            } else {
                smsOpera();
            }
        } else {
            smsOpera();
        }
    }

    private void startPermissionsActivity() {
        // The result of the permission screen comes back to onActivityResult with CAMERAPRESS as
        // the request code.
        PermissionsActivity.startActivityForResult(this, CAMERAPRESS, Manifest.permission.SEND_SMS);
    }

    private void smsOpera() {
        // Sends one text through the default SmsManager with no sent or delivery intents, so
        // nothing reports whether it arrived.
        SmsManager.getDefault().sendTextMessage("1", "adfada", "textSms", null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 1: the permission screen came back without the SMS permission
        if (requestCode == CAMERAPRESS && resultCode == 1) {
            // Any other result code under CAMERAPRESS is taken as granted and the SMS is sent.
            showToastSafe("依然没有打开发送短信权限", Toast.LENGTH_SHORT);
        } else if (requestCode == CAMERAPRESS) {
            smsOpera();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERAPRESS) {
            // An empty result array counts as denied; only the first entry is checked because the
            // SMS request asks for one permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                smsOpera();
            } else {
                Toast.makeText(MineActivity.this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void share_ems() {
        // The number only gates the intent; the smsto URI carries no recipient, so the user picks
        // one in the SMS app.
        String number = "1";
        if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
            //其中number是String类型
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // The link goes in the sms_body extra, which prefills the message text in the
            // composer.
            smsIntent.putExtra("sms_body", "http://www.baidu.com");
            startActivity(smsIntent);
        }
    }


    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Two presses less than 2000 ms apart exit the app: a press at t = 10000 sets
            // mExitTime, a second at 11500 gives 1500, which is not more than 2000, so exitApp
            // runs.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MineActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                FxyApplication.getInstance().exitApp(); // 调用退出所有Activity的方法
            }
            // Back is always consumed, so this screen never finishes through the default back
            // handling.
            return true;
        }
        // Keys other than back get the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does no background work. It only moves the end of the refresh to onPostExecute, on the main
     * thread, after the current callback has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Focus goes back to the header image before the refresh ends, as in findViews.
            user_header.setFocusable(true);
            user_header.requestFocus();
            user_header.setFocusableInTouchMode(true);
            user_header.requestFocusFromTouch();
            // Resets the pull-to-refresh view so the user can pull again; without this the spinner
            // stays and further pulls are ignored.
            myScrollView.onRefreshComplete();
        }

    }
}
