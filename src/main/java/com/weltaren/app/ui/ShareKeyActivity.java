/*
 * Lets the user share an access link for one lock by SMS, WeChat or QQ. initData reads the lock
 * from the intent, and getdata asks the server for an opening code, sending a one-off value hashed
 * from the current time and the stored token. On a 200 answer the returned link is kept in
 * share_url and then passed to a short-link service. If a short link comes back it replaces
 * share_url, and only once that call finishes do the three share rows start taking clicks. onClick
 * then sends share_url by SMS intent or through the Umeng share library, which reports the outcome
 * by toast.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.MD5Utils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.LockListResultVO;
import io.swagger.client.model.LockVO;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShareKeyActivity extends StepActivity implements TitleListener, View.OnClickListener {
    BackTitleView titleView;
    TextView tishi;
    LinearLayout all_layout_1;
    LinearLayout item_layout10, item_layout1, item_layout2;
    ImageView item_image1,
            item_image2,
            item_image10;
    TextView item_textview10,
            item_textview1,
            item_textview2;
    /**
     * Set from the "lock" extra; the caller must put a LockListResultVO there, because initData
     * dereferences it straight away.
     */
    LockListResultVO lock;
    /**
     * Holds the server's link, later replaced by the short link when one is returned; every share
     * path reads it.
     */
    String share_url;
    /**
     * Regenerated on each getdata call.
     */
    String sys_code;

    @Override
    protected void findViews() {
        // The layout is set here, before any findViewById call, because the lookups below need it.
        setContentView(R.layout.share_key_activity);
        titleView = (BackTitleView) findViewById(R.id.titleview);
        tishi = (TextView) findViewById(R.id.tishi);
        all_layout_1 = (LinearLayout) findViewById(R.id.all_layout_1);
        item_layout10 = (LinearLayout) findViewById(R.id.item_layout10);
        item_layout1 = (LinearLayout) findViewById(R.id.item_layout1);
        item_layout2 = (LinearLayout) findViewById(R.id.item_layout2);


        item_textview10 = (TextView) findViewById(R.id.item_textview10);
        item_textview1 = (TextView) findViewById(R.id.item_textview1);
        item_textview2 = (TextView) findViewById(R.id.item_textview2);

        item_image10 = (ImageView) findViewById(R.id.item_image10);
        item_image1 = (ImageView) findViewById(R.id.item_image1);
        item_image2 = (ImageView) findViewById(R.id.item_image2);
    }

    @Override
    protected void initViews() {
        //说明
        tishi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        tishi.setTextColor(Color.parseColor("#8E8E93"));
        // All paddings and sizes scale a 375-wide design by width: at width 1080, 16*1080/375 = 46
        // px and 11*1080/375 = 31 px.
        tishi.setPadding(16 * width / 375, 11 * width / 375, 16 * width / 375, 11 * width / 375);


        //背景之类
        all_layout_1.setPadding(16 * width / 375, 0, 21 * width / 375, 0);
        // One shared LayoutParams gives all three rows the same 44-unit height, which is 47520/375
        // = 126 px at width 1080.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44 * width / 375);
        item_layout10.setLayoutParams(layoutParams);
        item_layout1.setLayoutParams(layoutParams);
        item_layout2.setLayoutParams(layoutParams);
        //文字的大小
        item_textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);
        item_textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);
        item_textview10.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);

        //箭头的大小
        item_image1.getLayoutParams().height = 14 * width / 375;
        item_image2.getLayoutParams().height = 14 * width / 375;
        item_image10.getLayoutParams().height = 14 * width / 375;

    }

    @Override
    protected void initData() {
        titleView.setTitle("分享钥匙");
        lock = (LockListResultVO) getIntent().getSerializableExtra("lock");
        LogUtils.e("getLockName = ", lock.getLockName());
        LogUtils.e("getLockNumber = ", lock.getLockNumber());
        getdata();

    }

    private void getdata() {
        // The hashed input is the millisecond time followed by the token as text: with time 1000
        // and token "t1" it is "1000t1". Because the time changes, each call produces a new code.
        sys_code = MD5Utils.md5(System.currentTimeMillis() + SpUtils.getString(getmContext(), Constant.TOKEN, ""));
        LogUtils.e("sys_code = ", sys_code);
        // This progress indicator is dismissed in both the response listener and the error
        // listener, so it does not stay up after a failure.
        showLockTransProgress();
        FxyApplication.defaultApi.openLockCode(
                SpUtils.getString(getmContext(), Constant.TOKEN, ""), lock.getLockNumber(), sys_code, new Response.Listener<LockVO>() {

                    @Override
                    public void onResponse(LockVO lockVO) {
                        dismissLockTransProgress();
                        Integer code = lockVO.getCode();
                        LogUtils.e("lockVO = ", lockVO.toString());
                        // The Integer code is unboxed for this comparison, so a response must
                        // carry a code. A 401 leads to the base class's exit dialog, and any other
                        // code shows the server's message.
                        if (code == 200) {
                            // The long link is stored first, so sharing still works with it if
                            // shortening fails.
                            share_url = lockVO.getResult();
                            // 通过短链接服务缩短分享链接
                            RequestParams entity = new RequestParams("https://api.t.sina.com.cn/short_url/shorten.json");
                            entity.addBodyParameter("source", "YOUR_SINA_APP_KEY");
                            entity.addBodyParameter("url_long", share_url);
                            // Until this request finishes, the rows have no click listeners and
                            // taps on them do nothing; for any code other than 200 they never get
                            // listeners.
                            x.http().get(entity, new Callback.CommonCallback<String>() {
                                @Override
                                public void onCancelled(Callback.CancelledException cancelledException) {

                                }

                                @Override
                                public void onError(Throwable throwable, boolean isOnCallback) {

                                }

                                // Whether or not the link was shortened, the rows share the link
                                // there is, so they listen once the service has answered.
                                @Override
                                public void onFinished() {
                                    item_layout10.setOnClickListener(ShareKeyActivity.this);
                                    item_layout1.setOnClickListener(ShareKeyActivity.this);
                                    item_layout2.setOnClickListener(ShareKeyActivity.this);
                                }

                                @Override
                                public void onSuccess(final String result) {
                                    Log.e("onSuccess", result);
                                    Gson gson = new Gson();
                                    // With List.class as the target, Gson yields a list of maps in
                                    // which JSON numbers become Double, which is why "type" is
                                    // cast below.
                                    List mapList = gson.fromJson(result, List.class);
                                    if (mapList != null && !mapList.isEmpty()) {
                                        for (int i = 0; i < mapList.size(); i++) {
                                            Log.e("list ", mapList.get(i).toString());
                                            Map<String, Object> map = (Map<String, Object>) mapList.get(i);
                                            // Every entry must carry a numeric "type", because
                                            // unboxing a missing one throws. Only entries with
                                            // type 0 supply url_short, and if several do, the last
                                            // one wins.
                                            Double d_type = (Double) map.get("type");
                                            if (d_type == 0) {
                                                share_url = (String) map.get("url_short");
                                            }
                                        }
                                    }
                                }
                            });

                        } else if (code == 401) {
                            showExitDialog();
                        } else {
                            showToastSafe(lockVO.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLockTransProgress();
                        // A network failure shows Volley's message, and the rows stay without
                        // listeners.
                        showToastSafe(error.getMessage());
                    }
                }
        );
    }


    @Override
    protected void setListener() {
        // Only the title bar listens at this point; the rows are wired up in onFinished above.
        titleView.setListener(this);

    }

    @Override
    public void leftListener() {
        closeOpration();
    }

    @Override
    public void rigthListener() {

    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id: item_layout10 sends an SMS, item_layout1 shares to
        // WeChat and item_layout2 shares to QQ, the last two both through share_qq.
        switch (v.getId()) {
            case R.id.item_layout10:
                share_ems();
                break;
            case R.id.item_layout1:
                share_qq(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.item_layout2:
                share_qq(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    private void share_ems() {
        if (PhoneNumberUtils.isGlobalPhoneNumber("1")) {
            // SENDTO with an empty "smsto:" address opens an SMS app with no recipient and the
            // link as the body, so the user chooses the recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            LogUtils.e("share_url ret= ", share_url);
            intent.putExtra("sms_body", share_url);
            startActivity(intent);
        }
    }

    /**
     * Shares share_url as a web link to the platform given in medi.
     */
    private void share_qq(SHARE_MEDIA medi) {
        // From API 23 on the permissions are asked for at run time. The request (code 123) is not
        // awaited; the share starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        // The launcher icon serves as the thumbnail; the title and description are fixed text.
        UMImage image = new UMImage(getmContext(), R.mipmap.ic_launcher);//资源文件
        UMWeb web = new UMWeb(share_url);
        web.setTitle("分享钥匙");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("钥匙");//描述
        LogUtils.e("share_url ret= ", share_url);

        // The share result arrives later, in shareListener.
        new ShareAction(ShareKeyActivity.this).withMedia(web).setCallback(shareListener).setPlatform(medi).share();
    }
    /**
     * Each outcome ends in a long toast: one for success, one for failure with the error message
     * appended, and one for cancel; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getmContext(), "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getmContext(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getmContext(), "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Nothing is released here.
     */
    @Override
    public void free() {

    }
}
