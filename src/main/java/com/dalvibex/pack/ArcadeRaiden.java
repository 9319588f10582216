/*
 * Hosts the native game: onCreate gathers device and SIM details, picks a carrier type from the
 * subscriber ID prefix, sends them to the native side as one '#'-joined string and starts two
 * billing SDKs. Pay and GameContinue are the static start and end of a purchase and share
 * payMoneyCount, which caps the running spend. Both, like getContext and getInstance, depend on
 * onCreate having run first, since it sets the static instance and the carrier fields they read.
 */
package com.dalvibex.pack;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.cgame.client.CasgameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.brironor.lib.JavaInterface;

public class ArcadeRaiden extends Cocos2dxActivity
{
	static
	{
		// Loads the native library named game once, when the class is initialized and before
		// onCreate runs.
		System.loadLibrary("game");
	}

	/**
	 * Set in onCreate, so getContext and getInstance return null until the activity has been
	 * created.
	 */
	private static ArcadeRaiden context = null;
	/**
	 * 0 means no subscriber ID, 1 mobile (the fallback), 2 unicom and 3 telecom, as chosen in
	 * onCreate.
	 */
	public static int operatorType = 0;
	public static String operatorName = "Mobile";
	public static boolean isMustPay = true;
	public static boolean isSimCardCanUse = true;
	/**
	 * Running total of spend, read from and written back through JavaInterface; Pay refuses
	 * purchases once it is above payMoneyMax.
	 */
	private static int payMoneyCount = 0;
	private static int payMoneyMax = 100;
	/**
	 * Built in onCreate as deviceId,subscriberId,wifiMac; the MAC part stays empty when no
	 * connection info is returned.
	 */
	private String phoneID = null;
	private String phoneType = null;
	private String androidType = null;
	public String gameName_Chinese = "传奇之飞行奇迹";
	private final String gameName = "ldkbyp_mmr";
	public String channelName = "ldkbyp";
	private WifiManager wifi = null;
	public String SubscriberId = "";
	public String strWifi = "";

	public static Context getContext()
	{
		return getInstance();
	}

	public static Handler handlerForPublic = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = this;
		handlerForPublic = new Handler();
		// Mobile connect
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		wifi = (WifiManager) getSystemService(WIFI_SERVICE);

		phoneID = tm.getDeviceId();
		phoneID = phoneID + ",";
		SubscriberId = tm.getSubscriberId();
		phoneID = phoneID + SubscriberId;
		phoneID = phoneID + ",";
		// getSystemService may return null for Wi-Fi, so the lookup is guarded, and strWifi then
		// keeps its empty default.
		WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
		if (info != null)
		{
			strWifi = info.getMacAddress();
		}
		int nSimState = tm.getSimState();
		// Any SIM state other than ready, such as absent or locked, marks the SIM unusable.
		if (nSimState != TelephonyManager.SIM_STATE_READY)
		{
			isSimCardCanUse = false;
		}
		phoneID = phoneID + strWifi;

		// 手机型号
		phoneType = android.os.Build.MODEL;
		if (null == phoneType)
		{
			phoneType = "0";
		}
		// 手机版本号
		androidType = android.os.Build.VERSION.SDK;
		// SDK level and release are joined with no separator, so 19 and 4.4 give 194.4.
		androidType = androidType + android.os.Build.VERSION.RELEASE;

		// 设置常亮模式
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gameName_Chinese = getResources().getString(R.string.app_name);

		// A missing subscriber ID leaves operatorType at 0 and operatorName unchanged; otherwise
		// the MCC-MNC prefix decides, e.g. 46001... gives 2 and unicom, and any unknown prefix
		// falls back to 1 and mobile.
		if (SubscriberId == null || SubscriberId == "null")
		{
			operatorType = 0;
		} else
		{
			if (SubscriberId.startsWith("46001"))
			{
				operatorType = 2;
				operatorName = "unicom";
			} else if (SubscriberId.startsWith("46003"))
			{
				operatorType = 3;
				operatorName = "telecom";
			} else
			{
				operatorName = "mobile";
				operatorType = 1;
			}
		}

		JavaInterface.SetOperatorType(operatorType);

		// 读取支付收费
		payMoneyCount = JavaInterface.GetPayMoneyCount();
		// A negative stored count is reset to 0 and written back, so later totals start from zero.
		if (payMoneyCount < 0)
		{
			payMoneyCount = 0;
			JavaInterface.SetPayMoneyCount(payMoneyCount);
		}

		DialogControl.Init();
		// SpendControl gets the MAC and subscriber ID before GetSubChannelName is read below.
		SpendControl.Init(strWifi, SubscriberId);

		// Initialize
		String strGameData = gameName;
		strGameData = strGameData + "#";
		strGameData = strGameData + channelName;
		strGameData = strGameData + "#";
		strGameData = strGameData + SpendControl.GetSubChannelName();
		strGameData = strGameData + "#";
		strGameData = strGameData + phoneID;
		strGameData = strGameData + "#";
		strGameData = strGameData + operatorName;
		strGameData = strGameData + "#";
		strGameData = strGameData + androidType;
		strGameData = strGameData + "#";
		strGameData = strGameData + phoneType;
		strGameData = strGameData + "#";
		strGameData = strGameData + MobileDataStatus.GetNetworkType();
		strGameData = strGameData + "#";
		JavaInterface.InitGameDataFromJava(strGameData);

		// 初始化计费接口
		GameInterface.initializeApp(this);
		
		// A failure here is only logged, so the activity still finishes creating.
		try {
			CasgameInterface.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public static void Pay(int nType)
	{
		// The limit test is inclusive: at a count of 100 one more purchase is still allowed, at
		// 101 it is refused.
		if (payMoneyCount <= payMoneyMax) // 没有达到充值限额
		{
			if (isMustPay) // 可以充值
			{
				if (SpendControl.isShowPayDialog) // 要显示提示对话框
				{
					DialogControl.ShowWarningDialog(operatorType, nType);
				} else
				// 不显示提示对话框，直接充值
				{
					SpendControl.Pay(operatorType, nType);
				}
			} else
			// 免费模式
			{
				// With paying turned off, the item is reported as a successful free purchase
				// without going through the billing path.
				SpendControl.PayFinished(nType, true, SpendControl.userId, "free", true);
			}
		} else
		// 收费已达上限
		{
			DialogControl.showToastDialog("收费已达上限，购买失败");
			SpendControl.PayFinished(nType, false, "", "", false);
		}
	}

	/**
	 * Called when a purchase ends; success adds the item's payPrice to the stored total and sets
	 * result code 102, failure passes 000, and the result is then forwarded to the native side.
	 */
	public static void GameContinue(int nType, boolean isSucceed, float nHasMoney, String nUserId,
									final String Orderid, boolean isSendToHttp)
	{
		String payRet = "000";
		DialogControl.HideProgressDialog();

		if (isSucceed) // 购买成功
		{
			Log.e("-----------------", "====================" + nType);
			// 计算出花费
			payMoneyCount += SpendControl.payPrice[nType];
			JavaInterface.SetPayMoneyCount(payMoneyCount);
			payRet = "102";
		}
		JavaInterface.GameContinue(nType, isSucceed, payRet, nHasMoney, nUserId, Orderid,
				SpendControl.PayThingName[nType], SpendControl.paySDKNo, operatorName, "null", "null", "null",
				isSendToHttp, "nj");
	}

	public static ArcadeRaiden getInstance()
	{
		return context;
	}
	
}
