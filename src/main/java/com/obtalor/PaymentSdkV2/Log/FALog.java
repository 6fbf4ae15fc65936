/*
 * Writes info and error messages to the Android log, both under the one tag "PaymentSdk".
 */
package com.obtalor.PaymentSdkV2.Log;

import android.util.Log;

public class FALog {

	private static final String TAG = "PaymentSdk";

	public static boolean DEBUG = false;

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
