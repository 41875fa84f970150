package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Billing stand-in for the Alipay SDK (not had here): no payment is ever made. pay() takes the
 * signed order and answers, in the SDK's result format, that the payment did not go through.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "not paid: " + orderInfo);
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
