/*
 * Shows the privacy layout; setupBaseViews must run after setContentView because it looks up the
 * layout's back button.
 */
package com.galvofen.horoscope.login;

import android.os.Bundle;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy);
        setupBaseViews();
    }
}
