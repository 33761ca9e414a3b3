/*
 * Shares one MockWebServer with every test in the process. get() starts it on first use and
 * publishes its base URL in the horoscope.server system property. fresh() drains requests that
 * earlier tests left recorded, and answer() queues a plain-text reply. await() and toastAfter()
 * poll until an asynchronous result appears. Queued replies and recorded requests persist between
 * tests, so a test must call fresh() or take its own requests to see only its own traffic.
 */
package com.galvofen.horoscope;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The tests' own server on 127.0.0.1, started once and set as the app's horoscope.server before
 * the app reads the setting.
 */
public class TestServer {
    /**
     * Null until the first get(), then the single instance, so every test class talks to the same
     * port and URL.
     */
    private static MockWebServer server;

    public static MockWebServer get() {
        if (server == null) {
            server = new MockWebServer();
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The base ends in /horoscope_android/, so a login call is recorded with a path such
            // as /horoscope_android/login?... as the login tests assert. The property is written
            // only on the first start, so the URL never changes afterwards.
            System.setProperty("horoscope.server", server.url("/horoscope_android/").toString());
        }
        return server;
    }

    /** The server, with the requests of earlier tests taken away. */
    public static MockWebServer fresh() {
        try {
            // A zero timeout returns null as soon as nothing is queued, so the loop empties the
            // recorded requests without waiting.
            while (get().takeRequest(0, TimeUnit.SECONDS) != null) {
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static void answer(String body) {
        get().enqueue(new MockResponse().setBody(body));
    }

    /** Runs the UI thread until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is checked after each 20 ms pause, so a condition that never holds fails
        // the assertion after about five seconds instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Launcher.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more after the loop, so a condition that became true on the last pass
        // passes, and a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the action and returns the toast that it leads to. */
    public static String toastAfter(Runnable action) {
        // Clearing first makes shownToastCount() count only toasts from this action, so an older
        // toast cannot end the wait.
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }
}
