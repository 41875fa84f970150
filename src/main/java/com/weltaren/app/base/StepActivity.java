package com.weltaren.app.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.ConfirmDialog;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.ui.LoginActivity;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.utils.SpUtils;

/**
 * The template of the app's screens. onCreate registers the screen with FxyApplication's open
 * screens, measures the screen (width and hiegh, in px) and then runs, in order, createContent,
 * findViews, initViews, initData and setListener; onDestroy runs free. It also offers the blocking
 * progress overlay, the expired-login dialog and image loading.
 */
public abstract class StepActivity extends BaseActivity {
    protected int width;
    protected int hiegh;
    private TransProgressBar lockProgress;
    private ConfirmDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FxyApplication.getInstance().addActivity(this);
        width = ScreenUtils.getScreenWidth(this);
        hiegh = ScreenUtils.getScreenHeight(this);
        createContent();
        findViews();
        initViews();
        initData();
        setListener();
    }

    /** Sets the content view; a screen may instead do it in findViews. */
    protected void createContent() {
    }

    protected abstract void findViews();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setListener();

    /** Releases what the screen holds; runs in onDestroy. */
    public abstract void free();

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        dismissLockTransProgress();
        free();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /** Closes this screen. */
    public void closeOpration() {
        FxyApplication.getInstance().removeActivity(this);
    }

    /** Opens a screen that slides in from the bottom. */
    public void startActivitybotton(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    /** Shows the progress overlay, which takes every touch until it is dismissed. */
    public void showLockTransProgress() {
        if (lockProgress == null) {
            lockProgress = new TransProgressBar(this);
        }
        if (!lockProgress.isShowing() && !isFinishing()) {
            lockProgress.show();
        }
    }

    public void dismissLockTransProgress() {
        if (lockProgress != null && lockProgress.isShowing()) {
            lockProgress.dismiss();
        }
    }

    /**
     * The login has expired: 确认 forgets the token, closes every screen and opens login; 取消
     * closes every screen.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this);
            exitDialog.setTitle("请重新登录");
            exitDialog.setConfirm("取消");
            exitDialog.setCancle("确认");
            exitDialog.setListener(new ConfirmDialog.MyListener() {
                @Override
                public void confirm() {
                    exitDialog.dismiss();
                    FxyApplication.getInstance().removeAllActivity();
                }

                @Override
                public void cancle() {
                    exitDialog.dismiss();
                    SpUtils.remove(StepActivity.this, Constant.TOKEN);
                    FxyApplication.getInstance().removeAllActivity();
                    startActivity(new Intent(StepActivity.this, LoginActivity.class));
                }
            });
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    public void showImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, options(R.mipmap.ic_launcher));
    }

    /** A resident's photo; the default header stands in while it loads or when it fails. */
    public void showImageHeader(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, options(R.mipmap.default_header));
    }

    /** A picture of this phone's storage. */
    public void showImagelock(ImageView view, String path) {
        showImageHeader(view, "file://" + path);
    }

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
