// Stand-in for China Mobile MM billing's listener (a jar the game ships, served nowhere).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap info);

	void onUnsubscribeFinish(String code);

	void onBillingFinish(String code, HashMap info);
}
