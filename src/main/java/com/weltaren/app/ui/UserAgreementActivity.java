/*
 * Shows either the user agreement or the service description in a WebView, chosen by the "type"
 * intent extra. A value of 1 fetches via getLicense, and any other value, including the -1
 * default, fetches via getService. A non-empty result goes to loadurl, which renders it as inline
 * HTML or loads it as an address. The WebView client locks the screen with progress while a page
 * loads and cancels loading on certificate errors.
 */
package com.weltaren.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.BackTitleView;

import io.swagger.client.model.GetLicenseResponse;

/**
 * 用户协议的activity
 */
public class UserAgreementActivity extends StepActivity {

	BackTitleView titleView;
	WebView mWebview;
	WebSettings mWebSettings;
	int page_type;
	
	@Override
	protected void createContent() {
		super.createContent();
		setContentView(R.layout.useragreement_activity);
	}

	@Override
	protected void findViews() {		
		titleView=findViewById(R.id.messagedetials_title);
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void initViews() {
		mWebview=findViewById(R.id.webView1);
		mWebSettings=mWebview.getSettings();
		// JavaScript is enabled, and the wide viewport with overview mode scales the page to fit
		// the screen width.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		//设置可以支持缩放  
		mWebSettings.setSupportZoom(true);
		//设置出现缩放工具  
		mWebSettings.setBuiltInZoomControls(true);
		//设置不展示网页中的缩放工具按钮
		mWebSettings.setDisplayZoomControls(false);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired and only goes to the
		// network when nothing is cached.
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebSettings.setAllowFileAccess(true);
		//设置是否打开js的窗口；
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWebSettings.setDefaultTextEncodingName("utf-8"); 
		
		
		//如果不设置WedView Client ,系统会选择第三方的浏览器进行页面的展示
		mWebview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
		});
		mWebview.setWebChromeClient(new WebChromeClient()
		{
			public void  onReceivedTitle(WebView view, String title)
			{
			
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				if(newProgress<100){
					String   progress=newProgress+"%";;
				}else if(newProgress==100){
					String   progress=newProgress+"%";
					
				}
			}
			
		});	
		
		/* 设置Web视图 */
        mWebview.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	   System.out.println("开始加载了");
        	   // Progress is shown on every page start, including links followed inside the page,
        	   // and released in onPageFinished.
        	   showLockTransProgress();
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		
        		dismissLockTransProgress();
        		
        		LogUtils.e("WebView", url);
        	}
        	//证书校验失败时不继续加载
        	@Override
        	public void onReceivedSslError(WebView view, SslErrorHandler handler,
        			SslError error) {
        		// Cancelling the handler stops the load when certificate validation fails instead
        		// of proceeding.
        		handler.cancel(); 
        	}
        });
		
	}

	@Override
	protected void initData() {
		// A missing extra yields -1, which falls to the else branch and shows the service
		// description.
		page_type = getIntent().getIntExtra("type", -1);
		// Both callbacks of each request dismiss this progress, on success and on failure.
		showLockTransProgress();
		if(page_type==1){
			titleView.setTitle("用户协议");
			FxyApplication.defaultApi.getLicense(new Response.Listener<GetLicenseResponse>() {
				@Override
				public void onResponse(GetLicenseResponse response) {
					dismissLockTransProgress();
					if(response.getCode()==200) {
						// When the result is null or empty, nothing is loaded and the page stays
						// blank, though progress has already been dismissed.
						String result = response.getResult();
						if(result!=null && !result.isEmpty())
							loadurl(result);
					}else{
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

		}else{
			titleView.setTitle("服务说明");		
			FxyApplication.defaultApi.getService(new Response.Listener<GetLicenseResponse>() {
				@Override
				public void onResponse(GetLicenseResponse response) {
					dismissLockTransProgress();
					if(response.getCode() == 200){
						String result = response.getResult();
						if(result!=null && !result.isEmpty())
							loadurl(result);
					}else{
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
	}

	private void loadurl(String url){
		// The prefix check is exact and case-sensitive, so "<!doctype html>" or leading whitespace
		// goes to the address branch; matching HTML is rendered directly with a null base URL.
		if(url.startsWith("<!DOCTYPE html>")){
			mWebview.loadDataWithBaseURL(null, url,"text/html", "utf-8", null);

		}else{
			if(url.startsWith("www.")){
				mWebview.loadUrl("http://"+url);
			}else{
				mWebview.loadUrl(url);
			}

		}

	}

	@Override
	protected void setListener() {
		titleView.setListener(new TitleListener() {
			
			@Override
			public void rigthListener() {
			}
			
			@Override
			public void leftListener() {
				// The back arrow in the title bar leaves the screen through closeOpration.
				closeOpration();
			}
		});
	}

	@Override
	public void free() {
	}

}
