/*
 * Shows the VIP page: a back button, a login line and a VIP button whose state follows
 * UserSession. onCreate wires the buttons once. onResume refreshes the login text and the VIP
 * button from UserSession each time the screen returns, so a login or purchase made on another
 * screen shows up here. A tap on the VIP button starts the purchase flow for a logged-in user and
 * opens RegisterActivity otherwise.
 */
package com.galvofen.horoscope.vip;

import app.account.UserSession;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.base.BaseActivity;
import com.galvofen.horoscope.login.RegisterActivity;

public class VipInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vip);
        setupBackButton();

        setupLoginButton();
        setupVipButton();
    }

    @Override
    public void onResume() {
        // Runs on every return to the page, including the first one after onCreate, so the login
        // line is filled here rather than in onCreate.
        updateLoginText();
        setupVipButton();
        super.onResume();
    }

    private void setupBackButton() {
        findViewById(R.id.back_to_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipInfoActivity.this.finish();
            }
        });
    }

    /**
     * Called from both onCreate and onResume. For a VIP the label is replaced with a fixed
     * purchased text and the listener is cleared, so taps do nothing. Otherwise each call installs
     * a fresh listener that goes through buyOrRegister.
     */
    private void setupVipButton() {
        TextView vipButton = (TextView) findViewById(R.id.btn_vip);
        if (UserSession.getInstance().isVip()) {
            vipButton.setText("已购买");
            vipButton.setOnClickListener(null);
        } else {
            vipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyOrRegister();
                }
            });
        }
    }

    private void setupLoginButton() {
        // The login line opens RegisterActivity on every tap, whatever the session state.
        findViewById(R.id.login_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToRegister();
            }
        });
    }

    private void updateLoginText() {
        TextView loginText = (TextView) findViewById(R.id.login_info);
        if (UserSession.getInstance().isLoggedIn()) {
            loginText.setText(UserSession.getInstance().describe());
        } else {
            loginText.setText("尚未登录，点击此处登录");
        }
    }

    private void buyOrRegister() {
        if (UserSession.getInstance().isLoggedIn()) {
            startVipPurchase();
        } else {
            redirectToRegister();
        }
    }

    private void redirectToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }
}
