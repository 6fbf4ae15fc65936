// Stand-in for the protection shell's loader (a jar the game ships, served nowhere): it only logs.
package com.secneo.mmb;

import android.app.Application;
import android.util.Log;

public class Helper {

	public static void install(Application application) {
		Log.i("Helper", "install " + application);
	}
}
