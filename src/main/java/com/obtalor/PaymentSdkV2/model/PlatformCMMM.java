/*
 * Connects a carrier purchase SDK (Purchase, OnPurchaseListener) to the PlatformAdapter contract.
 * onCreate reads appId and appKey from the payment config and initializes the Purchase singleton,
 * either once BwcModule reports a non-"0" type or directly when that module can't be loaded. pay
 * runs on the main looper and refuses to order until the static initsuc flag is set. It then fills
 * the reserve fields and calls order, and the shared listener maps billing result codes onto the
 * stored pay callback.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.secneo.mmb.Helper;
import com.use.bwc.BwcInitCallback;
import com.use.bwc.BwcModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONObject;

public class PlatformCMMM extends PlatformAdapter {

	private ExecutorService mThreadPool;
	private Handler mMainHandler;

	private Purchase mPurchase;

	private String mAppId;
	private String mAppKey;

	private PaymentCallback mInitCallback;
	private String mChargeIndex;
	private PaymentCallback mPayCallback;

	/**
	 * Tries PaymentCUApplication's application first; if that class can't be loaded or install
	 * throws, it falls back to PaymentBaseApplication's. The context argument is not read.
	 */
	public static void attachBaseContextOfApplication(Context context) {
		FALog.i("attachBaseContextOfApplication");
		try
		{
			Class.forName("com.obtalor.PaymentSdkV2.model.PaymentCUApplication");
			Helper.install(PaymentCUApplication.getApplication());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Helper.install(PaymentBaseApplication.getApplication());
		}
	}

	public static void onCreateOfApplication(Context context) {

	}
	/**
	 * One listener serves both init and order, so pay must store mPayCallback before
	 * onBillingFinish can fire.
	 */
	private OnPurchaseListener mOnPurchaseListener = new OnPurchaseListener() {

		@Override
		public void onAfterApply() {
		}

		@Override
		public void onAfterDownload() {
		}

		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onBeforeDownload() {
		}

		@Override
		public void onInitFinish(String code) {
			initsuc = true;
			mInitCallback
					.onCallback(100, "初始化成功结果：" + code, null);
		}

		@Override
		public void onQueryFinish(String code, HashMap info) {
		}

		@Override
		public void onUnsubscribeFinish(String code) {
		}

		@Override
		public void onBillingFinish(String code, HashMap info) {
			// 商品订购业务的返回码
			FALog.e(code + info);
			// Three codes count as success and 1090005 as cancel; any other code, including null,
			// is a failure, since equalsIgnoreCase on a literal accepts null.
			if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
					|| "1090003".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(100, "支付成功", "支付成功");
			} else if ("1090005".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(102, "支付取消", null);
			} else {
				mPayCallback.onCallback(101, "支付失败", null);
			}
		}
	};

	@Override
	public void onCreate(final PaymentCallback callback) {
		// Created here, so pay relies on onCreate having run first or mMainHandler is null.
		mThreadPool = Executors.newCachedThreadPool();
		mMainHandler = new Handler(Looper.getMainLooper());

		mInitCallback = callback;

		// optString gives an empty string for a missing key, so the isEmpty check below cannot hit
		// null.
		mAppId = getPaymentConfig().optString("cmmmConfig.appId");
		mAppKey = getPaymentConfig().optString("cmmmConfig.appKey");

		FALog.e("AppId:" + mAppId);
		FALog.e("AppKey set:" + !mAppKey.isEmpty());
		try {
			// Probes for the optional BwcModule; if it is absent, the Throwable branch below
			// initializes Purchase directly.
			Class.forName("com.use.bwc.BwcModule");
			BwcModule.setCallback("MM", new BwcInitCallback() {
				@Override
				public void initOperator(String type) {
					FALog.i("type_MM = " + type);
					// A type of "0" skips initialization, leaving initsuc false so pay answers
					// with the not-initialized failure.
					if (!type.equals("0")) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// 初始化购买信息
									mPurchase = Purchase.getInstance();
									mPurchase.setAppInfo(mAppId, mAppKey, 1);
									mPurchase.init(getActivity(),
											mOnPurchaseListener);
									FALog.i("MM init: suc cj");
									initsuc = true;
									callback.onCallback(
											100,
											"初始化成功", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

					}
				}
			});
		} catch (Throwable e) {
			// Throwable rather than Exception also catches the linkage errors a missing module
			// class raises.
			FALog.i("CMMM初始化失败："+e.getMessage());
			e.printStackTrace();
			try {
				// 初始化购买信息
				mPurchase = Purchase.getInstance();
				mPurchase.setAppInfo(mAppId, mAppKey, 1);
				mPurchase.init(getActivity(), mOnPurchaseListener);
				FALog.i("MM init: suc no cj");
				initsuc = true;
				callback.onCallback(
						100,
						"初始化成功", null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Static, so the flag is shared by every instance and nothing here sets it back to false.
	 */
	public static boolean initsuc = false;




	@Override
	public void onPause() {
		try {
			MobileAgent.onPause(getActivity());
			FALog.e("MobileAgent onPause");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		try {
			MobileAgent.onResume(getActivity());
			FALog.e("MobileAgent onResume");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * These fields are the pieces of the reserve string; pay assigns them just before calling
	 * getReserve, which reads them rather than taking them as parameters.
	 */
	private static String yunweiUid = "";
	public static String cmcid="1234";
	private  String telnum = "";
	//mapid 2
	private String mapid="";
	//计费短信开关 1
	private String disableBwc="";
	//新老用户 1
	private String daytime="";
	private static long daynum;
	public String getReserve(String gameId, String uid) {
		// Left-pads gameId with zeros to five characters; longer ids stay as they are.
		int strLen = 5 - gameId.length();
		for (int i = 0; i < strLen; i++) {
			gameId = "0" + gameId;
		}
		// The leading "1" keeps leading zeros from being dropped by parseLong, e.g. disableBwc 0,
		// daytime 3, uid 0000012345, mapid 05 give 103000001234505.
		String reserve= "1" +disableBwc+daytime+yunweiUid+mapid;
		// Phone number digits followed by the shortened channel id; this is parsed as one long
		// below, so both parts must be numeric.
		String reserve1=telnum+getcid(PaymentJoy.getcid());
		// Each numeric string goes through Base62._10_to_62 and the two results are joined as the
		// reserve.
		String reserve2 = Base62._10_to_62(Long.parseLong(reserve));
		String reserve3 = Base62._10_to_62(Long.parseLong(reserve1));
		Log.e("Payment", yunweiUid);
		Log.e("Payment", reserve);
		Log.e("Payment", reserve1);
		Log.e("Payment", reserve2);
		Log.e("Payment", reserve3);

		return reserve2+reserve3;
	}

	@Override
	protected void pay(final PaymentCallback callback) {
		// Runs on the main looper; storing the callback first lets the listener answer this order.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mPayCallback = callback;
				if (!initsuc) {
					callback.onCallback(101,
							"未初始化成功，请稍后", null);
					FAToast.show(getActivity(), "未初始化成功，请稍后");
				} else {
					// optJSONObject returns null when chargePoint_<index> is absent, so each
					// charge index must have an entry in the config.
					mChargeIndex = getPaymentMap().get("CHARGE_POINT");
					JSONObject chargePointConfig = getPaymentConfig()
							.optJSONObject(
									"charges.chargePoint_" + mChargeIndex);
					String platIndex = chargePointConfig
							.optString("platIndex");
					final String gameId = getPaymentMap().get(
							"GAME_ID");
					boolean Showaddhint=false;
					try
					{
						// Asks BwcModule whether to show the hint; without the module Showaddhint
						// stays false and disableBwc becomes "0".
						Class.forName("com.use.bwc.BwcModule");
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("sdkChargeId", mAppId + platIndex);
						map.put("sdkId", "2");
						map.put("chargeid", mChargeIndex);
						Showaddhint=BwcModule.logE(getActivity(), map);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}


					FALog.i("daynum"+PaymentJoy.regtime);
					FALog.i("daynum"+Constants.DATATIME);
					// Days from PaymentJoy.regtime to Constants.DATATIME, e.g. 12 days ends up in
					// bucket "7".
					daynum = getDaySub(PaymentJoy.regtime,Constants.DATATIME);
					FALog.i("daynum"+daynum);
					// Reduces the day count to one digit: 0 to 6 as themselves, 7 to 29 as 7, 30
					// to 60 as 8, anything else as 9.
					if (daynum <= 6)
					{
						daytime=""+daynum;
					}
					else if (daynum >= 7
							&& daynum <= 29)
					{
						daytime="7";
					}
					else if (daynum >= 30
							&& daynum <= 60)
					{
						daytime="8";
					}
					else
					{
						daytime="9";
					}

					FALog.i("daynum"+daynum);

					telnum=GetNice.getLine1Number(getActivity());
					// Pads a one-character map id to two, e.g. "5" becomes "05".
					if(PaymentJoy.chargeMapid.length()==1){
						mapid="0"+PaymentJoy.chargeMapid;
					}else{
						mapid=PaymentJoy.chargeMapid;
					}
					PaymentJoy.Showaddhint=Showaddhint;
					if(PaymentJoy.Showaddhint){
						disableBwc="1";
					}else{
						disableBwc="0";
					}
					try {
						// Debug builds, or an SdkAPI failure, use a fixed ten-digit uid; otherwise
						// the uid is left-padded with zeros to ten digits.
						if (FALog.DEBUG){
							yunweiUid="1111111111";
						}else{
							Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
							yunweiUid = SdkAPI.getUid();
							int yunweiUid_strLen = 10 - yunweiUid.length();
							for (int i = 0; i < yunweiUid_strLen; i++) {
								yunweiUid = "0" + yunweiUid;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						yunweiUid="1111111111";
					}
					try
					{
						// Orders one unit of paycode appId+platIndex; the outcome arrives in
						// mOnPurchaseListener.onBillingFinish.
						mPurchase.order(
								getActivity(),
								mAppId
										+ platIndex,
								1, getReserve(gameId, yunweiUid),
								true, mOnPurchaseListener);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * If the first digit is nonzero, keeps that digit, the fourth character and everything from
	 * the sixth, e.g. "21034567" gives "2"+"3"+"567" = "23567"; otherwise it keeps characters four
	 * to seven. On any parse or index error the previous cmcid, initially "1234", is returned.
	 */
	public static String getcid(String channelId) {
		try {
			if (Integer.parseInt(channelId.substring(0, 1))>0) {
				cmcid = channelId.substring(0, 1) + channelId.substring(3, 4) + channelId.substring(5);
				Log.e("Payment", "channnid" + channelId);
			} else {
				cmcid = channelId.substring(3, 7);
				Log.e("Payment", "channnid" + channelId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmcid;
	}
	/**
	 * Whole days between two yyyy-MM-dd dates, truncated toward zero; returns 0 if either date
	 * fails to parse.
	 */
	public static long getDaySub(String beginDateStr, String endDateStr) {
		long day = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate;
		Date endDate;
		try {
			beginDate = format.parse(beginDateStr);
			endDate = format.parse(endDateStr);
			day = (endDate.getTime() - beginDate.getTime())
					/ (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return day;
	}
}
