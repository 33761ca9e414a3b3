/*
 * Base activity that clears the public hasLaunched flag before handing creation to BaseActivity's
 * onCreate.
 */
package com.galvofen.horoscope.velladex.detail;

import android.os.Bundle;

import com.galvofen.horoscope.base.BaseActivity;

public class VellaDexActivity extends BaseActivity {
	public boolean hasLaunched = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.hasLaunched = false;
		super.onCreate(savedInstanceState);
	}
}
