/*
 * Home screen that loads one index response from the server and spreads it over a pull-to-refresh
 * page: the user's verification status, a banner pager, weather, today's and tomorrow's
 * driving-restriction numbers, four shortcut buttons and up to two forum post pagers. findViews
 * inflates the page and looks up the widgets, initViews sizes them against a 375-unit design
 * width, initData builds the lists and adapters and starts the first load, and setListener wires
 * the taps. Each load goes through getdata, which keeps the result in data and writes the
 * verification state through SpUtils under "Authentication". The shortcut handlers read that flag
 * back to choose between opening a screen, showing a pending toast or asking the user to verify.
 * Code scanning for unlocking, calling the property phone and EventBus reload requests come back
 * through onActivityResult, onRequestPermissionsResult and messageEventBus.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weltaren.app.R;
import com.weltaren.app.adapter.BannerPagerAdapter;
import com.weltaren.app.adapter.CommunityLifePagerAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.listener.CommunityLayoutListener;
import com.weltaren.app.permissions.PermissionsActivity;
import com.weltaren.app.permissions.PermissionsChecker;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MessageEvent;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.WeatherUtils;
import com.weltaren.app.views.CommunityLayout;
import com.weltaren.app.views.RoundImageView;
import com.weltaren.app.views.SmoothTransIndicator;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.swagger.client.model.GetIndexModelResponse;
import io.swagger.client.model.GetIndexModelResponseResult;
import io.swagger.client.model.GetIndexModelResponseResultBanners;
import io.swagger.client.model.GetIndexModelResponseResultForums;
import io.swagger.client.model.GetIndexModelResponseResultIcons;
import io.swagger.client.model.GetIndexModelResponseResultTraffic;
import io.swagger.client.model.GetIndexModelResponseResultUsermodel;
import io.swagger.client.model.GetIndexModelResponseResultWeather;
import io.swagger.client.model.LockVO;
import io.swagger.client.model.PostModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener through onRefresh, while the pull gesture on the
 * page itself is handled by the PullToRefreshScrollView listener registered in initData, which
 * calls getdata.
 */
