// Stand-in for the game center's sign-in SDK (a jar the game ships, served nowhere): one fixed player.
package com.obtalor.gamecenter.sdk.offline.api;

public class SdkAPI {

	public static String getUid() {
		return "10086";
	}
}
