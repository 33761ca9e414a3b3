/*
 * Test helpers that drive the app as a user would. start resets static state and launches from the
 * manifest; click and clickRow tap and then drain the main looper; next builds whatever activity
 * another one last started. Tests chain these calls, and each returns only after the looper is
 * idle.
 */
package com.galvofen.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account.UserSession;
import app.shop.ViewPagerAdapter;

import androidx.viewpager.widget.ViewPager;

import com.galvofen.horoscope.peidui.PeiDuiFragment;
import com.galvofen.horoscope.xingwen.XingWenFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does: the activity comes from the manifest's launcher intent.
 */
public class Launcher {

    public static MainActivity start() {
        // Static fields outlive a single test in the same JVM, so they are cleared before every
        // launch.
        resetProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            // The launcher intent's class is loaded by reflection; the cast to MainActivity below
            // fails if the manifest launches another activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Drains posted work so the first fragment is attached before the caller inspects it.
            idle();
            return (MainActivity) activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // A new process: the app's static state starts over.
    public static void resetProcess() {
        // Each value assigned here is what a fresh process would start with.
        UserSession.instance = null;
        PeiDuiFragment.clickCount = 0;
        PeiDuiFragment.firstShow = true;
        XingWenFragment.clickCount = 0;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps row i of a list as a user would. */
    public static void clickRow(ListView list, int i) {
        // A measure and layout pass gives the list real bounds before the click; the 2000-pixel
        // height leaves room for long lists.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        idle();
    }

    /** The list on page i of a pager filled by ViewPagerAdapter. */
    public static ListView pageList(ViewPager pager, int i) {
        // Reads ViewPagerAdapter's own view list, so the page does not need to be attached to the
        // pager.
        return (ListView) ((ViewPagerAdapter) pager.getAdapter()).views.get(i).findViewById(R.id.list);
    }

    /** The class name of the activity that the given one started last, or null. */
    public static String started(Activity from) {
        // getNextStartedActivity consumes the intent it returns, so a second call does not see the
        // same one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The activity that the given one started last, built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent the same way started does, so one start can feed either started or
        // next, not both.
        Intent started = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }
}