public class HomePageActivity extends StepActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * What-code that onRefresh posts to the default handler after two seconds. It has the same
     * value as REQUEST_CODE, but the two travel different routes, handler messages versus activity
     * results, so they are never compared with each other.
     */
    private static int REFRESH_COMPLETE = 1001;
    /**
     * Only onRefresh increments this counter, and the code shown never reads it back.
     */
    int refreshCount = 0;//刷新次数
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint, because the current time minus 0 exceeds 2000.
     */
    private long mExitTime;
    ViewPager viewpager,viewpager_community,viewpager_life;//广告viewpager、社区动态viewpager、生活动态viewpager
    CommunityLayout community,life;//社区动态根布局控件，生活动态根布局控件
    RelativeLayout banner_layout,maintenance_layout,send_layout,unlock_layout,phone_layout;//banner的根布局,维修布局,发送，我要开，物业电话根布局
    LinearLayout viewpager_life_layout,viewpager_community_layout;//社区动态，生活动态viewpager根布局
    LinearLayout weather_layout,limit_line_layout,app_btn_layout,userinfo_layout,unAuthentication/*未认证根布局*/;//天气根布局,限行根布局,app按钮根布局
    TextView weirenzheng,shenfeng/*身份*/,residential_1/*小区名字*/,lijirenzheng/*立即认证*/,renzheng/*点击认证父控件*/,
            wear_text,wear_Air_temperature,wear_date,limit_line_td1,
            limit_line_td2,/*限行单双号*/limit_line_tm,//限行明天
            maintenance_textview,send_textview,unlock_textview,phone_textview;//维修，发送，我要开文字lable
    ImageView wear_icon1,wear_icon2;//穿衣文字图标，天气icon
    LinearLayout limit_line_lay;//限行与明天父控件
    TextView limit_line_title;
    ImageView maintenance_iamgeview,send_imageview,unlock_imageview,phone_imageview;//维修，发送，我要开，物业电话文字icon
    PullToRefreshScrollView myScrollView;//下拉刷新根布局
    CommunityLifePagerAdapter community_adapter,life_adapter;//社区动态适配器，生活动态适配器
    BannerPagerAdapter bannder_adapter ;//banner广告适配器
    SmoothTransIndicator mSmoothTransIndicator;//banner分段视差控件
    List<GetIndexModelResponseResultBanners> banner_list;//banner广告数据
    List<PostModel> list_community,list_life;//社区动态viewpager适配器数据 ，生活动态viewpager适配器数据
    /**
     * Request code for the CaptureActivity launched by startIcon. onActivityResult uses it to pick
     * out the scan result.
     */
    private static final int REQUEST_CODE_SCAN = 2011;
    /**
     * One dialog shared by showRZDialog and doCallPhone. Each of them resets the title, both
     * labels and the listener before showing it, so neither depends on what the other left behind.
     */
    ConfirmDialog confirmDialog;
    /**
     * A single Toast is created in findViews and reused by the shortcut handlers. They reset its
     * text and gravity before each showToastSafe call, so a later tap replaces the message rather
     * than queueing another toast.
     */
    Toast toast;
    RoundImageView user_header;
    View view_line1;
    TextView view_line2;

    /**
     * Read by initViews to choose between the avatar-and-role view and the unverified block.
     * getdata sets it to false when the server reports the unverified state.
     */
    boolean isAuthentication = true;//是否认证
    /**
     * True styles the role badge blue and false styles it amber. getdata sets it from the user
     * type: false only for the tenant type string and true for any other value.
     */
    boolean identity = true;//身份：租户还是业主
    /**
     * Request code passed to PermissionsActivity for CALL_PHONE. onActivityResult treats a result
     * code of 1 on this request as the permission still being refused.
     */
    private static int REQUEST_CODE = 1001;
    /**
     * Filled by doCallPhone from data before the call dialog opens. The dialog's call button reads
     * it later, so it must hold the number at the moment the dialog is shown.
     */
    String wuye_phone = "";
    View inflater;//将下拉刷新和主体内容用容器装起来
    /**
     * Request code for the camera and storage permission request in the unlock handler.
     * onRequestPermissionsResult acts only on this code.
     */
    public static final int CAMERAPRESS = 8278;
    @Override
    protected void createContent() {
        // EventBus registration here is paired with the unregister in free. Without it,
        // messageEventBus would never receive reload events.
        super.createContent();
        setContentView(R.layout.baselayout);
        EventBus.getDefault().register(this);//在当前activity中注册EventBus

    }
    @Override
    protected void findViews() {

        myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
        // The content is inflated with a null parent, so layout parameters come from the
        // PullToRefreshScrollView it is added to. Every other widget below is looked up inside
        // this view rather than in the activity layout.
        inflater = LayoutInflater.from(this).inflate(R.layout.homepager_scrollview, null);
        // The content goes inside the pull-to-refresh container, so the whole page scrolls and can
        // be pulled down as a single unit.
        myScrollView.addView(inflater);
        viewpager = (ViewPager) inflater.findViewById(R.id.viewpager);
        userinfo_layout = (LinearLayout) inflater.findViewById(R.id.userinfo_layout);
        weirenzheng = (TextView) inflater.findViewById(R.id.weirenzheng);
        shenfeng = (TextView) inflater.findViewById(R.id.shenfeng);
        residential_1 = (TextView) inflater.findViewById(R.id.residential_1);
        lijirenzheng = (TextView) inflater.findViewById(R.id.lijirenzheng);
        renzheng = (TextView) inflater.findViewById(R.id.renzheng);
        user_header = (RoundImageView) inflater.findViewById(R.id.user_photo);
        unAuthentication = (LinearLayout) inflater.findViewById(R.id.unAuthentication);
        mSmoothTransIndicator = (SmoothTransIndicator) inflater.findViewById(R.id.indicator_circle_line);
        banner_layout = (RelativeLayout) inflater.findViewById(R.id.banner_layout);
        weather_layout = (LinearLayout) inflater.findViewById(R.id.weather_layout);
        wear_icon1 = (ImageView) inflater.findViewById(R.id.wear_icon1);//穿衣icon
        wear_icon2 = (ImageView) inflater.findViewById(R.id.wear_icon2);//天气icon
        wear_text = (TextView) inflater.findViewById(R.id.wear_text);
        wear_Air_temperature = (TextView) inflater.findViewById(R.id.wear_Air_temperature);
        wear_date = (TextView) inflater.findViewById(R.id.wear_date);
        limit_line_layout = (LinearLayout) inflater.findViewById(R.id.limit_line_layout);
        limit_line_lay = (LinearLayout) inflater.findViewById(R.id.limit_line_lay);
        limit_line_title = (TextView) inflater.findViewById(R.id.limit_line_title);
        limit_line_td1 = (TextView) inflater.findViewById(R.id.limit_line_td1);
        limit_line_td2 = (TextView) inflater.findViewById(R.id.limit_line_td2);
        limit_line_tm = (TextView) inflater.findViewById(R.id.limit_line_tm);
        app_btn_layout = (LinearLayout) inflater.findViewById(R.id.app_btn_layout);
        maintenance_iamgeview = (ImageView) inflater.findViewById(R.id.maintenance_iamgeview);
        send_imageview = (ImageView) inflater.findViewById(R.id.send_imageview);
        unlock_imageview = (ImageView) inflater.findViewById(R.id.unlock_imageview);
        phone_imageview = (ImageView) inflater.findViewById(R.id.phone_imageview);
        phone_textview = (TextView) inflater.findViewById(R.id.phone_textview);
        maintenance_textview = (TextView) inflater.findViewById(R.id.maintenance_textview);
        send_textview = (TextView) inflater.findViewById(R.id.send_textview);
        unlock_textview = (TextView) inflater.findViewById(R.id.unlock_textview);
        community = (CommunityLayout) inflater.findViewById(R.id.community);
        life = (CommunityLayout) inflater.findViewById(R.id.life_dynamic);
        viewpager_life_layout = (LinearLayout) inflater.findViewById(R.id.viewpager_life_layout);
        viewpager_community_layout = (LinearLayout) inflater.findViewById(R.id.viewpager_community_layout);
        viewpager_community = (ViewPager) inflater.findViewById(R.id.viewpager_community);//社区动态viewpager
        viewpager_life = (ViewPager) inflater.findViewById(R.id.viewpager_life);//生活动态viewpager
        maintenance_layout = (RelativeLayout) inflater.findViewById(R.id.maintenance_layout);//报修根布局
        send_layout = (RelativeLayout) inflater.findViewById(R.id.send_layout);//发送根布局
        unlock_layout = (RelativeLayout) inflater.findViewById(R.id.unlock_layout);//解锁根布局
        phone_layout = (RelativeLayout) inflater.findViewById(R.id.phone_layout);//物业电话根布局
        // The dialog and the toast are built here, once, and reused by every click handler, so
        // findViews must run before setListener wires those handlers.
        confirmDialog = new ConfirmDialog(getmContext());
        toast = Toast.makeText(HomePageActivity.this, "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void initViews() {

        // Every field used in this method is assigned in findViews, so findViews must already have
        // run. The scroll view is pushed down by the status bar height.
        LinearLayout.LayoutParams myScrollView_params = (LinearLayout.LayoutParams) myScrollView.getLayoutParams();
        myScrollView_params.topMargin = ScreenUtils.getStatusHeight(HomePageActivity.this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userinfo_layout.getLayoutParams();//根布局params
        // All sizes scale a 375-unit design width to the real width in pixels. Multiplying before
        // dividing keeps integer precision; for example, with width 1080 the height is 60*1080/375
        // = 64800/375 = 172 after truncation.
        layoutParams.height = 60*width/375;
        layoutParams.width = 335*width/375;
        layoutParams.leftMargin = 20* width /375;
        layoutParams.topMargin = 20*width/375;
        // COMPLEX_UNIT_PX makes the scaled number a raw pixel size, so no density conversion is
        // applied on top of the width scaling.
        weirenzheng.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26* width /375);
        shenfeng.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12* width /375);
        residential_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16* width /375);
        residential_1.setTextColor(Color.parseColor("#585E66"));
        lijirenzheng.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        lijirenzheng.setTextColor(Color.parseColor("#FFFFFF"));
        renzheng.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*width/375);
        renzheng.setTextColor(Color.parseColor("#585E66"));
        shenfeng.setTextColor(Color.parseColor("#FFFFFF"));
        //立即认证样式
        GradientDrawable txAddGradientDrawable0 = new GradientDrawable();
        txAddGradientDrawable0.setColor(Color.parseColor("#0076FF"));
        txAddGradientDrawable0.setCornerRadius(16*width/375);
        txAddGradientDrawable0.setStroke(1, Color.parseColor("#0076FF"));
        // setBackground exists only from API 16 (JELLY_BEAN). Older devices get the equivalent
        // setBackgroundDrawable. The same split recurs wherever a drawable is applied.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            lijirenzheng.setBackgroundDrawable(txAddGradientDrawable0);
        } else {
            lijirenzheng.setBackground(txAddGradientDrawable0);
        }

        LinearLayout.LayoutParams shenfeng_param = (LinearLayout.LayoutParams) shenfeng.getLayoutParams();
        shenfeng_param.width = 34*width/375;
        shenfeng_param.height =18*width/375;
        shenfeng_param.leftMargin = 4*width/375;

        LinearLayout.LayoutParams lijirenzheng_param = (LinearLayout.LayoutParams) lijirenzheng.getLayoutParams();
        lijirenzheng_param.width = 90*width/375;
        lijirenzheng_param.height =31*width/375;
        lijirenzheng_param.topMargin = 4*width/375;

        LinearLayout.LayoutParams residential_1_param = (LinearLayout.LayoutParams) residential_1.getLayoutParams();
        residential_1_param.topMargin = 1*width/375;

        LinearLayout.LayoutParams renzheng_param = (LinearLayout.LayoutParams) renzheng.getLayoutParams();
        renzheng_param.topMargin = 6*width/375;

        LinearLayout.LayoutParams user_photo_param = (LinearLayout.LayoutParams) user_header.getLayoutParams();
        user_photo_param.width = 45*width/375;
        user_photo_param.height = 45*width/375;

        /*****设置身份样式**********/
        GradientDrawable txAddGradientDrawable = new GradientDrawable();
        txAddGradientDrawable.setCornerRadius(9*width/375);
        txAddGradientDrawable.setStroke(1, Color.parseColor("#0076FF"));

        // At this point the fields still hold whatever they were initialised with or last set to.
        // The server's actual state is applied later in getdata.
        if (isAuthentication) {
            unAuthentication.setVisibility(View.GONE);
            user_header.setVisibility(View.VISIBLE);
            shenfeng.setVisibility(View.VISIBLE);
            if(identity){//业主
                txAddGradientDrawable.setStroke(1, Color.parseColor("#0076FF"));
                txAddGradientDrawable.setColor(Color.parseColor("#0076FF"));
            }else{//租户
                txAddGradientDrawable.setColor(Color.parseColor("#FFC100"));
                txAddGradientDrawable.setStroke(1, Color.parseColor("#FFC100"));
            }
        } else {
            shenfeng.setVisibility(View.GONE);
            user_header.setVisibility(View.GONE);
            unAuthentication.setVisibility(View.VISIBLE);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            shenfeng.setBackgroundDrawable(txAddGradientDrawable);
        } else {
            shenfeng.setBackground(txAddGradientDrawable);
        }

        LinearLayout.LayoutParams banner_layout_param = (LinearLayout.LayoutParams) banner_layout.getLayoutParams();
        banner_layout_param.width = 335*width/375;
        banner_layout_param.leftMargin = 20*width/375;
        banner_layout_param.height = 190*width/375;

        RelativeLayout.LayoutParams viewpager_param = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
        viewpager_param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        viewpager_param.height = 160*width/375;
        viewpager_param.topMargin = 16*width/375;

        mSmoothTransIndicator.setDistanceType(2);
        mSmoothTransIndicator.setRadius(2* width /375);

        LinearLayout.LayoutParams weather_layout_param = (LinearLayout.LayoutParams) weather_layout.getLayoutParams();
        weather_layout_param.width = 335*width/375;
        weather_layout_param.leftMargin = 20*width/375;
        weather_layout_param.height = 84*width/375;
        weather_layout_param.topMargin = 18*width/375;
        // One drawable instance backs both weather_layout and app_btn_layout. Drawables share
        // their state between the views that use them, so changing its colour or radius changes
        // both cards.
        GradientDrawable weatherWhiteGradientDrawable = new GradientDrawable();
        weatherWhiteGradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        weatherWhiteGradientDrawable.setCornerRadius(6*width/375);
        weatherWhiteGradientDrawable.setStroke(1, Color.parseColor("#FFFFFF"));
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            weather_layout.setBackgroundDrawable(weatherWhiteGradientDrawable);
            app_btn_layout.setBackgroundDrawable(weatherWhiteGradientDrawable);
        } else {
            weather_layout.setBackground(weatherWhiteGradientDrawable);
            app_btn_layout.setBackground(weatherWhiteGradientDrawable);
        }

        // Padding is applied after the background is set. Setting a background drawable can reset
        // padding to the drawable's own, so this order keeps the scaled values.
        weather_layout.setPadding(13*width/375,9*width/375,10*width/375,8*width/375);
        wear_icon1.getLayoutParams().width = 21*width/375;
        wear_icon1.getLayoutParams().height = 21*width/375;
        wear_icon2.getLayoutParams().width = 21*width/375;
        wear_icon2.getLayoutParams().height = 21*width/375;

        LinearLayout.LayoutParams wear_text_param = (LinearLayout.LayoutParams) wear_text.getLayoutParams();
        wear_text_param.leftMargin = 14 * width /375;//穿衣指数文字距大文字的距离

        wear_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12* width /375);//穿衣指数小文字
        wear_Air_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17* width /375);//温度
        wear_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12* width /375);//时间
        limit_line_layout.getLayoutParams().width = 88*width/375;//限行根布局宽
        limit_line_layout.getLayoutParams().height = 67*width/375;//限行根布局高
        limit_line_title.getLayoutParams().height = 22*width/375;//限行四字高
        limit_line_title.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;//限行四字宽

        LinearLayout.LayoutParams limit_line_lay_params = (LinearLayout.LayoutParams) limit_line_lay.getLayoutParams();//限行单双号布局
        limit_line_lay_params.width = 44*width/375;
        limit_line_lay_params.height = 28*width/375;
        limit_line_lay_params.gravity = Gravity.CENTER;

        // view_line2 is looked up here rather than in findViews. getdata toggles its visibility,
        // so it depends on initViews having run first.
        view_line2 = (TextView) inflater.findViewById(R.id.view_line2);//限行单双号分割线
        view_line2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20* width /375);
        view_line2.setText("|");
        view_line2.setTextColor(getResources().getColor(R.color.text_gray_81));
        // These params belong to limit_line_tm, tomorrow's restriction text, which wraps its
        // content. Its text size is still scaled.
        LinearLayout.LayoutParams limit_line_td2_param = (LinearLayout.LayoutParams) limit_line_tm.getLayoutParams();//限行明天
        limit_line_td2_param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        limit_line_td2_param.height =LinearLayout.LayoutParams.WRAP_CONTENT;
        limit_line_tm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12* width /375);

        LinearLayout.LayoutParams app_btn_layout_param = (LinearLayout.LayoutParams) app_btn_layout.getLayoutParams();//app跳转更多布局
        app_btn_layout_param.width = 335*width/375;
        app_btn_layout_param.leftMargin = 20*width/375;
        app_btn_layout_param.height = 84*width/375;
        app_btn_layout_param.topMargin = 12*width/375;

        // One LayoutParams object is shared by all four shortcut icons. Each icon is 28 design
        // units square and centred horizontally, and editing this object later would resize all
        // four at once.
        RelativeLayout.LayoutParams maintenance_iamgeview_param = new RelativeLayout.LayoutParams(28*width/375, 28*width/375);
        maintenance_iamgeview_param.topMargin = 17*width/375;
        maintenance_iamgeview_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        maintenance_iamgeview.setLayoutParams(maintenance_iamgeview_param);
        send_imageview.setLayoutParams(maintenance_iamgeview_param);
        unlock_imageview.setLayoutParams(maintenance_iamgeview_param);
        phone_imageview.setLayoutParams(maintenance_iamgeview_param);

        // The four labels sit 9 design units above the bottom of their shortcut cells. Their text
        // sizes are scaled below to match.
        RelativeLayout.LayoutParams phone_textview_param = (RelativeLayout.LayoutParams) phone_textview.getLayoutParams();
        phone_textview_param.bottomMargin = 9*width/375;
        RelativeLayout.LayoutParams maintenance_textview_param = (RelativeLayout.LayoutParams) maintenance_textview.getLayoutParams();
        maintenance_textview_param.bottomMargin = 9*width/375;
        RelativeLayout.LayoutParams send_textview_param = (RelativeLayout.LayoutParams) send_textview.getLayoutParams();
        send_textview_param.bottomMargin = 9*width/375;
        RelativeLayout.LayoutParams unlock_textview_param = (RelativeLayout.LayoutParams) unlock_textview.getLayoutParams();
        unlock_textview_param.bottomMargin = 9*width/375;

        phone_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*width/375);
        maintenance_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*width/375);
        send_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*width/375);
        unlock_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*width/375);


        // The community and life sections are left-aligned with the cards above at 20 design
        // units. They differ only in top margin, 15 versus 24.
        LinearLayout.LayoutParams community_param = (LinearLayout.LayoutParams) community.getLayoutParams();
        community_param.topMargin = 15*width/375;
        community_param.leftMargin = 20*width/375;
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) life.getLayoutParams();
        linearLayoutParams.leftMargin = 20*width/375;
        linearLayoutParams.topMargin = 24*width/375;


        // These are the section titles shown before any data arrives. getdata overwrites them with
        // the forum names from the server.
        community.setTitleString("社区动态");
        life.setTitleString("社区生活");
        community.setAllString("全部");
        life.setAllString("全部");
        community.setBackImage(getResources().getDrawable(R.mipmap.forward));
        life.setBackImage(getResources().getDrawable(R.mipmap.forward));

        // Keeps up to three banner pages on each side of the current one alive, so swiping does
        // not rebuild them.
        viewpager.setOffscreenPageLimit(3);


        // Both post pagers share one params object: pages 259 by 238 design units with 20-unit
        // side margins and 12 units between pages.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(259*width/375, 238*width/375);
        params.topMargin = 12*width/375;
        params.leftMargin = 20*width/375;
        params.rightMargin = 20*width/375;
        viewpager_community.setLayoutParams(params);
        viewpager_life.setLayoutParams(params);
        viewpager_community.setPageMargin(12*width/375);
        viewpager_life.setPageMargin(12*width/375);
        viewpager_life.setOffscreenPageLimit(3);
        viewpager_community.setOffscreenPageLimit(3);

        // Touches anywhere on the surrounding layout are replayed into the pager, so a swipe
        // beside the narrow page area still turns pages. The pager's return value decides whether
        // the event is consumed.
        inflater.findViewById(R.id.viewpager_community_layout).setOnTouchListener(new View.OnTouchListener() {//将外层布局的touch事件转交给viewpager
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager_community.dispatchTouchEvent(event);
            }
        });
        inflater.findViewById(R.id.viewpager_life_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager_life.dispatchTouchEvent(event);
            }
        });
    }


    @Override
    protected void initData() {
        // Existing lists are reused and cleared. The adapters below hold these same list objects.
        // getdata replaces banner_list and refills list_community and list_life.
        if (banner_list == null) {
            banner_list = new ArrayList<GetIndexModelResponseResultBanners>();
        } else {
            banner_list.clear();
        }
        if (list_community == null){
            list_community = new ArrayList<PostModel>();
        }else{
            list_community.clear();
        }

        if (list_life == null){
            list_life = new ArrayList<PostModel>();
        }else{
            list_life.clear();
        }


        // Each adapter holds the list object passed to it here, so getdata fills these lists in
        // place rather than replacing them.
        community_adapter = new CommunityLifePagerAdapter(HomePageActivity.this,list_community);//社区动态adapter
        life_adapter = new CommunityLifePagerAdapter(HomePageActivity.this,list_life);//生活动态adapter
        viewpager_community.setAdapter(community_adapter);
        viewpager_life.setAdapter(life_adapter);
        // The page's own pull gesture lands here. Pull-to-refresh, EventBus reload requests and
        // the first load all reach getdata through this listener.
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新触发
              getdata();
            }
        });

        // Putting the view into the refreshing state is what starts the first load. With this
        // library, a manual refresh calls the listener registered just above, which calls getdata.
        myScrollView.setRefreshing(true);
        myScrollView.setScrollingWhileRefreshingEnabled(true);
        // Only a downward pull from the top of the page starts a refresh. Scrolling remains
        // possible while a refresh is running.
        myScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    /**
     * Runs on the main thread because it touches views. An event whose isIsrefer() is true
     * triggers the same refresh, and therefore the same getdata call, as a pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent.isIsrefer()) {
            myScrollView.setRefreshing(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Taps on either post pager area only log the current page index. Opening a forum goes
        // through the listeners that getdata adds to the section headers.
        viewpager_life_layout.setOnClickListener(new View.OnClickListener() {//生活item点击
            @Override
            public void onClick(View v) {
                LogUtils.e("点击", viewpager_life.getCurrentItem() + "");
            }
        });
        viewpager_community_layout.setOnClickListener(new View.OnClickListener() {//社区item点击
            @Override
            public void onClick(View v) {
                LogUtils.e("点击", viewpager_community.getCurrentItem() + "");

            }
        });
        // Unlike the other shortcuts, this one does not wait for data. It acts on whatever flag
        // SpUtils already holds, even before the first response arrives.
        maintenance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//根布局点击监听
                // getdata writes the flag: -1 authenticated, 0 awaiting approval, 1 rejected, 2
                // unauthenticated. The default of -2 matches no case, so while nothing is stored a
                // tap does nothing.
                switch (SpUtils.getInt(getmContext(), "Authentication", -2)) {//是否认证标识
                    case -1://已认证：
                        Intent intent = new Intent(HomePageActivity.this, FamilyRepairServiceActivity.class);
                        startActivity(intent);
                        break;
                    case 0://审批中；
                        toast.setText(getmContext().getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1://未通过审批
                    case 2://：未认证;
                        showRZDialog();
                        break;
                }
            }
        });
        send_layout.setOnClickListener(new View.OnClickListener() {//发送根布局点击监听
            @Override
            public void onClick(View v) {
                // Until the first successful response sets data, this button is inert. The same
                // guard protects the unlock and user-info taps.
                if (data == null){
                    return;
                }
                switch (SpUtils.getInt(getmContext(), "Authentication", -2)) {//是否认证标识
                    case -1://已认证：
                        Intent intent = new Intent(HomePageActivity.this, CommunityAdviceActivity.class);
                        startActivity(intent);
                        break;
                    case 0://审批中；
                        toast.setText(getmContext().getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1://未通过审批
                    case 2://：未认证;
                        showRZDialog();
                        break;
                }
            }
        });
        unlock_layout.setOnClickListener(new View.OnClickListener() {//解锁根布局点击监听
            @Override
            public void onClick(View v) {//根布局点击监听
                if (data == null){
                    return;
                }
                switch (SpUtils.getInt(getmContext(), "Authentication", -2)) {//是否认证标识
                    case -1://已认证：
                        // Runtime permission checks apply only from Android M. Earlier versions
                        // grant permissions at install time, so they go straight to the scanner.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//检查权限是否已授权，PackageManager.PERMISSION_GRANTED表示授权
                            int hasCameraPermission = ContextCompat.checkSelfPermission(MainActivity.activity,
                                    Manifest.permission.CAMERA);
                            int writePer = ContextCompat.checkSelfPermission(MainActivity.activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // Scanning starts only when both camera and storage are granted.
                            // Otherwise both permissions are requested under CAMERAPRESS through
                            // MainActivity.activity, and onRequestPermissionsResult below checks
                            // the same pair.
                            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED&&writePer == PackageManager.PERMISSION_GRANTED) {
//有权限，打开扫码。
                                startIcon();


                            } else {
//没有权限，申请权限。
                                ActivityCompat.requestPermissions(MainActivity.activity, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);

                            }
                        }else {
                            startIcon();
                        }

                        break;
                    case 0://审批中；
                        toast.setText(getmContext().getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1://未通过审批
                    case 2://：未认证;
                        showRZDialog();
                        break;
                }

            }
        });

        phone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//根布局点击监听

                // Calling depends neither on the verification flag nor on this activity's checks.
                // doCallPhone does its own null and permission checks.
                doCallPhone();
            }
        });

        userinfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//根布局点击监听
                if (data == null){
                    return;
                }
                // Verified users get no action from this tap. Pending users see the pending toast,
                // and rejected or unverified users go straight to the verification screen without
                // the confirm dialog.
                boolean state = data.getUsermodel() != null && "未认证".equals(data.getUsermodel().getState());
                Intent intent;
                switch (SpUtils.getInt(getmContext(), "Authentication", -2)) {//是否认证标识
                    case -1://已认证：
                        break;
                    case 0://审批中；
                        toast.setText(getmContext().getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1://未通过审批
                    case 2://：未认证;
                        intent = new Intent(HomePageActivity.this, AuthenticationFirstActivity.class);
                        intent.putExtra("title","身份认证");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    //弹窗
    private void showRZDialog() {
        // In this dialog the confirm slot carries the cancel label and the cancle slot carries the
        // action. So confirm() only dismisses, while cancle() opens verification.
        confirmDialog.setTitle("您还没有通过认证");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("去认证");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {//取消
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                Intent intent;
                // The title extra given to AuthenticationFirstActivity is the same in this dialog
                // and in the user-info tap.
                intent = new Intent(HomePageActivity.this, AuthenticationFirstActivity.class);
                intent.putExtra("title","身份认证");
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void doCallPhone(){
        // Without the property's phone number there is nothing to call.
        if(data == null || data.getUsermodel() == null || data.getUsermodel().getAreaphone() == null){
            return;
        }
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        // The number is copied to a field because the dialog callback below runs later and reads
        // wuye_phone, not data.
        wuye_phone= data.getUsermodel().getAreaphone();
        // Without CALL_PHONE the user sees a hint and PermissionsActivity opens under
        // REQUEST_CODE. Its outcome arrives in onActivityResult, and the user has to tap the
        // button again to call.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){//若此项权限没有打开
            showToastSafe("请打开电话权限" ,Toast.LENGTH_SHORT);
            startPermissionsActivity();

        }else{
            StringBuffer content = new StringBuffer();
            // A dash splits the number at its first dash only, because split is limited to 2
            // parts. For example, "12-345-6" is shown as "(12) 345-6", while a number without a
            // dash is shown unchanged.
            if(wuye_phone.contains("-")){
                String[] p = wuye_phone.split("-",2);
                content.append("(");
                content.append(p[0]);
                content.append(") ");
                content.append(p[1]);
            }else{
                content.append(wuye_phone);
            }
            confirmDialog.setTitle(content.toString()+"");
            confirmDialog.setConfirm("取消");
            confirmDialog.setCancle("呼叫");
            // As in showRZDialog, confirm() is the cancel button and cancle() performs the call.
            confirmDialog.setListener(new ConfirmDialog.MyListener() {
                @Override
                public void confirm() {//取消
                    confirmDialog.dismiss();
                }

                @Override
                @SuppressLint("MissingPermission")
                public void cancle() {
                    Intent intent2Call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + wuye_phone));
                    // The permission is checked again when the call button is pressed, since it
                    // can change while the dialog is open. If it is missing, the method returns
                    // and the dialog stays open.
                    if(ActivityCompat.checkSelfPermission(getmContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){//若此项权限没有打开
                        return;
                    }
                    startActivity(intent2Call);
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }
    /**
     * PermissionsActivity is started for a result with REQUEST_CODE, so its outcome is handled by
     * onActivityResult.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the permission screen means CALL_PHONE was still not granted, and
        // only a hint is shown.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            showToastSafe("依然没有打开电话权限" ,Toast.LENGTH_SHORT);
            return;
        }
        // Inside this method, data is the result Intent, which shadows the index field of the same
        // name. The scanned text is read from its "codedContent" extra.
        if (requestCode==REQUEST_CODE_SCAN&&resultCode == Activity.RESULT_OK){
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtils.e("扫描结果为：",content);
                // The scanned content and the stored token go to openLock. The response code picks
                // the outcome: 200 shows an unlocking toast, 401 calls showExitDialog, and any
                // other code shows the server's message.
                FxyApplication.defaultApi.openLock(SpUtils.getString(HomePageActivity.this, Constant.TOKEN, ""), content, new Response.Listener<LockVO>() {
                    @Override
                    public void onResponse(LockVO response) {
                        Integer code = response.getCode();
                        if (code == 200){
                            Toast.makeText(HomePageActivity.this, "正在开锁", Toast.LENGTH_SHORT).show();
                        }else if (code == 401){
                            showExitDialog();
                        }else {
                            Toast.makeText(HomePageActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(HomePageActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    @Override
    public void free() {
        // Undoes the registration made in createContent, so the bus no longer delivers events to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Counts the call and schedules REFRESH_COMPLETE two seconds later. The onHandleMessage
        // override below only passes messages on to the superclass.
        this.refreshCount = refreshCount + 1;
        getmDefaultHandler().sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    /**
     * Latest successful index result, or null before the first response with code 200. The tap
     * handlers, doCallPhone and the forum listeners all read it.
     */
    GetIndexModelResponseResult data = null;
    public void getdata(){
        // The progress indicator shown here is dismissed in both the success callback and the
        // error callback.
        showLockTransProgress();
        FxyApplication.defaultApi.getIndexModel(SpUtils.getString(HomePageActivity.this, Constant.TOKEN, ""), new Response.Listener<GetIndexModelResponse>() {
            @Override
            public void onResponse(GetIndexModelResponse response) {
                // The progress and refresh states end before the body is parsed, so they also end
                // when parsing returns early, for example when there are no forums.
                dismissLockTransProgress();
                (new FinishRefresh()).execute();
                Integer code = response.getCode();
                // code is an Integer compared after unboxing. Only 200 updates the page; 401 and
                // other codes leave the previous data in place.
                if (code == 200) {
                    GetIndexModelResponseResult result = response.getResult();
                    LogUtils.e("getIndexModel", result.toString());
                    // data is set before the views are filled, so the tap handlers work as soon as
                    // any part of this response has been processed.
                    data = result;
                    //用户信息
                    GetIndexModelResponseResultUsermodel usermodel = result.getUsermodel();
                    // Without a user model the header and the stored flag keep their previous
                    // values.
                    if(usermodel!= null) {
                        if (usermodel.getPhoto() == null||usermodel.getPhoto().equals("")) {
                            user_header.setImageResource(R.mipmap.default_header);
                        }else {
                            showImageHeader(user_header, usermodel.getPhoto());
                        }
                        // Each state string maps to one flag value stored via SpUtils, and the tap
                        // handlers read that value: unverified 2, awaiting approval 0, verified
                        // -1, anything else 1.
                        if(usermodel.getState().equals("未认证")){
                            SpUtils.putInt(getmContext(),"Authentication",2);
                            unAuthentication.setVisibility(View.VISIBLE);
                            user_header.setVisibility(View.GONE);
                            weirenzheng.setText(usermodel.getState());
                            shenfeng.setVisibility(View.GONE);
                            residential_1.setText(usermodel.getAreaname());
                            isAuthentication = false;
                        }else if(usermodel.getState().equals("等待认证审批")){
                            SpUtils.putInt(getmContext(),"Authentication",0);
                            unAuthentication.setVisibility(View.GONE);
                            user_header.setVisibility(View.VISIBLE);
                            weirenzheng.setText(usermodel.getState());
                            shenfeng.setVisibility(View.GONE);
                            residential_1.setText(usermodel.getAreaname());

                        }else if(usermodel.getState().equals("已认证")){
                            // Verified users get their nickname, or a placeholder when it is null
                            // or empty, plus a role badge coloured by user type.
                            SpUtils.putInt(getmContext(),"Authentication",-1);


                            if(usermodel.getNickname()==null||usermodel.getNickname().equals("")){
                                weirenzheng.setText(" 昵称未设置");
                            }else{
                                weirenzheng.setText(usermodel.getNickname());
                            }

                            // Only the tenant type string gives false. Any other type, including
                            // an unexpected one, is styled as an owner.
                            if(usermodel.getType().equals("租户")){
                                identity = false;
                            }else {
                                identity = true;
                            }

                            // A fresh drawable is built on each response, so the badge colour
                            // always follows the latest type rather than the one set in initViews.
                            GradientDrawable txAddGradientDrawable = new GradientDrawable();
                            txAddGradientDrawable.setCornerRadius(9*width/375);
                            txAddGradientDrawable.setStroke(1, Color.parseColor("#0076FF"));

                            unAuthentication.setVisibility(View.GONE);
                            user_header.setVisibility(View.VISIBLE);
                            shenfeng.setVisibility(View.VISIBLE);
                            if(identity){//业主
                                txAddGradientDrawable.setStroke(1, Color.parseColor("#0076FF"));
                                txAddGradientDrawable.setColor(Color.parseColor("#0076FF"));
                            }else{//租户
                                txAddGradientDrawable.setColor(Color.parseColor("#FFC100"));
                                txAddGradientDrawable.setStroke(1, Color.parseColor("#FFC100"));
                            }

                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                shenfeng.setBackgroundDrawable(txAddGradientDrawable);
                            } else {
                                shenfeng.setBackground(txAddGradientDrawable);
                            }
                            shenfeng.setText(usermodel.getType());
                        }else{//未通过审批
                            // Any state string other than the three above counts as rejected (flag
                            // 1). The avatar and badge are hidden and the unverified block is
                            // shown.
                            weirenzheng.setText(usermodel.getState());
                            SpUtils.putInt(getmContext(),"Authentication",1);
                            shenfeng.setVisibility(View.GONE);
                            user_header.setVisibility(View.GONE);
                            unAuthentication.setVisibility(View.VISIBLE);
                        }
                    }
                    //广告
                    banner_list =  result.getBanners();
                    bannder_adapter = new BannerPagerAdapter(HomePageActivity.this, banner_list);
                    viewpager.setAdapter(bannder_adapter);
                    int count  = bannder_adapter.getCount();
                    LinearLayout.LayoutParams straight_indicator_params = (LinearLayout.LayoutParams) mSmoothTransIndicator.getLayoutParams();
                    // Indicator width is 5 units per dot plus 4 units per gap plus 18 units. For
                    // example, 3 banners give 15+8+18 = 41 design units, which is 41*1080/375 =
                    // 118 pixels when width is 1080.
                    straight_indicator_params.width = ((count*5)+(count-1)*4+18)*width/375;//指示器宽度
                    straight_indicator_params.height = 5*width/375;//指示器高度
                    straight_indicator_params.topMargin = 8*width/375;//指示器上边距

                    mSmoothTransIndicator.setViewPager(viewpager);
                    //穿衣天气
                    GetIndexModelResponseResultWeather weather =   result.getWeather();
                    // Condition and washing advice are joined with " | ". WeatherUtils receives
                    // the wid list and sets both weather icons.
                    wear_text.setText(weather.getCondition()+" | "+weather.getWash());
                    String temperature = weather.getTemperature();//实时温度
                    List<String> weatherIcon = weather.getWid();
                    WeatherUtils weatherUtils = new WeatherUtils(wear_icon1, wear_icon2, getmContext(), weatherIcon);//天气icon
                    weatherUtils.showImage();
                    wear_Air_temperature.setText(temperature);
                    // Commas in the server's date text are turned into spaces for display.
                    wear_date.setText(weather.getDatetime().replaceAll(",", " "));

                    GetIndexModelResponseResultTraffic traffic =result.getTraffic();
                    String td1 = traffic.getToday();//今天
                    // A comma means two restricted numbers. For example, "3,8" puts 3 and 8 side
                    // by side in 20-unit text with the divider shown. Text without a comma is
                    // shown alone at 13 units, and the second slot and divider are hidden.
                    if(td1.contains(",")){//今天限行两个尾号
                        String[] s1 = td1.split(",");
                        limit_line_td1.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*width/375);
                        limit_line_td2.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*width/375);
                        limit_line_td1.setText(s1[0]);
                        limit_line_td2.setText(s1[1]);
                        limit_line_td2.setVisibility(View.VISIBLE);
                        view_line2.setVisibility(View.VISIBLE);
                    }else{
                        limit_line_td1.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*width/375);
                        limit_line_td1.setText(td1);
                        limit_line_td2.setVisibility(View.GONE);
                        view_line2.setVisibility(View.GONE);
                    }
                    String tm = traffic.getTomorrow();
                    // Tomorrow's value with a comma is joined as "明日" + first + "和" + second, so
                    // "3,8" becomes 明日3和8. Parts after the second one are not shown.
                    if(tm.contains(",")){
                        String[] s1 = tm.split(",");
                        limit_line_tm.setText("明日"+s1[0]+"和"+s1[1]);
                    }else{
                        limit_line_tm.setText("明日"+tm);
                    }
                    List<GetIndexModelResponseResultIcons> iconList = result.getIcons();
                        // The four shortcuts take entries 0 to 3 in order: repair, send, unlock
                        // and phone. With fewer than four entries or a null icon, an exception is
                        // thrown and caught, icons set before the failure stay, and no label is
                        // changed because the labels come after all four icons.
                        if(iconList != null&&iconList.isEmpty() == false){

                            try {
                                // An icon URL ending in this suffix is not loaded, and the
                                // shortcut keeps the image it already had.
                                if(iconList.get(0).getIcon().endsWith( "x-oss-process=style/360"))
                                {

                                }
                                else {

                                    showImage(maintenance_iamgeview, iconList.get(0).getIcon());
                                }


                                if(iconList.get(1).getIcon().endsWith( "x-oss-process=style/360"))
                                {
                                }
                                else
                                {

                                    showImage(send_imageview, iconList.get(1).getIcon());
                                }


                                if(iconList.get(2).getIcon().endsWith( "x-oss-process=style/360"))
                                {
                                }
                                else {
                                    showImage(unlock_imageview, iconList.get(2).getIcon());
                                }


                                if(iconList.get(3).getIcon().endsWith( "x-oss-process=style/360"))
                                {
                                }
                                else{

                                    showImage(phone_imageview, iconList.get(3).getIcon());
                                }
                                // Labels are updated only after all four icon checks pass without
                                // an exception.
                                maintenance_textview.setText(iconList.get(0).getLabel());
                                send_textview.setText(iconList.get(1).getLabel());
                                unlock_textview.setText(iconList.get(2).getLabel());
                                phone_textview.setText(iconList.get(3).getLabel());
                            }catch (Exception e){

                            }

                        }
                    //社区动态、生活动态

                    final List<GetIndexModelResponseResultForums> Forums = result.getForums();
                    // Returning here ends the success handler. The user, banner, weather, traffic
                    // and icon updates above have already been applied, and the post sections keep
                    // their old content.
                    if (Forums == null || Forums.isEmpty()){
                        return;
                    }

                    // One forum fills only the life section from entry 0. Two forums put entry 1
                    // in the community section and entry 0 in the life section. Three or more
                    // match no case and leave both sections unchanged.
                    switch (Forums.size()) {
                        case 1:
                            GetIndexModelResponseResultForums forums = Forums.get(0);
                            final List<PostModel> posts = forums.getPosts();
                            if (posts != null && !posts.isEmpty()) {
                                life.setTitleString(forums.getForummodel().getName());
                                life.setVisibility(View.VISIBLE);
                                viewpager_life_layout.setVisibility(View.VISIBLE);
                                // The posts are copied into the same list the adapter was built
                                // with, then notifyDataSetChanged redraws it. Assigning a new list
                                // would leave the adapter showing the old one.
                                list_life.clear();
                                for (int i = 0; i < posts.size(); i++) {
                                    list_life.add(posts.get(i));
                                }
                                life_adapter.notifyDataSetChanged();
                                life.setTitleString(forums.getForummodel().getName());
                                // A new listener is added on each load that has posts. It opens
                                // CommunityLifeActivity with the forum's name as title and its id
                                // as type, read from the final Forums list when tapped.
                                life.addListener(new CommunityLayoutListener() {
                                    @Override
                                    public void OnClick() {
                                        Intent intent = new Intent(HomePageActivity.this, CommunityLifeActivity.class);
                                        intent.putExtra("title", Forums.get(0).getForummodel().getName());
                                        intent.putExtra("type", Forums.get(0).getForummodel().getId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                life.setVisibility(View.GONE);
                                viewpager_life_layout.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            // In the two-forum case, the second entry goes to the community
                            // section. Its header listener reads index 1 of Forums.
                            final GetIndexModelResponseResultForums forums1 = Forums.get(1);
                            final List<PostModel> posts1 = forums1.getPosts();
                            if (posts1 != null && !posts1.isEmpty()) {
                                community.setTitleString(forums1.getForummodel().getName());
                                community.setVisibility(View.VISIBLE);
                                viewpager_community_layout.setVisibility(View.VISIBLE);
                                list_community.clear();
                                for (int i = 0; i < posts1.size(); i++) {
                                    list_community.add(posts1.get(i));
                                }
                                community_adapter.notifyDataSetChanged();
                                community.setTitleString(forums1.getForummodel().getName());
                                community.addListener(new CommunityLayoutListener() {
                                    @Override
                                    public void OnClick() {
                                        Intent intent = new Intent(HomePageActivity.this, CommunityLifeActivity.class);
                                        intent.putExtra("title", Forums.get(1).getForummodel().getName());
                                        intent.putExtra("type", Forums.get(1).getForummodel().getId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                community.setVisibility(View.GONE);
                                viewpager_community_layout.setVisibility(View.GONE);
                            }


                            // The first entry fills the life section just as in the one-forum
                            // case.
                            GetIndexModelResponseResultForums forums2 = Forums.get(0);
                            final List<PostModel> posts2 = forums2.getPosts();
                            if (posts2 != null && !posts2.isEmpty()) {
                                life.setTitleString(forums2.getForummodel().getName());
                                life.setVisibility(View.VISIBLE);
                                viewpager_life_layout.setVisibility(View.VISIBLE);
                                list_life.clear();
                                for (int i = 0; i < posts2.size(); i++) {
                                    list_life.add(posts2.get(i));
                                }
                                life_adapter.notifyDataSetChanged();
                                life.setTitleString(forums2.getForummodel().getName());
                                life.addListener(new CommunityLayoutListener() {
                                    @Override
                                    public void OnClick() {
                                        Intent intent = new Intent(HomePageActivity.this, CommunityLifeActivity.class);
                                        intent.putExtra("title", Forums.get(0).getForummodel().getName());
                                        intent.putExtra("type", Forums.get(0).getForummodel().getId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                life.setVisibility(View.GONE);
                                viewpager_life_layout.setVisibility(View.GONE);
                            }
                            break;

                    }

                } else if (code == 401) {
                    // A 401 from the index call goes to the same showExitDialog as a 401 from
                    // openLock.
                    showExitDialog();
                } else {
                    showToastSafe(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors also end the progress and refresh states, then show the Volley
                // error message.
                dismissLockTransProgress();
                (new FinishRefresh()).execute();
                showToastSafe(error.getMessage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scanning starts only when both requested permissions, camera and storage, are granted. A
        // shorter result array, as when the request is cancelled, is treated as a refusal.
        if (requestCode == CAMERAPRESS){
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                startIcon();
            }else {
                Toast.makeText(HomePageActivity.this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Opens the scanner for a result under REQUEST_CODE_SCAN. The decoded text comes back in
     * onActivityResult and is sent to openLock.
     */
    private void startIcon(){
        Intent intent = new Intent(HomePageActivity.this, CaptureActivity.class);
        /*扫码配置*/
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);//是否播放扫描声音
        config.setShake(true);//是否震动
        // With bar-code decoding off, the scanner reads only QR-style codes, and only inside the
        // frame because full-screen scanning is off.
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色
        config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中进行扫描

        // The config travels to CaptureActivity as the "zxingConfig" extra, so ZxingConfig must be
        // serializable or parcelable for the intent.
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }


    /**
     * The background step does nothing. onPostExecute runs on the main thread after the current
     * callback has returned, and it ends the pull-to-refresh state there.
     */
    private class FinishRefresh extends AsyncTask<Void, Void , Void> {
        @Override
        protected void onPostExecute(Void result) {
            myScrollView.onRefreshComplete();
        }
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // A second back press within 2000 ms of the hint exits the app. Otherwise the hint is
            // shown again and the timer restarts, so pressing once every three seconds never
            // exits.
            if((System.currentTimeMillis()-mExitTime) > 2000){
                Toast.makeText(HomePageActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Exiting goes through the application's exitApp rather than finishing just this
                // activity. The key is consumed in both branches.
                FxyApplication.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
