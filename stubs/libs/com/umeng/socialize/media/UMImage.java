package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share service's image: a web address or an app resource.
 */
public class UMImage {
    private final String source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = "res:" + context.getResources().getResourceEntryName(resId);
    }

    @Override
    public String toString() {
        return source;
    }
}
