package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the share service (not had here): it takes the platform and the web page, logs
 * what would be shared, and answers the listener as the service does on a phone that lacks the
 * platform's app: onStart, then onError. open() shows the board of the display list to choose from.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + web);
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new Throwable("未安装" + platform + "客户端"));
        }
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(displayList[which]).share();
            }
        }).show();
    }
}
