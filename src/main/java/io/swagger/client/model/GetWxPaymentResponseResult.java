/*
 * Holds seven payment fields as strings: app id, partner id, prepay id, nonce string, package,
 * timestamp and sign.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class GetWxPaymentResponseResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * package is a Java keyword, so the field is named _package and Gson maps the JSON key package
     * to it.
     */
    @SerializedName("package")
    private String _package;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackage() {
        return _package;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
