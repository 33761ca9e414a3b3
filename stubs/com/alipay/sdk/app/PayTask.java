/*
 * Stand-in for Alipay's SDK (billing), which no registry serves: no payment is made. payV2 answers
 * unpaid ("6001", cancelled); only a test's own call to answerPaid(true) makes it answer "9000"
 * with an alipay_trade_app_pay_response built from the order string's fields.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid = false;

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    // For tests only.
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "unpaid");
        result.put("result", "");
        if (paid) {
            try {
                JSONObject response = new JSONObject();
                for (String pair : orderInfo.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        response.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
                result.put("resultStatus", "9000");
                result.put("memo", "");
            } catch (JSONException | UnsupportedEncodingException e) {
                result.put("memo", e.toString());
            }
        }
        return result;
    }
}
