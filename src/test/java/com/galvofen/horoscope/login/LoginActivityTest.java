/*
 * Drives LoginActivity against the shared test server. Each test resets the process state, drains
 * old requests and builds a fresh activity. It then queues the server's reply code and submits a
 * phone and password through the form. The tests check the resulting toast, whether the activity
 * finishes, the recorded request, and the logged-in flag in UserSession.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity activity;

    @Before
    public void open() {
        // Runs before the drain and the build, so each test starts logged out with no leftover
        // requests.
        Launcher.resetProcess();
        TestServer.fresh();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void aRegisteredPairLogsIn() throws Exception {
        // A reply body of 0 is the accepted case here. The third test uses 1 for a refused pair.
        TestServer.answer("0");
        login("13800000000", "secret");
        TestServer.await(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The phone is sent as typed and the password only as StoreUtil.md5 of the typed text,
        // both in the query of the login path.
        assertEquals("/horoscope_android/login?username=13800000000&password=" + StoreUtil.md5("secret"),
                TestServer.get().takeRequest(1, TimeUnit.SECONDS).getPath());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void aPhoneNumberWithItsCountryCodeReachesTheServerWhole() throws Exception {
        TestServer.answer("0");
        login("+8613800000000", "secret");
        TestServer.await(activity::isFinishing);
        // Reads the decoded query parameter, so the leading + must survive. A plus that was
        // dropped or turned into a space would fail here.
        assertEquals("+8613800000000",
                TestServer.get().takeRequest(1, TimeUnit.SECONDS).getRequestUrl().queryParameter("username"));
    }

    @Test
    public void aRefusedPairOrAShortPhoneStaysLoggedOut() {
        // An eight-digit number is rejected locally with a toast, so no reply is queued for this
        // attempt.
        assertEquals("请输入正确的手机号码", TestServer.toastAfter(() -> login("13800000", "secret")));
        TestServer.answer("1");
        login("13800000000", "wrong");
        // Waits on the exact refusal text, because the phone-check toast remains the latest one
        // until the server's answer arrives.
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password_one)).setText(password);
        Launcher.click(activity.findViewById(R.id.login_ok));
    }
}
