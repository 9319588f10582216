package com.dalvibex.pack;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SpendControl
{
	public static boolean isShowPayDialog = true;
	public static String userId = "";
	public static int paySDKNo = 0;
	private static final String subChannelName = "ldkbyp_mm";
	/**
	 * The same items as the confirmation screen: the same index gives the price in yuan and the
	 * name.
	 */
	public static float payPrice[] = ArcadeRaidenMMActivity.mmPrice;
	public static String PayThingName[] = ArcadeRaidenMMActivity.goodsNames;

	/**
	 * The user is known by the subscriber id, or by the Wi-Fi MAC where there is none.
	 */
	public static void Init(String strWifi, String SubscriberId)
	{
		userId = (SubscriberId == null || SubscriberId.length() == 0) ? strWifi : SubscriberId;
	}

	public static String GetSubChannelName()
	{
		return subChannelName;
	}

	public static void InitSDKNo(String sdkNo, int operatorType)
	{
		paySDKNo = Integer.parseInt(sdkNo);
	}

	public static void Pay(int operatorType, final int nType)
	{
		// The progress dialog stays until ArcadeRaiden.GameContinue hides it.
		DialogControl.ShowProgressDialog();
		GameInterface.doBilling(ArcadeRaiden.getInstance(), String.format("%03d", nType + 1),
				new GameInterface.IPayCallback()
				{
					@Override
					public void onResult(int resultCode, String billingIndex)
					{
						boolean isSucceed = resultCode == GameInterface.BILLING_RESULT_SUCCESS;
						PayFinished(nType, isSucceed, userId, billingIndex, isSucceed);
					}
				});
	}

	public static void PayFinished(final int nType, final boolean isSucceed, final String tradeId,
			final String orderId, final boolean isSendToHttp)
	{
		// GameContinue runs the game code, so it is queued onto the GL thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				ArcadeRaiden.GameContinue(nType, isSucceed, payPrice[nType], tradeId, orderId,
						isSendToHttp);
			}
		});
	}
}
