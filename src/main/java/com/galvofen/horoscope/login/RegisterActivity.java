/*
 * Registration screen: validates a phone number of at least 10 characters and two equal, non-empty
 * passwords. It then sends the phone and the MD5 of the password as an OkHttp GET to the server's
 * "register" endpoint. The reply "0", "1" or "-1", plain or wrapped in quotes, selects a toast and
 * an analytics event. On success the name, hashed password and logged-in flag are stored in
 * UserSession and the screen closes. Buttons also lead to the login and privacy screens.
 */
package com.galvofen.horoscope.login;

import app.account.UserSession;
import app.common.helper.DebugClass;
import app.helper.StoreUtil;
import app.shop.UrlConstants;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.base.BaseActivity;

import java.io.IOException;

public class RegisterActivity extends BaseActivity {
	/**
	 * Created with the activity, so posts run on the main thread; the OkHttp response callback
	 * uses it to touch the UI.
	 */
	public Handler handler = new Handler();
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.register_ok:
				registerFromInput();
				break;
			case R.id.register_login:{
				 Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
				 startActivity(intent);
				 // Finishing keeps back navigation from the login screen from returning here.
				 finish();
				break;
			}
			case R.id.user_privacy:{
				openPrivacyPage();
				break;
			}
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		findViewById(R.id.register_login).setOnClickListener(clickListener);
		findViewById(R.id.register_ok).setOnClickListener(clickListener);
		findViewById(R.id.user_privacy).setOnClickListener(clickListener);
		setupBaseViews();
		Toast.makeText(this, R.string.regiuster_and_see,Toast.LENGTH_LONG).show();
	}

	private void registerFromInput() {
		String phoneNumber = getInputText(R.id.register_phone_number);
		// The minimum here is 10 while login accepts 9, so a 9-character number can log in but
		// cannot register.
		if(phoneNumber.length() < 10){
			Toast.makeText(this, getString(R.string.login_error_phone), Toast.LENGTH_LONG).show();
			return;
		}
		
		String pwd1 = getInputText(R.id.register_password_one);
		String pwd2 = getInputText(R.id.register_password_two);
		
		// Checked before the match test, so two empty fields report the password error rather than
		// a mismatch.
		if(pwd1.length() <= 0){
			Toast.makeText(this, getString(R.string.login_password_error), Toast.LENGTH_LONG).show();
		}else if(!pwd1.equals(pwd2)){
			Toast.makeText(this, getString(R.string.login_password_not_same), Toast.LENGTH_LONG).show();
		}else{
			pwd1 = StoreUtil.md5(pwd1);
			registerAccount(phoneNumber, pwd1);
		}

	}
	
	private String getInputText(int res) {
		EditText editText = (EditText) findViewById(res);
		String text = editText.getText().toString();
		text = text.trim();
		text = text.replace(" ", "");
		return text;
	}
	
	private void registerAccount(final String name, final String pwd) {
		OkHttpClient client = new OkHttpClient();
		// Both values are URL-encoded because they are placed in the query string.
		String account = "username="+Uri.encode(name);
		String password = "&password="+Uri.encode(pwd);
		showLoading(getString(R.string.reginstering));
		String registerUrl = UrlConstants.SERVER_URL + "register?";
		Request request = new Request.Builder().url(registerUrl + account + password).build();
		Call call = client.newCall(request);
		// The query carries the password hash, so only the address is logged
		DebugClass.discard("URL : " + registerUrl);
		
		// enqueue runs the callbacks on an OkHttp background thread, which is why UI work goes
		// through runOnUiThread or handler.
		call.enqueue(new Callback() {
			
			@Override
			public void onFailure(Call c, IOException e) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(RegisterActivity.this, getString(R.string.com_inter_error), Toast.LENGTH_LONG).show();		
					}
				});
				StoreUtil.reportEvent("User_Register_Failed", "file_kley", "net error");
				// Dismissed on both the failure and the response paths, so the loading view does
				// not stay up after a network error.
				hideLoading();
			}

			@Override
			public void onResponse(Call c, Response response) throws IOException {
				hideLoading();
				// The body can be read only once, so it is copied into a final String before being
				// handed to the main thread.
				final String responseBody = response.body().string();
				DebugClass.discard("Regist Back : " + responseBody);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Accepts both a plain and a JSON-quoted value, e.g. 0 or "0".
						if (responseBody.equalsIgnoreCase("\"0\"") || responseBody.equalsIgnoreCase("0")) {
							Toast.makeText(RegisterActivity.this,getString(R.string.register_success), Toast.LENGTH_LONG).show();
							// The stored password is the MD5 hash computed in registerFromInput,
							// not the typed text.
							UserSession.getInstance().setUserName(name);
							UserSession.getInstance().setPassWord(pwd);
							UserSession.getInstance().setLoggedIn(true);
							StoreUtil.reportEvent("User_Register_Success", "regiest", name);
							finish();
						}else if(responseBody.equalsIgnoreCase("1") || responseBody.equalsIgnoreCase("\"1\"")) {
							Toast.makeText(RegisterActivity.this,getString(R.string.register_has), Toast.LENGTH_LONG).show();
							StoreUtil.reportEvent("User_Register_Failed", "file_kley", "1");
						}else if(responseBody.equalsIgnoreCase("-1") || responseBody.equalsIgnoreCase("\"-1\"")) {
							StoreUtil.reportEvent("User_Register_Failed", "file_kley", "-1");
							Toast.makeText(RegisterActivity.this,getString(R.string.register_check), Toast.LENGTH_LONG).show();
						}else{
							StoreUtil.reportEvent("User_Register_Failed", "file_kley", "else");
							Toast.makeText(RegisterActivity.this,getString(R.string.register_server_error), Toast.LENGTH_LONG).show();
						}

					}
				});
			
			}
		});
	}
	
	/**
	 * Opened on top without finishing, so back returns to the filled-in form.
	 */
	private void openPrivacyPage() {
		 Intent intent = new Intent(this, PrivacyActivity.class);
		 startActivity(intent);
	}
}
