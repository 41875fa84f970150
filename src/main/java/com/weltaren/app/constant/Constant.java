package com.weltaren.app.constant;

/**
 * Keys of the values the app keeps in its preferences (SpUtils).
 */
public class Constant {
    /** The access token of the logged-in resident; empty when logged out. */
    public static final String TOKEN = "token";
    /** The id of the community chosen at login. */
    public static final String AREA_ID = "area_id";
    /** The phone number the resident logged in with. */
    public static final String PHONE = "phone";
    /** The WeChat app id of the last payment's sign data. */
    public static final String WX_APP_ID = "wx_app_id";
}
