package com.weltaren.app.application;

import android.app.Application;

import com.weltaren.app.utils.PropertiesUtil;

import io.swagger.client.api.DefaultApi;

/**
 * The app's Application: it creates the API client once, pointed at the base path of its settings.
 */
public class FxyApplication extends Application {
    public static DefaultApi defaultApi;

    @Override
    public void onCreate() {
        super.onCreate();
        defaultApi = new DefaultApi(this);
        defaultApi.setBasePath(PropertiesUtil.getProperti(this, "basePath"));
    }
}
