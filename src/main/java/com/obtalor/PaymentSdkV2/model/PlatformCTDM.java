/*
 * Pays for a charge point through a CtdmDialog. pay reads the price, name and SMS fields for the
 * current charge index from the payment config and treats zero-priced items as an immediate
 * success. Otherwise it hands the values to the dialog and relays the dialog's 100, 101 and 102
 * results to the caller's callback, showing a toast on success.
 */
package com.obtalor.PaymentSdkV2.model;

import android.widget.Toast;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class PlatformCTDM extends PlatformAdapter {

	@Override
	protected void pay(final PaymentCallback callback) {
		final String chargeIndex = getPaymentMap().get("CHARGE_POINT");
		JSONObject chargePointConfig = getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex);
		final String goodsPrice = chargePointConfig.optString("goodsPrice");
		String goodsName = chargePointConfig.optString("goodsName");
		String platSmsNumber = chargePointConfig.optString("platSmsNumber");
		String platSmsCode = chargePointConfig.optString("platSmsCode");
		String platSmsCount = chargePointConfig.optString("platSmsCount");

		// Truncation to int means any price below 1, e.g. "0.5", counts as free and succeeds
		// without the dialog.
		int smsPrice = (int) Float.parseFloat(goodsPrice);
		if (smsPrice == 0) {
			// Success data is a small JSON object, e.g. chargeIndex 3 and goodsPrice 2 give
			// {"chargeIndex":3,"goodsPrice":2}.
			callback.onCallback(100, "支付成功", "{\"chargeIndex\":" + chargeIndex + ",\"goodsPrice\":" + goodsPrice + "}");
			return;
		}

		HashMap<String, String> ctdmPayParam = new HashMap<String, String>();
		ctdmPayParam.put("chargeIndex", chargeIndex);
		ctdmPayParam.put("goodsName", goodsName);
		ctdmPayParam.put("goodsPrice", goodsPrice);
		ctdmPayParam.put("smsNumber", platSmsNumber);
		ctdmPayParam.put("smsCode", platSmsCode);
		// smsPrice gets the original goodsPrice string, not the truncated int.
		ctdmPayParam.put("smsPrice", goodsPrice);
		ctdmPayParam.put("smsCount", platSmsCount);

		CtdmDialog ctdmDialog = new CtdmDialog(getActivity(), ctdmPayParam, new CtdmDialog.Callback() {
			@Override
			public void onCallback(int ret, String msg, String data) {
				switch (ret) {
				case 100:
					Toast.makeText(PlatformCTDM.this.getActivity(), "支付成功", Toast.LENGTH_LONG).show();
					callback.onCallback(100, "支付成功", "{\"chargeIndex\":" + chargeIndex + ",\"goodsPrice\":" + goodsPrice + "}");
					break;
				case 101:
					callback.onCallback(101, "支付失败", null);
					break;
				case 102:
					callback.onCallback(102, "支付取消", null);
					break;
				// Any other result code produces no callback to the caller.
				default:
					break;
				}
			}
		});
		ctdmDialog.show();
	}
}
