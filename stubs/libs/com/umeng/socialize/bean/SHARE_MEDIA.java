package com.umeng.socialize.bean;

/**
 * Stand-in for the share service's platforms (the service is not had here), with their names.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
