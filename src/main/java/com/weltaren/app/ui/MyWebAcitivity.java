/*
 * Shows a post from a serialized PostModel in a WebView, with view and like counts, a like toggle,
 * a share button and, for event posts, a sign-up button. The inherited steps split the work:
 * findViews binds views and configures the WebView, initViews sizes views from the inherited width
 * and installs the page clients, initData reads the model and chooses how to load its html field,
 * and setListener wires the buttons. initViews, initData and setListener all dereference views
 * bound in findViews, so findViews has to run first. The liked flag and the displayed like count
 * are shared state that the like callbacks update together, and only after a 200 reply. Server
 * calls go through FxyApplication.defaultApi with the saved token, and a 401 reply leads to
 * showExitDialog.
 */
package com.weltaren.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gigamole.library.ShadowLayout;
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
import com.weltaren.app.dialog.HuoDongDialog;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.utils.UrlUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.PostModel;

public class MyWebAcitivity extends StepActivity {

    BackTitleView titleview;

    WebView mWebview;
    WebSettings mWebSettings;

    /**
     * Raw html field of the model; it may hold a full HTML document or an address, and initData
     * picks the load path from its prefix.
     */
    String url;
    HuoDongDialog mdialog;
    /**
     * True for event posts; only then is the sign-up button shown.
     */
    boolean isActivity;
    PostModel model;
    /**
     * Server id of the post, sent with the like, unlike and sign-up calls and appended to the
     * share lookup address.
     */
    int post_id;
    /**
     * Like state as this screen knows it. It is seeded from the model and flipped only after a
     * successful like or unlike reply, and setLike reads it for the button label.
     */
    boolean liked;
    /**
     * One Toast created with empty text in findViews; the under-review branch sets new text on it
     * and centers it on each tap.
     */
    Toast toast;
    ConfirmDialog confirmDialog;
    TextView submit_btn;
    ImageView communitylife_bro, communitylife_flo;
    LinearLayout bottom_layout, like_layout;
    ShadowLayout sl;
    TextView communitylife_bro_count, communitylife_flo_count;
    LinearLayout likeed_, share_;
    ImageView likeed_image, share_image;
    TextView likeed_text, share_text;
    /**
     * A view_num of -1 hides the whole count row in initData. like_num only seeds the displayed
     * like count, and later changes are computed from that text.
     */
    int view_num, like_num;

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.activity_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void findViews() {
        mWebview = findViewById(R.id.webView1);
        titleview = findViewById(R.id.titleview);
        mWebSettings = mWebview.getSettings();
        // Wide viewport plus overview mode make a page that is wider than the screen zoom out to
        // fit its width.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //是否支持文件访问
        mWebSettings.setAllowFileAccess(true);
        //是否允许通过js调用window.open方法
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSupportZoom(true); //支持缩放
        mWebSettings.setBuiltInZoomControls(true); //设置支持缩放
        mWebSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        submit_btn = findViewById(R.id.submit_btn);
        like_layout = findViewById(R.id.like_layout);
        communitylife_bro_count = findViewById(R.id.communitylife_bro_count);
        communitylife_flo_count = findViewById(R.id.communitylife_flo_count);
        communitylife_bro = findViewById(R.id.communitylife_bro);
        communitylife_flo = findViewById(R.id.communitylife_flo);
        sl = findViewById(R.id.sl);
        bottom_layout = findViewById(R.id.bottom_layout);
        likeed_ = findViewById(R.id.likeed_);
        likeed_image = findViewById(R.id.likeed_image);
        likeed_text = findViewById(R.id.likeed_text);
        share_ = findViewById(R.id.share_);
        share_image = findViewById(R.id.share_image);
        share_text = findViewById(R.id.share_text);
        // Created once here and reconfigured by showRZDialog each time it is shown.
        confirmDialog = new ConfirmDialog(this);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void initViews() {

        // Sizes are pixels scaled from a 375-unit design width with integer division; with width
        // 1080, 1080 * 13 / 375 = 37 px (37.44 truncated).
        communitylife_flo_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        communitylife_bro_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).width = width * 13 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).height = width * 13 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).width = width * 11 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).height = width * 11 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro_count.getLayoutParams()).rightMargin = width * 7 / 375;
        LinearLayout.LayoutParams like_layout_lp = (LinearLayout.LayoutParams) like_layout.getLayoutParams();
        like_layout_lp.topMargin = width * 15 / 375;
        like_layout_lp.leftMargin = width * 20 / 375;
        like_layout_lp.bottomMargin = width * 138 / 375;

        LinearLayout.LayoutParams submit_btn_lp = (LinearLayout.LayoutParams) submit_btn.getLayoutParams();
        submit_btn_lp.height = width * 46 / 375;
        submit_btn_lp.width = width * 322 / 375;
        submit_btn_lp.topMargin = width * 11 / 375;

        // bottom_layout sits in a FrameLayout, hence the different LayoutParams type.
        FrameLayout.LayoutParams bottom_layout_lp = (FrameLayout.LayoutParams) bottom_layout.getLayoutParams();
        bottom_layout_lp.width = width * 335 / 375;
        bottom_layout_lp.height = width * 46 / 375;
        bottom_layout.setPadding(0, width * 11 / 375, 0, width * 11 / 375);

        LinearLayout.LayoutParams lp_likeed_image = (LinearLayout.LayoutParams) likeed_image.getLayoutParams();
        lp_likeed_image.width = width * 14 / 375;
        lp_likeed_image.height = width * 14 / 375;
        lp_likeed_image.rightMargin = width * 8 / 375;
        likeed_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        share_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        LinearLayout.LayoutParams lp_share_image = (LinearLayout.LayoutParams) share_image.getLayoutParams();
        lp_share_image.width = width * 15 / 375;
        lp_share_image.height = width * 12 / 375;
        lp_share_image.rightMargin = width * 7 / 375;

        sl.setIsShadowed(true);
        sl.setShadowAngle(90);
        sl.setShadowRadius(width * 6 / 375);
        // The shadow distance is a fixed 5, unlike the radius, which scales with width.
        sl.setShadowDistance(5);
        sl.setShadowColor(Color.parseColor("#EED0D2"));//阴影设置颜色
        //WebViewClient 开启监听网页加载情况的类
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新连接时，使新连接在当前WebView中打开
                view.loadUrl(url);
                return true;
            }
        });

        //WebChromeClient------直接支持JS的console输出，以及为JS弹框提供支持
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        // The lock progress indicator covers the page from onPageStarted until onPageFinished.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                showLockTransProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLockTransProgress();
                LogUtils.e("WebView", url);
            }

            // The error type is not inspected, so any certificate problem stops the page load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时不加载
            }
        });

    }

    @Override
    protected void initData() {
        // The intent extra key is the literal string getSerializableExtra. The model must be
        // present, because model.toString() dereferences it at once.
        model = (PostModel) getIntent().getSerializableExtra("getSerializableExtra");
        LogUtils.e("model =", model.toString());
        titleview.setTitle(model.getTitle());
        url = model.getHtml();
        isActivity = model.getIsActivity();
        view_num = model.getViewnum();
        liked = model.getLiked();
        post_id = model.getId();
        like_num = model.getLikenum();
        // Both bars are made visible first, so the checks below only ever hide parts.
        bottom_layout.setVisibility(View.VISIBLE);
        like_layout.setVisibility(View.VISIBLE);
        if (isActivity) {
            submit_btn.setVisibility(View.VISIBLE);
        } else {
            submit_btn.setVisibility(View.GONE);
        }
        if (view_num == -1) {
            like_layout.setVisibility(View.GONE);
        } else {
            communitylife_bro_count.setText(view_num + "");
            communitylife_flo_count.setText(like_num + "");
        }
        // Sets the label from the initial liked value taken from the model.
        setLike();
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("<!DOCTYPE html>")) {
                mWebview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            } else if (url.startsWith("www.")) {
                //加载网络的网页
                mWebview.loadUrl("http://" + url);
            } else {
                //加载网络的网页
                mWebview.loadUrl(url);
            }
        }
    }

    /**
     * Only changes the label text; the callers update the count themselves.
     */
    private void setLike() {
        if (liked) {
            likeed_text.setText("已 赞");
        } else {
            likeed_text.setText("点 赞");
        }
    }

    @Override
    protected void setListener() {
        titleview.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                // Title-bar back walks the WebView history first and calls closeOpration only when
                // there is no earlier page, the same as onKeyDown does for the back key.
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    closeOpration();
                }
            }

            @Override
            public void rigthListener() {

            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status read from shared preferences, defaulting to -2 when it was never saved.
                // Values other than -1, 0, 1 and 2, the default included, match no case, so the
                // tap does nothing.
                int authentication = SpUtils.getInt(getmContext(), "Authentication", -2);
                switch (authentication) {
                    case -1:

                        // A new sign-up dialog is built on each tap, and its callback hands back
                        // name, phone and content.
                        mdialog = new HuoDongDialog(getmContext());
                        mdialog.setListener(new HuoDongDialog.Listener() {
                            @Override
                            public void onclick(String name, String phone, String content) {
                                showLockTransProgress();
                                // The dialog closes as soon as the request is sent, before any
                                // reply arrives.
                                mdialog.dismiss();
                                // attendActivity takes content before phone, unlike the dialog
                                // callback's name, phone, content order.
                                FxyApplication.defaultApi.attendActivity(SpUtils.getString(getmContext(), Constant.TOKEN, ""), post_id, name, content, phone, new Response.Listener<LogoutResponse>() {
                                    @Override
                                    public void onResponse(LogoutResponse response) {
                                        LogUtils.e("参加活动", "" + response.getCode());
                                        Integer code = response.getCode();
                                        dismissLockTransProgress();
                                        // A 200 confirms the sign-up, a 401 goes to
                                        // showExitDialog, and any other code shows the server's
                                        // message.
                                        if (code == 200) {
                                            Toast.makeText(getmContext(), "您已报名参加本活动", Toast.LENGTH_SHORT).show();
                                        } else if (code == 401) {
                                            showExitDialog();
                                        } else {
                                            showToastSafe(response.getMessage());
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // A network or parse failure shows Volley's message and
                                        // releases the lock progress.
                                        showToastSafe(error.getMessage());
                                        dismissLockTransProgress();
                                    }
                                });
                            }
                        });
                        mdialog.show();

                        break;
                    case 0:
                        // Case 0 reuses the shared toast and centers it on screen.
                        toast.setText(getmContext().getString(R.string.shenhezhong));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToastSafe(toast);
                        break;
                    case 1:
                    // 1 and 2 fall through to the same authentication prompt.
                    case 2:
                        showRZDialog();
                        break;
                }


            }
        });

        likeed_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction depends on liked: when liked, dislikePost is sent, otherwise
                // likePost. Each one holds the lock progress until a reply or an error arrives.
                if (liked) {
                    showLockTransProgress();
                    FxyApplication.defaultApi.dislikePost(SpUtils.getString(getmContext(), Constant.TOKEN, ""), post_id, new Response.Listener<LogoutResponse>() {
                        @Override
                        public void onResponse(LogoutResponse response) {
                            LogUtils.e("取消点赞", "" + response.getCode());
                            Integer code = response.getCode();
                            dismissLockTransProgress();
                            if (code == 200) {
                                showToastSafe("您取消了点赞");
                                // The new count comes from the displayed text rather than a field,
                                // so "12" becomes "11". The text must parse as an int.
                                String text = communitylife_flo_count.getText().toString();

                                communitylife_flo_count.setText(Integer.parseInt(text) - 1 + "");
                                // liked flips only on a 200 reply, so any other reply leaves both
                                // the label and the count as they were.
                                liked = false;
                                setLike();
                            } else if (code == 401) {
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
                } else {
                    showLockTransProgress();
                    FxyApplication.defaultApi.likePost(SpUtils.getString(getmContext(), Constant.TOKEN, ""), post_id, new Response.Listener<LogoutResponse>() {
                        @Override
                        public void onResponse(LogoutResponse response) {
                            LogUtils.e("点赞", "" + response.getCode());
                            Integer code = response.getCode();
                            dismissLockTransProgress();
                            if (code == 200) {
                                showToastSafe("点赞成功");
                                liked = true;
                                String text = communitylife_flo_count.getText().toString();
                                // Adds one to the displayed text, so "12" becomes "13".
                                communitylife_flo_count.setText(Integer.parseInt(text) + 1 + "");
                                setLike();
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
            }
        });
        share_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On Android 6.0 and later a permission request with request code 123 is sent. It
                // runs asynchronously, and the share lookup below starts without waiting for the
                // user's answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(MyWebAcitivity.this, mPermissionList, 123);
                }
                // The post id is appended to a fixed lookup address, and the string passed to the
                // callback becomes the link that is shared.
                UrlUtils.httpGet("http://share.example/detail.html?id="+post_id, new UrlUtils.httpGetCallback() {
                    @Override
                    public void onResult(String url) {

                        //        缩略图可以是url网络图片, 也可以是本地的图片资源
                        UMImage image = new UMImage(getmContext(), R.mipmap.ic_launcher);
                        //title标题, description内容, thumb缩略图, url网页地址
                        UMWeb web = new UMWeb(url);
                        //标题
                        String title = model.getTitle();
                        // A null or empty post title falls back to the app name.
                        if (title==null||title.isEmpty()) {
                            title = getmContext().getString(R.string.app_name);
                        }
                        web.setTitle(title);
                        //        自定义图片
                        web.setThumb(image);
                        // getSummary() must be non-null here. HTML non-breaking-space entities
                        // become plain spaces, so a&nbsp;b becomes a b.
                        String content = model.getSummary().replaceAll("&nbsp;", " ");
                        //        描述
                        LogUtils.e("html5 =", url);
                        LogUtils.e("content =", content);
                        web.setDescription(content);
                        // The share sheet offers five platforms and reports the outcome through
                        // shareListener.
                        new ShareAction(MyWebAcitivity.this).withMedia(web)
                                .setCallback(shareListener)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .open();
                    }
                });
            }
        });
    }

    /**
     * Callbacks from the share SDK. Each outcome only shows a long toast, and onError appends the
     * throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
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
     * The confirm button gets the cancel text and the cancel button gets the go-authenticate text.
     * As a result cancle() opens AuthenticationFirstActivity, while confirm() only closes the
     * dialog. The listener is replaced on every call because the same dialog object is reused.
     */
    private void showRZDialog() {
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
                Intent intent = new Intent(MyWebAcitivity.this, AuthenticationFirstActivity.class);
                intent.putExtra("title", "身份认证");
                // The dialog is dismissed after the authentication screen has been started.
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    @Override
    public void free() {
        // Tears down the WebView: it loads a blank page and clears history, then removes the view
        // from its parent before destroy(), since WebView.destroy expects the view to be out of
        // the hierarchy. Because of the null check and the nulling, a second call does nothing.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
    }

    /**
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the WebView when there is one. Returning true consumes
        // the event, so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();  //返回未加载之前的网页
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
