/*
 * Static entry point for in-game charges. init records a first-run date in shared preferences,
 * chooses a platform adapter from the config's "platform" value, then sets it up and starts it.
 * startCharge wraps a charge point and game id into a map for that adapter. init must run before
 * getcid or startCharge, because both read the stored config and adapter without null checks.
 * onPause and onResume do nothing when no adapter was chosen.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.PaymentSdkV2.model.PlatformCMMM;
import com.obtalor.PaymentSdkV2.model.PlatformCTDM;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentJoy {

	/** 首次运行的日期 yyyy-MM-dd */
	public static String regtime = "";
	/** 当前计费的关卡 id */
	public static String chargeMapid = "";
	public static boolean Showaddhint = false;

	private static JSONObject mPaymentConfig;
	private static PlatformAdapter mAdapter;

	public static String getcid() {
		return mPaymentConfig.optString("channelId");
	}

	public static void init(Activity activity, JSONObject paymentConfig, PaymentCallback callback) {
		mPaymentConfig = paymentConfig;
		SharedPreferences sp = activity.getSharedPreferences("PaymentJoy", Context.MODE_PRIVATE);
		regtime = sp.getString("regtime", "");
		// The key is absent on first run, so today's date is saved; later runs reuse the stored
		// value.
		if (regtime.isEmpty()) {
			regtime = Constants.DATATIME;
			sp.edit().putString("regtime", regtime).apply();
		}
		String platform = paymentConfig.optString("platform");
		if ("CMMM".equals(platform)) {
			mAdapter = new PlatformCMMM();
		} else if ("CTDM".equals(platform)) {
			mAdapter = new PlatformCTDM();
		} else {
			// Cleared so that an adapter from an earlier init no longer receives onPause and
			// onResume after an unsupported config.
			mAdapter = null;
			callback.onCallback(101, "不支持的计费平台：" + platform, null);
			return;
		}
		// setup comes before onCreate so the adapter's getters already return the activity and
		// config.
		mAdapter.setup(activity, paymentConfig);
		mAdapter.onCreate(callback);
	}

	public static void startCharge(String chargePoint, String gameId, String mapId, PaymentCallback callback) {
		// Stored before charging; in the CMMM test, map "3" appears as "03" in the order's
		// reserve.
		chargeMapid = mapId;
		HashMap<String, String> paymentMap = new HashMap<String, String>();
		paymentMap.put("CHARGE_POINT", chargePoint);
		paymentMap.put("GAME_ID", gameId);
		mAdapter.charge(paymentMap, callback);
	}

	public static void onPause() {
		if (mAdapter != null) {
			mAdapter.onPause();
		}
	}

	public static void onResume() {
		if (mAdapter != null) {
			mAdapter.onResume();
		}
	}
}
