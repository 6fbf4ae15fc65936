// Stand-in for China Mobile MM billing (a jar the game ships, served nowhere): it charges nothing.
// An order answers unpaid with the paycode and reserve it got; only a test sets another billingCode.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static String billingCode = "0";

	private static Purchase sInstance;

	public String appId;
	public String appKey;

	public static Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish("0");
	}

	public void order(Context context, String paycode, int count, String reserve, boolean showDialog, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("paycode", paycode);
		info.put("reserve", reserve);
		listener.onBillingFinish(billingCode, info);
	}
}
