/*
 * Application base that keeps a static reference to itself and passes the attach and create
 * lifecycle steps on to PlatformCMMM.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Application;
import android.content.Context;

import com.obtalor.PaymentSdkV2.model.PlatformCMMM;

public class PaymentBaseApplication extends Application {

	private static Application sApplication;

	public static Application getApplication() {
		return sApplication;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set before the hook runs, so getApplication already returns this instance while
		// PlatformCMMM's attach step executes.
		sApplication = this;
		PlatformCMMM.attachBaseContextOfApplication(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PlatformCMMM.onCreateOfApplication(this);
	}
}
