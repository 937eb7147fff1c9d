/*
 * Receives the WeChat SDK's callbacks after a login request. onCreate builds an IWXAPI with the
 * app id from WXSDKManager and passes the launching intent to handleIntent, which calls back onReq
 * or onResp on this activity. A successful response's code is forwarded as JSON to the runtime on
 * the main thread; every other result is only logged. The activity finishes after each callback,
 * or at once when the intent is not handled.
 */
package com.syririx.battlefire.androidplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syririx.battlefire.androidplayer.AliceRuntime;
import com.syririx.battlefire.androidplayer.WXSDKManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWXSDK;
    private WXEntryActivityHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("Alice", "wx entry activity inited");
        
        mWXSDK = WXAPIFactory.createWXAPI(this, WXSDKManager.Singleton().GetAppID(), false);
        handler = new WXEntryActivityHandler(this);
        
        try {
            // When handleIntent returns false, no callback can be relied on to call finish, so the
            // activity closes itself here; an exception takes the same path.
            if (!mWXSDK.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.v("Alice", "on req " + baseReq.getType());
        
        finish();
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode){
        case BaseResp.ErrCode.ERR_OK:
            // ERR_OK responses are cast to SendAuth.Resp, so success is always treated as a login
            // result carrying an auth code.
            OnAuthSucess((SendAuth.Resp) baseResp);
            break;
        // Cancel and denied results (through OnAuthFailed) are only logged, so the runtime is
        // never told about them.
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            Log.v("Alice", "on resp ERR_USER_CANCEL " + baseResp.errCode + " " + baseResp.getType());
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            OnAuthFailed();
            break;
        case BaseResp.ErrCode.ERR_UNSUPPORT:
            Log.v("Alice", "on resp ERR_UNSUPPORT " + baseResp.errCode + " " + baseResp.getType());
            break;
        default:
            Log.v("Alice", "on resp unkown " + baseResp.errCode + " " + baseResp.getType());
            break;
        }
        
        // Runs for every errCode, so the activity never outlives one response.
        finish();
    }

    protected void OnAuthSucess(SendAuth.Resp resp) {
        Log.v("Alice", "OnAuthSucess " + resp.code);
        // For a code "abc" the payload becomes {"type":"Wechat","code":"abc"}, sent as the single
        // string argument.
        JSONObject j = new JSONObject();
        try {
            j.put("type", "Wechat");
            j.put("code", resp.code);
        } catch (JSONException e) {
        }
        AliceRuntime.RunGlobalMethodOnMainThread("Edu", "OnThirdPartyAuthSucess", j.toString());
    }

    protected void OnAuthFailed() {
        Log.v("Alice", "OnAuthFailed");
    }
    
    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity reachable; handleMessage only logs msg.what.
     */
    private static class WXEntryActivityHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public WXEntryActivityHandler(WXEntryActivity activity){
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(activity);
        }
    
        @Override
        public void handleMessage(final Message msg){
            Log.v("Alice", "handle message " + msg.what);
        }   
    }
}
