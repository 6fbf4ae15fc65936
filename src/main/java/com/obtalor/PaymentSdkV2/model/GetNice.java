/*
 * Reads the device's own phone number from TelephonyManager and returns an empty string instead of
 * null.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class GetNice {

	/** 本机号码，没有时为 "" */
	public static String getLine1Number(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();
		return number == null ? "" : number;
	}
}
