/*
 * Drives RegisterActivity's form against the shared test server. register() fills the phone and
 * both password fields, clicks submit and returns the toast that follows. Each test queues the
 * server reply it needs, or none when a local check should stop the request. Success must store
 * the user name, log in and finish the activity. Every failure must leave the user logged out on
 * the form.
 */
package com.galvofen.horoscope.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account.UserSession;
import app.helper.StoreUtil;

import android.widget.EditText;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.TestServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    RegisterActivity activity;

    @Before
    public void open() {
        Launcher.resetProcess();
        TestServer.fresh();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void aNewUserIsRegisteredAndLoggedIn() throws Exception {
        TestServer.answer("0");
        // The success toast shows that the reply 0 was read. The recorded request then proves the
        // phone and the md5 of the password were sent.
        assertEquals("注册成功", register("13800000000", "secret", "secret"));
        RecordedRequest request = TestServer.get().takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/horoscope_android/register?username=13800000000&password=" + StoreUtil.md5("secret"),
                request.getPath());
        // After registration the phone becomes the session's user name, the user is logged in, and
        // the activity closes.
        assertEquals("13800000000", UserSession.getInstance().getUserName());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneNumberWithItsCountryCodeReachesTheServerWhole() throws Exception {
        TestServer.answer("0");
        assertEquals("注册成功", register("+8613800000000", "secret", "secret"));
        RecordedRequest request = TestServer.get().takeRequest(1, TimeUnit.SECONDS);
        assertEquals("+8613800000000", request.getRequestUrl().queryParameter("username"));
    }

    @Test
    public void inputChecksStopBeforeTheServer() {
        // Snapshot of the shared server's running count, which includes earlier tests' requests,
        // so only the change matters.
        int requests = TestServer.get().getRequestCount();
        assertEquals("请输入正确的手机号码", register("138000000", "secret", "secret"));
        // An empty password with a valid phone reaches the password check.
        assertEquals("请输入密码", register("13800000000", "", ""));
        // Passwords differing only in the case of the last letter count as a mismatch.
        assertEquals("两次输入的密码不一致", register("13800000000", "secret", "secreT"));
        // An unchanged count shows that none of the three rejected forms reached the server.
        assertEquals(requests, TestServer.get().getRequestCount());
    }

    @Test
    public void eachRefusalAndANetworkFailureHaveTheirToast() {
        // Replies 1 and -1 each map to their own refusal toast.
        TestServer.answer("1");
        assertEquals("该手机号已经注册", register("13800000000", "secret", "secret"));
        TestServer.answer("-1");
        assertEquals("手机号或密码不能为空", register("13800000000", "secret", "secret"));
        // A body that is none of the known codes gives the server-error toast.
        TestServer.answer("error");
        assertEquals("服务器错误，请稍后再试", register("13800000000", "secret", "secret"));
        // The connection drops before any response, which gives the network-failure toast rather
        // than the server-error one.
        TestServer.get().enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertEquals("网络连接失败，请稍后再试", register("13800000000", "secret", "secret"));
        // None of the four failures logs the user in or closes the form.
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePrivacyLinkOpensThePolicy() {
        Launcher.click(activity.findViewById(R.id.user_privacy));
        // The privacy link must start PrivacyActivity, and its back button must finish that
        // activity.
        PrivacyActivity privacy = Launcher.next(activity, PrivacyActivity.class);
        Launcher.click(privacy.findViewById(R.id.back_to_pre));
        assertTrue(privacy.isFinishing());
    }

    private String register(String phone, String password, String again) {
        ((EditText) activity.findViewById(R.id.register_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_password_one)).setText(password);
        ((EditText) activity.findViewById(R.id.register_password_two)).setText(again);
        // The toast is read through toastAfter, so a toast from an earlier call in the same test
        // cannot be returned.
        return TestServer.toastAfter(() -> Launcher.click(activity.findViewById(R.id.register_ok)));
    }
}
