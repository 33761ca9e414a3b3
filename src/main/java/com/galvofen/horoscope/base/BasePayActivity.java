/*
 * Runs the Alipay purchase flow and hands the Google path to inherited code. startAlipayOrder
 * shows a loading view and, on a worker thread, posts the user name to the server's "alikey"
 * endpoint. It passes the returned order string to the Alipay SDK's blocking payV2 and sends the
 * result map to payHandler on the main thread. When the status is "9000", the JSON result is
 * parsed and submitPayment reports trade number, app id and amount to "payandroid". The session is
 * marked VIP when that call answers "0". setupBilling and the channel dialog choose between this
 * flow and requestPhonePermissions.
 */
package com.galvofen.horoscope.base;

import app.account.UserSession;
import app.common.helper.DebugClass;
import app.helper.StoreUtil;
import app.pay.PayResult;
import app.pay.http.HttpUtil;
import app.shop.UrlConstants;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.ui.DialogView;

import java.util.Map;

import org.json.JSONObject;

public class BasePayActivity extends BaseGooglePayActivity {

	/**
	 * Message code for a finished payV2 call; payHandler ignores every other code except for
	 * hiding the loading view.
	 */
	public static final int PAY_RESULT = 1;

	/**
	 * The Handler is built without a Looper argument, so it binds to the thread that constructs
	 * the activity and runs handleMessage there, letting it show toasts.
	 */
	@SuppressLint("HandlerLeak")
	public Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so the loading view is dismissed for any message, known or
			// not.
			hideLoading();
			switch (msg.what) {
			case PAY_RESULT: {
				// msg.obj is the Map returned by payV2 in startAlipayOrder.
				PayResult payResult = new PayResult((Map<String,String>) msg.obj);
				DebugClass.discard("Pay Rsult : " + payResult);
				String resultInfo = payResult.getResult();
				String memo = payResult.getResultStatus();
				// "9000" is the status of a successful Alipay payment
				if (TextUtils.equals(memo, "9000")) {
					Toast.makeText(BasePayActivity.this,R.string.buy_success, Toast.LENGTH_SHORT).show();
					onAlipayResult(BasePayActivity.this, resultInfo);
				} else {
					Toast.makeText(BasePayActivity.this, R.string.buy_fale,  Toast.LENGTH_SHORT).show();
					// The raw status string is reported, so each failure reason can be told apart
					// in the event.
					StoreUtil.reportEvent("Buy_Faile_Reson", "seron", memo);
				}
				break;
			}
			default:
				break;
			}
		};
	};


	public static void onAlipayResult(BasePayActivity payActivity, String resultInfo) {
		payActivity.handleAlipayResponse(resultInfo);
	}

	/**
	 * Expects JSON holding an "alipay_trade_app_pay_response" object. Absent fields become ""
	 * through optString. If that object is absent, payResponse is null and the resulting exception
	 * lands in the catch, so submitPayment is never called.
	 */
	private void handleAlipayResponse(String resultInfo) {
		try {
			JSONObject response = new JSONObject(resultInfo);
			JSONObject payResponse = response.optJSONObject("alipay_trade_app_pay_response");
			String out_trade_no = payResponse.optString("out_trade_no");
			String app_id = payResponse.optString("app_id");
			String total_amount = payResponse.optString("total_amount");
			submitPayment(UserSession.getInstance().getUserName(), out_trade_no, app_id, total_amount);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The confirm button takes the same path setupBilling uses for the Google channel, and the
	 * cancel button starts an Alipay order.
	 */
	private void showPayChannelDialog() {
		 final  DialogView mDialogView = DialogView.createDialogWithTexts(
	        		 BasePayActivity.this, this.getString(R.string.vip_buy_channle), "", this.getString(R.string.vip_buy_ali),
	        		 this.getString(R.string.vip_buy_google)
	                 );
			 mDialogView.show();
			 mDialogView.setConfirmListener(new DialogView.ConfirmListener() {					
						@Override
						public void onConfirm() {
							requestPhonePermissions();
						}
					});
			 
			 mDialogView.setCancelListener(new DialogView.CancelListener() {
					@Override
					public void onCancel() {
						startAlipayOrder(UserSession.getInstance().getUserName());
					}
			 });
		 
	 }
	
	public void startAlipayOrder(final String userName) {
		// Shown here on the calling thread; the worker hides it once the order string has arrived,
		// before the SDK screen opens.
		showLoading(this.getString(R.string.buy_get_key));
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				String content = "username="+userName;
				// The server's reply is passed to payV2 unchanged, so its format is whatever the
				// SDK accepts as order info.
				String order_info = HttpUtil.post(UrlConstants.SERVER_URL + "alikey", content);
				DebugClass.discard("Order Onfo : " + order_info);
				hideLoading();
				
				PayTask payTask = new PayTask(BasePayActivity.this);
	           // payV2 blocks until the user leaves the payment screen, which is why the whole
	           // sequence runs on its own thread.
	           Map<String, String> result = payTask.payV2(order_info, true);
	           Message msg = new Message();
              msg.what = PAY_RESULT;
              msg.obj = result;
              payHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
        payThread.start();
	}
	
	public void setupBilling() {
		if(StoreUtil.isGoogleChannel()) {
			requestPhonePermissions();
		}else{
			startAlipayOrder(UserSession.getInstance().getUserName());
		}
	}
	
	/**
	 * Only starts an Alipay order; the VIP flag itself is set later in submitPayment, after the
	 * server confirms.
	 */
	public void setVipStatus() {		
		startAlipayOrder(UserSession.getInstance().getUserName());
	}
	
	/**
	 * Fire-and-forget: any reply other than "0" leaves the VIP flag unchanged, with no retry and
	 * nothing shown to the user.
	 */
	private void submitPayment(final String name, final String trade_id, final String appid, final String money) {
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				String result = HttpUtil.post(UrlConstants.SERVER_URL + "payandroid", "username="+name+"&key="+trade_id+"&appid="+appid+"&totalmount="+money);
				// The server answers "0" when the payment was recorded
				if(result.equalsIgnoreCase("0")) {
					UserSession.getInstance().setVip(true);
				}
			}
		};
		
		Thread thread = new Thread(runnable);
		thread.start();
	}
}
