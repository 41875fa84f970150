package com.weltaren.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.utils.SpUtils;

/**
 * WeChat answers a payment by starting this screen. It tells OrderDetailsActivity the result by the
 * broadcast com.weltaren.app.weixin: buy_type 1 paid, 2 failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SpUtils.getString(this, Constant.WX_APP_ID, ""));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent("com.weltaren.app.weixin").setPackage(getPackageName())
                .putExtra("buy_type", resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 2));
        finish();
    }
}
