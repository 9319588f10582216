/*
 * Stand-in for the operator's billing SDK (billing is not rebuilt here). It answers every bill as
 * unpaid; only a test's own call to setPaid makes it answer paid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface
{
	public static final int BILLING_RESULT_SUCCESS = 1;
	public static final int BILLING_RESULT_FAILED = 2;

	public interface IPayCallback
	{
		void onResult(int resultCode, String billingIndex);
	}

	private static boolean paid = false;

	public static void setPaid(boolean value)
	{
		paid = value;
	}

	public static void initializeApp(Activity activity)
	{
	}

	public static void doBilling(Context context, String billingIndex, IPayCallback callback)
	{
		callback.onResult(paid ? BILLING_RESULT_SUCCESS : BILLING_RESULT_FAILED, billingIndex);
	}
}
