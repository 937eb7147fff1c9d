/*
 * Receives WeChat Pay results. onCreate and onNewIntent each hand the current intent to the SDK's
 * handleIntent, which calls back onResp. Only responses of type COMMAND_PAY_BY_WX are acted on:
 * their error code is logged and the activity finishes, while other response types leave it open.
 * Requests are ignored.
 */
package com.syririx.battlefire.androidplayer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syririx.battlefire.androidplayer.WXSDKManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWXSDK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWXSDK = WXAPIFactory.createWXAPI(this, WXSDKManager.Singleton().GetAppID(), false);

        // The return value is ignored here, so an intent the SDK does not handle leaves the
        // activity open.
        mWXSDK.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest one rather
        // than the one that created the activity.
        setIntent(intent);
        mWXSDK.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.v("Alice", "onPayFinish, errCode = " + resp.errCode + " type = " + resp.getType());

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes other than these three get only the log line above before finishing.
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.v("Alice", "onResp: resp.errCode = 0   支付成功");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Log.v("Alice", "onResp: resp.errCode = -1  支付错误");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.v("Alice", "onResp: resp.errCode = -2  用户取消");
                break;
            }

            finish();
        }
    }
}
