/*
 * Static lookups of the device model, the default locale's language code and the app's configured
 * version name.
 */
package app.helper;

import app.account.AppConfig;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getVersion() {
		return AppConfig.VERSION_NAME;
	}
}
