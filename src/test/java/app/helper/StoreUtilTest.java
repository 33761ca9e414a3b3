/*
 * Robolectric tests of StoreUtil (md5, channel, market URL, opening the store, event reports), of
 * WuyuGroup.decodeUnicode and of AssetTextLoader's reads. Each test builds a throwaway Activity.
 * Results are read from Robolectric shadows: the package manager's resolve table, the toast record
 * and the log.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.lanvetia.WuyuGroup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galvofen.horoscope.MainApplication;
import com.galvofen.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreUtilTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void md5AndTheChannelFromTheManifest() {
        // The known MD5 digest of "abc", as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StoreUtil.md5("abc"));
        // The channel read from the manifest is expected to be ali, so the Google-channel check is
        // false.
        assertEquals("ali", StoreUtil.getChannel());
        assertFalse(StoreUtil.isGoogleChannel());
    }

    @Test
    public void theMarketSchemeOnlyWhenSomethingOpensIt() {
        // With nothing registered for the market scheme, the two-argument call returns a web store
        // URL for the given package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tarot", StoreUtil.marketUrl(activity, "com.example.tarot"));

        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "Market";
        // Registering an activity for the market URI makes it resolvable, so the one-argument form
        // returns the market scheme for the app's own package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.galvofen.horoscope")), market);
        assertEquals("market://details?id=com.galvofen.horoscope", StoreUtil.marketUrl(activity));
    }

    @Test
    public void aFailedLaunchStillMarksRatedAndReportsWithTheDeviceValues() {
        // checkActivities makes startActivity throw when no activity matches, which drives
        // openStore down its failure branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StoreUtil.openStore(activity);
        assertEquals("无法打开Google Play", ShadowToast.getTextOfLatestToast());
        // The rated flag is set even though the store never opened.
        assertTrue(MainApplication.getInstance().isRated());

        StoreUtil.reportEvent("XingGe", "Version", "0.1");
        // Takes the second line logged under the MobclickAgent tag.
        String logged = ShadowLog.getLogsForTag("MobclickAgent").get(1).msg;
        assertTrue(logged.startsWith("XingGe "));
        // The report carries the app's own version instead of the value passed in, so 0.1 must not
        // appear.
        assertTrue(logged.contains("Version=1.5.0"));
        assertFalse(logged.contains("0.1"));
    }

    @Test
    public void decodeUnicodeTakesBothEscapesAndDropsTheLeadingText() {
        assertEquals("星座", WuyuGroup.decodeUnicode("\\u661f\\u5ea7"));
        // The expected result drops the text before the first escape and decodes both escape
        // forms.
        assertEquals("AB", WuyuGroup.decodeUnicode("x0xu0041\\u0042"));
        try {
            // Characters left after the last escape are parsed as hex too, so this input throws
            // NumberFormatException.
            WuyuGroup.decodeUnicode("\\u0041!");
            throw new AssertionError("trailing text is not hex");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void assetsAreReadPlainAndTheRefusedCipherGivesTheStoredText() {
        String plain = AssetTextLoader.loadPlain(R.string.file_wuyu);
        assertTrue(plain.startsWith("<?xml") && plain.contains("守护物语"));
        // readAssetBytes and loadText must both equal the plain text; loadText does so because the
        // cipher refuses.
        assertEquals(plain, AssetTextLoader.readAssetBytes(R.string.file_wuyu));
        assertEquals(plain, AssetTextLoader.loadText(R.string.file_wuyu));
        // A resource that names no asset gives the empty string instead of an exception.
        assertEquals("", AssetTextLoader.loadPlain(R.string.app_name));
        // peidui.plist has a character split between its 6th and 7th 4096-byte blocks
        assertEquals(AssetTextLoader.loadPlain(R.string.file_peidui), AssetTextLoader.readAssetBytes(R.string.file_peidui));
    }
}
