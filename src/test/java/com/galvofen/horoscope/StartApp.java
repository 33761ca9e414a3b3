/*
 * One long scripted walk rather than an assertion test. It starts a local server on a free port,
 * records the server's address in a system property, and passes from activity to activity with
 * Launcher.next. Results are only printed: the latest toast for each step and the path of each
 * saved screenshot.
 */
package com.galvofen.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.galvofen.horoscope.login.LoginActivity;
import com.galvofen.horoscope.login.RegisterActivity;
import com.galvofen.horoscope.vip.VipInfoActivity;

import localserver.HoroscopeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (not part of mvn test): starts the server stand-in on 127.0.0.1,
 * opens the app from its launcher intent, taps each tab and saves what it shows to target/screens/,
 * then registers, logs in and tries a purchase as a new user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Port 0 lets the OS pick a free port; start returns the address stored in the
        // horoscope.server property before the app launches.
        HoroscopeServer server = new HoroscopeServer(0);
        System.setProperty("horoscope.server", server.start());
        try {
            MainActivity main = Launcher.start();
            for (int i = 0; i < MainActivity.TAB_IDS.length; i++) {
                Launcher.click(main.findViewById(MainActivity.TAB_IDS[i]));
                // Half a second of idling lets asset and image loading finish before the
                // screenshot.
                settle(main, 500);
                save(main, "tab-" + (i + 1));
            }

            main.showVipPrompt();
            // Builds the VipInfoActivity that showVipPrompt has just started from main.
            VipInfoActivity vip = Launcher.next(main, VipInfoActivity.class);
            Launcher.click(vip.findViewById(R.id.btn_vip));
            // Tapping btn_vip as a new user is expected to start RegisterActivity.
            RegisterActivity register = Launcher.next(vip, RegisterActivity.class);
            type(register, R.id.register_phone_number, "13800000000");
            type(register, R.id.register_password_one, "secret");
            type(register, R.id.register_password_two, "secret");
            Launcher.click(register.findViewById(R.id.register_ok));
            // Two seconds for the register request to the local server and its toast.
            settle(register, 2000);
            save(register, "register");
            report("register");

            Launcher.click(register.findViewById(R.id.register_login));
            LoginActivity login = Launcher.next(register, LoginActivity.class);
            type(login, R.id.login_phone_number, "13800000000");
            type(login, R.id.login_password_one, "secret");
            Launcher.click(login.findViewById(R.id.login_ok));
            settle(login, 2000);
            report("login");

            // Takes main's next started activity again, since the first one was consumed by the
            // earlier Launcher.next.
            vip = Launcher.next(main, VipInfoActivity.class);
            save(vip, "vip");
            Launcher.click(vip.findViewById(R.id.btn_vip));
            settle(vip, 3000);
            report("purchase");
        } finally {
            server.stop();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void report(String step) {
        System.out.println(step + ": " + ShadowToast.getTextOfLatestToast());
    }

    // Lets background work (network, image loading) finish and its answers reach the UI.
    private static void settle(Activity activity, long millis) throws InterruptedException {
        // Sleeping in 50 ms slices while idling the main looper gives real background threads time
        // to post their results; a single idle would not wait for them.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Launcher.idle();
        }
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so an existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name + ".png").getPath());
    }
}
