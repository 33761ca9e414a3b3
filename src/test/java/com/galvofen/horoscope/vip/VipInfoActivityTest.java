/*
 * Tests the VIP purchase flow of VipInfoActivity against the shared test server. A logged-out user
 * is sent to RegisterActivity. A logged-in user's tap first fetches an order string, then pays
 * through PayTask. If the payment is reported paid, the order fields are posted to payandroid and
 * the user becomes vip. The controller is kept so that pause and resume can make the activity
 * re-read the session.
 */
package com.galvofen.horoscope.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account.UserSession;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.TestServer;
import com.galvofen.horoscope.login.RegisterActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VipInfoActivityTest {
    /**
     * Held instead of the bare activity so tests can pause and resume it after changing
     * UserSession.
     */
    ActivityController<VipInfoActivity> controller;

    @Before
    public void open() {
        Launcher.resetProcess();
        TestServer.fresh();
        controller = Robolectric.buildActivity(VipInfoActivity.class).setup();
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToRegister() {
        // The text shown while logged out.
        assertEquals("尚未登录，点击此处登录", text(R.id.login_info));
        Launcher.click(controller.get().findViewById(R.id.btn_vip));
        assertEquals(RegisterActivity.class.getName(), Launcher.started(controller.get()));
    }

    @Test
    public void anUnpaidPurchaseIsRefused() throws Exception {
        logIn();
        // The first reply is the order string. Its app_id, out_trade_no and total_amount are
        // reused in the payment request later.
        TestServer.answer("app_id=horoscope&out_trade_no=13800000000-1&total_amount=12.00");
        // PayTask has not been told to answer paid here, so the order is fetched but the purchase
        // fails with its toast.
        assertEquals("购买失败", TestServer.toastAfter(() -> Launcher.click(controller.get().findViewById(R.id.btn_vip))));
        // The order request carries only the username in its body.
        assertEquals("username=13800000000", TestServer.get().takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
        assertFalse(UserSession.getInstance().isVip());
    }

    @Test
    public void aPaidPurchaseConfirmedByTheServerMakesTheUserVip() throws Exception {
        logIn();
        TestServer.answer("app_id=horoscope&out_trade_no=13800000000-2&total_amount=12.00");
        // The second reply, 0, is the server's confirmation of the payment.
        TestServer.answer("0");
        // answerPaid is a static switch on PayTask. It is reset in finally so a failure here
        // cannot leave later tests paying.
        PayTask.answerPaid(true);
        try {
            assertEquals("购买成功", TestServer.toastAfter(() -> Launcher.click(controller.get().findViewById(R.id.btn_vip))));
            TestServer.await(() -> UserSession.getInstance().isVip());
        } finally {
            PayTask.answerPaid(false);
        }
        // Takes and discards the order request so the next take returns the payment request.
        TestServer.get().takeRequest(1, TimeUnit.SECONDS);
        RecordedRequest payment = TestServer.get().takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/horoscope_android/payandroid", payment.getPath());
        // The order string's out_trade_no is sent as key, app_id as appid and total_amount as
        // totalmount.
        assertEquals("username=13800000000&key=13800000000-2&appid=horoscope&totalmount=12.00", payment.getBody().readUtf8());

        // After resuming, the activity shows the purchased button text and the member level.
        controller.pause().resume();
        assertEquals("已购买", text(R.id.btn_vip));
        assertTrue(text(R.id.login_info).endsWith("钻石会员"));
    }

    private void logIn() {
        // Sets the session, then resumes the activity so it reads the logged-in state before any
        // click.
        UserSession.getInstance().setUserName("13800000000");
        UserSession.getInstance().setLoggedIn(true);
        controller.pause().resume();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }
}
