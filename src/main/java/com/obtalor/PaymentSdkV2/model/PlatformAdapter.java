/*
 * Base for billing platforms. PaymentJoy calls setup with the activity and config, then onCreate,
 * and later charge. charge stores the order map before calling the subclass's pay. The getters
 * hand these values back to subclasses, and the lifecycle hooks do nothing unless overridden.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class PlatformAdapter {

	private Activity mActivity;
	private JSONObject mPaymentConfig;
	private HashMap<String, String> mPaymentMap;

	public void setup(Activity activity, JSONObject paymentConfig) {
		mActivity = activity;
		mPaymentConfig = paymentConfig;
	}

	public void charge(HashMap<String, String> paymentMap, PaymentCallback callback) {
		// Stored before pay so getPaymentMap returns this order while pay runs.
		mPaymentMap = paymentMap;
		pay(callback);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public JSONObject getPaymentConfig() {
		return mPaymentConfig;
	}

	public HashMap<String, String> getPaymentMap() {
		return mPaymentMap;
	}

	public void onCreate(PaymentCallback callback) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	protected abstract void pay(PaymentCallback callback);
}
