/*
 * Both loading methods post to the UI thread, so calls made from any thread run there in the order
 * they were posted. A single dialog is created on first use and reused for every later message.
 */
package com.galvofen.horoscope.base;

import android.Manifest;
import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of the activity chain: the loading dialog and the phone permission that the Google channel
 * asks for before billing.
 */
public class BaseGooglePayActivity extends FragmentActivity {

    public static final int PHONE_PERMISSION_REQUEST = 2;

    public ProgressDialog loadingDialog = null;

    // Safe to call from worker threads: the dialog is touched on the UI thread only.
    public void showLoading(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created only once, so repeated shows just replace its message.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseGooglePayActivity.this);
                }
                loadingDialog.setMessage(message);
                loadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void requestPhonePermissions() {
        // The answer arrives in onRequestPermissionsResult carrying PHONE_PERMISSION_REQUEST as
        // its request code.
        requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, PHONE_PERMISSION_REQUEST);
    }
}
