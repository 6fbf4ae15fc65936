/*
 * Robolectric tests that drive PaymentJoy through both platforms. The test class is itself the
 * PaymentCallback, so each callback's code, message and data land in fields. CMMM tests check SDK
 * credentials, lifecycle logs, the order's paycode and reserve, and how billing codes map to
 * results. CTDM tests press dialog buttons and inspect the SMS that was sent.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.Base62;
import com.obtalor.PaymentSdkV2.model.PlatformCMMM;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest implements PaymentCallback {

	/**
	 * Single-quoted JSON, which org.json accepts. chargePoint_1 is a full charge entry;
	 * chargePoint_2 has price 0, which the free-charge test depends on.
	 */
	private static final String CONFIG = "{'channelId':'12345678','cmmmConfig.appId':'300008','cmmmConfig.appKey':'KEY8',"
			+ "'charges.chargePoint_1':{'platIndex':'01','goodsName':'金币','goodsPrice':'2','platSmsNumber':'10661234','platSmsCode':'PAY01','platSmsCount':'1'},"
			+ "'charges.chargePoint_2':{'goodsPrice':'0'}}";

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private int code;
	private String msg;
	private String data;

	@Override
	public void onCallback(int code, String msg, String data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	private void init(String platform) throws Exception {
		PaymentJoy.init(activity, new JSONObject(CONFIG).put("platform", platform), this);
	}

	private void charge(String chargePoint, String mapId) {
		PaymentJoy.startCharge(chargePoint, "1", mapId, this);
		// Runs anything posted to the main looper so the callback fields are current before
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> logs() {
		List<String> messages = new ArrayList<String>();
		// Only the "PaymentSdk" tag that FALog writes to, so the lifecycle messages must arrive
		// through FALog.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PaymentSdk")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void cmmmStartsUnderTheManifestApplication() throws Exception {
		// Robolectric creates the manifest's application, whose attach hook has already stored the
		// static reference.
		assertTrue(RuntimeEnvironment.getApplication() instanceof PaymentBaseApplication);
		assertSame(RuntimeEnvironment.getApplication(), PaymentBaseApplication.getApplication());
		init("CMMM");
		assertEquals(100, code);
		assertEquals("300008", Purchase.getInstance().appId);
		assertEquals("KEY8", Purchase.getInstance().appKey);
	}

	@Test
	public void unknownPlatformAnswers101() throws Exception {
		init("CUXX");
		assertEquals(101, code);
	}

	@Test
	public void pauseAndResumeReachMobileAgent() throws Exception {
		init("CMMM");
		PaymentJoy.onPause();
		PaymentJoy.onResume();
		assertTrue(logs().contains("MobileAgent onPause"));
		assertTrue(logs().contains("MobileAgent onResume"));
	}

	@Test
	public void cmmmOrderCarriesPaycodeAndReserve() throws Exception {
		// A first-run date ten days back, which init keeps instead of writing today's date.
		String firstRun = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 10 * 86400000L));
		activity.getSharedPreferences("PaymentJoy", 0).edit().putString("regtime", firstRun).commit();
		// Fixes the line-1 number that feeds the second part of the reserve.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
		init("CMMM");
		charge("1", "3");

		// Left-pads the uid to ten digits: "10086" becomes "00000" + "10086" = "0000010086".
		String uid = "0000000000".substring(SdkAPI.getUid().length()) + SdkAPI.getUid();
		HashMap<String, String> order = new HashMap<String, String>();
		// Expected paycode is the appId followed by the charge's platIndex, "300008" + "01".
		order.put("paycode", "300008" + "01");
		// "1" + 无计费提示 "0" + 第 10 天 "7" + uid + 关卡 "03"，本机号码 + 渠道 12345678 截成 14678
		order.put("reserve", Base62._10_to_62(Long.parseLong("107" + uid + "03"))
				+ Base62._10_to_62(Long.parseLong("13800138000" + "14678")));
		// Purchase answers with billingCode "0" and echoes the paycode and reserve, so the
		// expected log line is "0" followed by the text of a map with the same two keys.
		assertTrue(logs().contains(Purchase.billingCode + order));
	}

	@Test
	public void cmmmBillingCodesMapToResults() throws Exception {
		init("CMMM");
		// Each of these three codes counts as paid; 1090005 counts as cancelled and 0 as failed.
		for (String paid : new String[] { "1030000", "1020000", "1090003" }) {
			Purchase.billingCode = paid;
			charge("1", "1");
			assertEquals(100, code);
			assertEquals("支付成功", msg);
		}
		Purchase.billingCode = "1090005";
		charge("1", "1");
		assertEquals(102, code);
		Purchase.billingCode = "0";
		charge("1", "1");
		assertEquals(101, code);
	}

	@Test
	public void orderRulesCutChannelIdAndCountInBase62() {
		// "12345678" is cut to "14678", while "01234567" and the short "12" both give "3456".
		assertEquals("14678", PlatformCMMM.getcid("12345678"));
		assertEquals("3456", PlatformCMMM.getcid("01234567"));
		assertEquals("3456", PlatformCMMM.getcid("12"));
		// Zero gives "0", 61 gives the last digit "Z", and 62 carries over to "10".
		assertEquals("0", Base62._10_to_62(0));
		assertEquals("Z", Base62._10_to_62(61));
		assertEquals("10", Base62._10_to_62(62));
	}

	@Test
	public void ctdmConfirmSendsSms() throws Exception {
		init("CTDM");
		charge("1", "1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().matches(".*金币.*2元.*"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Last SMS recorded by Robolectric's SmsManager shadow; CONFIG's platSmsNumber and
		// platSmsCode should appear as its destination and text.
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10661234", sent.getDestinationAddress());
		assertEquals("PAY01", sent.getText());
		assertEquals(100, code);
		// Data carries the charge index and price as JSON, and a toast repeats the success
		// message.
		assertEquals("{\"chargeIndex\":1,\"goodsPrice\":2}", data);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ctdmCancelSendsNothing() throws Exception {
		init("CTDM");
		charge("1", "1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(102, code);
		// Null means no SMS was recorded at all during this test.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void ctdmFreeChargeNeedsNoDialog() throws Exception {
		init("CTDM");
		charge("2", "1");
		assertEquals(100, code);
		// A price of 0 succeeds at once without building any dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
