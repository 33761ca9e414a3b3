/*
 * Application singleton: it stores itself in a static field on create, caches the red text colour,
 * and starts the shared image loader. It also keeps the rated flag in the private preferences
 * named by PREFS_NAME.
 */
package com.galvofen.horoscope;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application {
    public static final String PREFS_NAME = "horoscope";
    public static final String IS_RATED_KEY = "Data_IsRated";

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    public static MainApplication instance = null;
    // highlight colour of the last row in selection dialogs
    public static int redTextColor;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        redTextColor = getResources().getColor(R.color.text_red_color);
        // the fragments load their icons from assets:// URLs
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public SharedPreferences getHoroscopePrefs() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    public void setRated() {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new value at once.
        getHoroscopePrefs().edit().putBoolean(IS_RATED_KEY, true).apply();
    }

    public boolean isRated() {
        // Returns false when the key has never been written.
        return getHoroscopePrefs().getBoolean(IS_RATED_KEY, false);
    }
}
