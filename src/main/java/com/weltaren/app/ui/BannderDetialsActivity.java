/*
 * Shows a news item's content in a WebView under a back-title bar. initData reads a
 * GetNewsByIdResponseResult from the "url" extra and loads its content either as inline HTML or as
 * an address. The WebViewClient shows a locking progress while a page loads and dismisses it when
 * loading finishes. The title bar's back arrow steps back through the WebView history before it
 * closes the screen.
 */
package com.weltaren.app.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltaren.app.R;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.GetNewsByIdResponseResult;

import java.io.Serializable;

public class BannderDetialsActivity extends StepActivity {
    String url;
    WebView mWebview;
    String title;
    WebSettings mWebSettings;
    BackTitleView titleview;

    @Override
    public void free() {

    }

    @Override
    protected void findViews() {
        // The layout is set here, so the views are looked up in initViews, which has to run after
        // this.
        setContentView(R.layout.activity_bannder_webview);
    }

    @Override
    protected void initViews() {
        mWebview = (WebView) findViewById(R.id.webView1);
        titleview = (BackTitleView) findViewById(R.id.titleview);
        mWebSettings = mWebview.getSettings();
        // Turns on JavaScript, a wide viewport with overview mode, and pinch zoom without
        // on-screen buttons. LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even
        // a stale one.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true); //支持缩放
        mWebSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        mWebSettings.setDisplayZoomControls(false); //禁用放大缩小按钮
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setAllowFileAccess(true); //设置可以访问文件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                String progress;
                if (newProgress < 100) {
                    progress = newProgress + "%";
                } else if (newProgress == 100) {
                    progress = newProgress + "%";
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        // Each page start shows the locking progress and each finish dismisses it, so every
        // navigation inside the view blocks input until it loads.
        mWebview.setWebViewClient(new WebViewClient() {    // 设置WebViewClient类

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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load for any certificate error, and the page is
                // not shown.
                handler.cancel();
            }
        });

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        titleview.setTitle(title);

        // Without the extra there is nothing to show, so the screen closes before any load starts.
        Serializable serializableExtra = getIntent().getSerializableExtra("url");
        if (serializableExtra == null) {
            closeOpration();
            return;
        }
        GetNewsByIdResponseResult getNewsListResponseResult = (GetNewsByIdResponseResult) serializableExtra;
        url = getNewsListResponseResult.getContent();
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("<!DOCTYPE html>")) {
                mWebview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            } else if (url.startsWith("www.")) {
                mWebview.loadUrl("http://" + url);
            } else {
                mWebview.loadUrl(url);
            }
        }
    }

    @Override
    protected void setListener() {
        titleview.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                // Goes back one page in the history first and closes only when there is no earlier
                // page.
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
    }


}
