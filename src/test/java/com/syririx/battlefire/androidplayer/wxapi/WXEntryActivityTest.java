/*
 * Checks that the WeChat entry activity closes itself for every answer or request it is started
 * with, and that only a successful login passes its code to the game engine, and only after the
 * main looper runs. Each test builds the activity from an intent made by WeChatApp. The engine
 * calls are read back from what ShadowAliceRuntime logs under the tag Alice, since the Config
 * annotation puts that shadow in place of AliceRuntime.
 */
package com.syririx.battlefire.androidplayer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syririx.battlefire.androidplayer.ShadowAliceRuntime;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAliceRuntime.class)
public class WXEntryActivityTest {
    /**
     * Builds a login answer with the given error code and a fixed code, and returns the activity
     * after create only, so each check sees what onCreate alone did.
     */
    private static WXEntryActivity answerLogin(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "c0de";
        return Robolectric.buildActivity(WXEntryActivity.class,
                WeChatApp.answer(WXEntryActivity.class, resp)).create().get();
    }

    /** What the engine has been given, as the engine's stand-in logs it. */
    private static List<String> engineCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Alice")) {
            // The prefix filter keeps only engine calls and skips any other message logged under
            // the same tag.
            if (item.msg.startsWith("RunGlobalMethod ")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    @Test
    public void loginCodeReachesTheGameOnTheMainThread() {
        assertTrue(answerLogin(BaseResp.ErrCode.ERR_OK).isFinishing());
        // Nothing is logged yet because the engine call is posted to the main looper, not made
        // inside onCreate.
        assertEquals(Collections.emptyList(), engineCalls());

        // Running the queued main-thread tasks lets the posted call reach the shadow; the expected
        // argument is JSON holding the type and the code set in answerLogin.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(
                "RunGlobalMethod Edu.OnThirdPartyAuthSucess {\"type\":\"Wechat\",\"code\":\"c0de\"}"), engineCalls());
    }

    @Test
    public void cancelledOrDeniedLoginOrARequestClosesItAndReachesNothing() {
        assertTrue(answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertTrue(answerLogin(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class,
                WeChatApp.request(WXEntryActivity.class, new LaunchFromWX.Req())).create().get().isFinishing());

        // Idling first means no call can still be waiting in the queue, so an empty list shows
        // that none was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), engineCalls());
    }
}
