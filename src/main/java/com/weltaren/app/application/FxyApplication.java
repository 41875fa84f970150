package com.weltaren.app.application;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weltaren.app.base.ActivityCollector;
import com.weltaren.app.utils.PropertiesUtil;

import io.swagger.client.api.DefaultApi;

/**
 * The app's Application: it creates the API client, pointed at the base path of its settings, and
 * the image loader once, and closes the open screens (ActivityCollector) on logout or exit.
 */
public class FxyApplication extends Application {
    public static DefaultApi defaultApi;
    private static FxyApplication instance;

    public static FxyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        defaultApi = new DefaultApi(this);
        defaultApi.setBasePath(PropertiesUtil.getProperti(this, "basePath"));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void addActivity(Activity activity) {
        ActivityCollector.addActivity(activity);
    }

    /** Closes that screen and forgets it. */
    public void removeActivity(Activity activity) {
        ActivityCollector.removeActivity(activity);
        activity.finish();
    }

    /** Closes every open screen, as logout and an expired login do. */
    public void removeAllActivity() {
        ActivityCollector.finishAll();
    }

    /** Exits the app: every screen closes, then the process ends. */
    public void exitApp() {
        ActivityCollector.finishAll();
        Process.killProcess(Process.myPid());
    }
}
