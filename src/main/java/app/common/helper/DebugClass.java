/*
 * Central debug logger: every message goes out under the single TAG, and the AppConfig.LOG_ENABLED
 * build switch decides whether anything is written at all.
 */
package app.common.helper;

import app.account.AppConfig;

import android.util.Log;

public class DebugClass {

	public static final String TAG = "Horoscope";

	// Debug messages reach the log only in builds with logging on; otherwise they are discarded.
	public static final void discard(String message) {
		if (AppConfig.LOG_ENABLED) {
			Log.d(TAG, message);
		}
	}
}
