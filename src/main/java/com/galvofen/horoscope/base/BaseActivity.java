/*
 * Shared activity behaviour on top of BasePayActivity. It provides a back button that finishes the
 * screen, a store-link button shown only while VIP is enabled, and a purchase entry that defers to
 * setupBilling. It also runs an asynchronous login that stores the credentials in UserSession and
 * closes the screen on success.
 */
package com.galvofen.horoscope.base;

import app.account.UserSession;
import app.shop.UrlConstants;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseActivity extends BasePayActivity {

    /**
     * The screen's back_to_pre button closes it.
     */
    public void setupBaseViews() {
        // The current layout needs a view with id back_to_pre, so call this after setContentView;
        // otherwise findViewById returns null and the call throws.
        findViewById(R.id.back_to_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same as ShopLinkFragment.bindShopButton, for activities.
     */
    public void setupAppStoreLink(View shopButton) {
        // A null button is ignored, so layouts without one can still call this.
        if (shopButton != null) {
            shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.STORE_URL)));
                }
            });
            // Visibility is read once here; later changes to vipEnabled do not update the button.
            shopButton.setVisibility(MainActivity.vipEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void startVipPurchase() {
        setupBilling();
    }

    /**
     * Asks the server's login like RegisterActivity asks register; pwd is the MD5 of the password.
     */
    public void login(final String name, final String pwd) {
        OkHttpClient client = new OkHttpClient();
        showLoading(getString(R.string.login_ing));
        Request request = new Request.Builder()
                .url(UrlConstants.SERVER_URL + "login?username=" + Uri.encode(name) + "&password=" + Uri.encode(pwd)).build();
        // enqueue runs the callbacks on an OkHttp thread, so anything touching the UI must be
        // posted back to it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // hideLoading and showToast both post to the UI thread, so calling them from this
                // thread is allowed.
                hideLoading();
                showToast(R.string.com_inter_error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before posting, because string() does
                // network I/O.
                final String responseBody = response.body().string();
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is only a body of 0, bare or in quotes. Anything else, including
                        // an error page, counts as failure.
                        if (responseBody.equalsIgnoreCase("0") || responseBody.equalsIgnoreCase("\"0\"")) {
                            // Credentials are stored only on success, before finish closes the
                            // screen.
                            UserSession.getInstance().setUserName(name);
                            UserSession.getInstance().setPassWord(pwd);
                            UserSession.getInstance().setLoggedIn(true);
                            Toast.makeText(BaseActivity.this, R.string.login_success, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(BaseActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    private void showToast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_LONG).show();
            }
        });
    }
}
