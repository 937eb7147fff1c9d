/*
 * Builds the intents that WeChat would start the activities with. answer and request each write
 * their object into a bundle and pass it to send. send addresses the bundle to the given activity
 * in this application and lets the SDK start it. Robolectric records that start instead of
 * launching anything, and the recorded intent is returned for the tests to build the activity
 * from.
 */
package com.syririx.battlefire.androidplayer.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

/** Plays the WeChat app's part: sends an answer or a request with the SDK's own sending code. */
final class WeChatApp {
    static Intent answer(Class<?> activity, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(activity, bundle);
    }

    static Intent request(Class<?> activity, BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return send(activity, bundle);
    }

    private static Intent send(Class<?> activity, Bundle bundle) {
        Application application = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = application.getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = bundle;
        // The token entry goes into the same bundle that args holds, so it travels with the
        // message.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(application, args);
        // Gives null if the send started no activity.
        return shadowOf(application).getNextStartedActivity();
    }
}
