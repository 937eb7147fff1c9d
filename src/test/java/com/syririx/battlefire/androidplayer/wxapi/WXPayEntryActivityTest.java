/*
 * Checks when the WeChat pay entry activity finishes. A pay answer closes it at once. An answer of
 * another kind leaves it open, and a pay answer that arrives later through a new intent still
 * closes it, even one whose error code reports a cancel.
 */
package com.syririx.battlefire.androidplayer.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Test
    public void payAnswerClosesIt() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatApp.answer(WXPayEntryActivity.class, new PayResp())).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherAnswerLeavesItOpenUntilAPayAnswerArrivesAsNewIntent() {
        // The controller is kept so that the same activity instance can be sent a second intent.
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatApp.answer(WXPayEntryActivity.class, new SendAuth.Resp())).create();
        assertFalse(controller.get().isFinishing());

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        controller.newIntent(WeChatApp.answer(WXPayEntryActivity.class, cancelled));
        assertTrue(controller.get().isFinishing());
    }
}
