/*
 * Login screen: the button handler reads the phone and password fields and rejects a phone shorter
 * than 9 characters with a toast. Otherwise it shows a progress toast and passes the phone and the
 * MD5 of the password to the inherited login method.
 */
package com.galvofen.horoscope.login;

import app.helper.StoreUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.base.BaseActivity;

public class LoginActivity extends BaseActivity {
	public View.OnClickListener loginClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String phoneNumber = getInputText(R.id.login_phone_number);
			// Length is counted after all spaces are removed, e.g. "1234 5678" becomes 8
			// characters and is rejected.
			if(phoneNumber.length() < 9){
				Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_error_phone), Toast.LENGTH_LONG).show();
				return;
			}
			String pwd = getInputText(R.id.login_password_one);
			Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_ing), Toast.LENGTH_LONG).show();
			pwd = StoreUtil.md5(pwd);
			login(phoneNumber, pwd);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		findViewById(R.id.login_ok).setOnClickListener(loginClickListener);
		setupBaseViews();
		
	}

	/**
	 * Removes every space, not just those at the ends, e.g. "138 0000 0000" becomes "13800000000".
	 */
	private String getInputText(int res) {
		EditText editText = (EditText) findViewById(res);
		String text = editText.getText().toString();
		text = text.trim();
		text = text.replace(" ", "");
		return text;
	}
}
