/*
 * Confirmation dialog for an SMS-billed purchase. It shows the goods name and price from the param
 * map. On confirm it sends smsCode to smsNumber smsCount times and then reports 100. Declining or
 * cancelling reports 102 and sends nothing.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import java.util.HashMap;

public class CtdmDialog extends AlertDialog {

	public interface Callback {
		void onCallback(int ret, String msg, String data);
	}

	public CtdmDialog(Activity activity, final HashMap<String, String> param, final Callback callback) {
		super(activity);
		setMessage("确认购买" + param.get("goodsName") + "，价格" + param.get("goodsPrice") + "元");
		setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// A missing or non-numeric smsCount throws here before any message goes out,
					// which gives 101. A send that fails partway also gives 101, even though
					// earlier messages were already sent.
					int smsCount = Integer.parseInt(param.get("smsCount"));
					for (int i = 0; i < smsCount; i++) {
						SmsManager.getDefault().sendTextMessage(param.get("smsNumber"), null, param.get("smsCode"), null, null);
					}
					callback.onCallback(100, "支付成功", null);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onCallback(101, "支付失败", null);
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onCallback(102, "支付取消", null);
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onCallback(102, "支付取消", null);
			}
		});
	}
}
