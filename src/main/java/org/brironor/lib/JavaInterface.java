/*
 * Declares methods implemented in native code that store and exchange game state such as day
 * counts, payment values and dialog text, plus two Java wrappers that adjust their arguments
 * before calling private natives. SetOneCentGiftInGameShow gates its flag on
 * ArcadeRaiden.operatorType, and the public SetDialogLabelText converts full-width punctuation
 * before passing the text on with the label id first.
 */
package org.brironor.lib;

import android.util.Log;

import com.dalvibex.pack.ArcadeRaiden;

public class JavaInterface
{
	/*
	 * Java调用本地方法
	 */
	public native static String GetTimeFromXmlFile();

	/**
	 * Together with GetTimeFromXmlFile and the counter pair below, this backs
	 * CppInterface.GetSystemDate, which reads a day string and a count and then writes both back.
	 */
	public native static void SetTimeToXmlFile(final String value);
	
	public native static int GetLogicFromFile();
	
	public native static void SetLogicToFile(final int value);
	
	public native static void ShowDialogForUpdateApk();
	
	public native static void SetIsPlayMusic(boolean value);
	
	public native static void BackToMainHome();
	
	public native static void CloseAppInGivenTime();
	
	public native static void SetOperatorType(int value);
	
	public native static int GetPayMoneyCount();
	
	public native static void SetPayMoneyCount(int value);
	
	public native static String GetPayType();
	
	public native static void SetPayType(String value);
	
	public native static void SetIsAddLifeOneCent(boolean value, int lifeCount);
	
	public native static void SetLockLevelDefault(boolean value);
	
	public native static void SetIsShowGuominText(boolean value);
	
	public static void SetOneCentGiftInGameShow(boolean value)
	{
		// Only operator type 1 passes the caller's value through; any other type forces the flag
		// off.
		if(ArcadeRaiden.operatorType == 1) {
			SetIsOneCentGiftInGame(value);
		}
		else {
			SetIsOneCentGiftInGame(false);
		}
	}
	
	public native static void exitApp();
	
	public native static void InitGameDataFromJava(final String value);	
	
	public native static void SetSendToHttpSuccess(boolean isSuccess);
	
	public native static void SendPayPropDataToHttp(final String activePropId,
			int price,
			float priceSum,
			final String cExtraCoupon,
			final String paySdkNo,
			int payType,
	        String clientId);
	
	/**
	 * Parameter order and types must match the native implementation's signature, so reordering
	 * them makes the call fail to link.
	 */
	public native static void GameContinue(
			int id,
			boolean isSucceed,
			final String payRet,
			float hasMoney,
			final String userId,
			final String orderId,
			final String thingName,
			int paySdkNo,
			final String operatorName,
			final String effectPath,
			final String headImg,
			final String activeName,
			boolean isSendToHttp,
			final String payTipString);
	
	/**
	 * Private, so the flag can only be set through SetOneCentGiftInGameShow.
	 */
	private static native void SetIsOneCentGiftInGame(boolean value);
	
    /**
     * Shares its name with the public wrapper but takes the label id first; Java picks between
     * them by parameter types.
     */
    private native static void SetDialogLabelText(int labelId, String string);
	
	public static void SetDialogLabelText(final String string, int labelId)
	{
		// Replaces full-width quotes, comma, full stop and question mark with their ASCII forms
		// before the text reaches native code.
		String str=
				string.replace('“', '"').replace('”', '"').replace('，', ',').replace('。', '.').replace('？', '?');
		Log.i("Label Text", str);
		JavaInterface.SetDialogLabelText(labelId, str);
	}
	
}
