// Stand-in for the billing control module (a jar the game ships, served nowhere):
// it lets every operator's billing start and never asks for the hint.
package com.use.bwc;

import android.app.Activity;

import java.util.HashMap;

public class BwcModule {

	public static void setCallback(String operator, BwcInitCallback callback) {
		callback.initOperator("1");
	}

	public static boolean logE(Activity activity, HashMap<String, String> map) {
		return false;
	}
}
