/*
 * Shows the game's toasts, one progress dialog, a purchase confirmation and an exit confirmation,
 * each posted to the handler taken in Init, so the UI work runs on that handler's thread whichever
 * thread calls. Init must run before any method that posts. progressDialog is shared by the show
 * and hide methods and is only touched inside posted runnables, so those calls take effect in the
 * order they were posted. A purchase confirmation either starts SpendControl.Pay or reports an
 * unpaid result through SpendControl.PayFinished.
 */
package com.dalvibex.pack;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import org.brironor.lib.JavaInterface;

/**
 * The game calls these from its own thread, so every dialog is shown through the UI handler.
 */
public class DialogControl
{
	/**
	 * Both stay null until Init, so a call that posts before Init throws NullPointerException.
	 */
	private static Context context = null;
	private static Handler handler = null;
	/**
	 * Non-null exactly while a progress dialog is showing, which keeps repeated show calls from
	 * stacking dialogs.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Read when the posted runnable builds the dialog, so text set before that runnable runs is
	 * still used.
	 */
	private static String warningText = "";

	public static void Init()
	{
		context = ArcadeRaiden.getInstance();
		handler = ArcadeRaiden.handlerForPublic;
	}

	public static void showToastDialog(final String text)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void ShowProgressDialog()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Checked inside the runnable, so two shows posted in a row still make only one
				// dialog.
				if (progressDialog == null)
				{
					progressDialog = ProgressDialog.show(context, null, "请稍候...");
				}
			}
		});
	}

	public static void HideProgressDialog()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					// Clearing it lets the next show create a new dialog; a hide with nothing
					// showing does nothing.
					progressDialog = null;
				}
			}
		});
	}

	public static void InitWarnnigText(String text)
	{
		warningText = text;
	}

	public static void ShowWarningDialog(final int operatorType, final int nType)
	{
		// China Mobile confirms on its own screen.
		if (operatorType == 1)
		{
			// Returns before posting, so warningText is not used for this operator type.
			ArcadeRaidenMMActivity.Show(nType);
			return;
		}
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(context).setMessage(warningText)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								SpendControl.Pay(operatorType, nType);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Cancel reports a failure with empty ids and no HTTP send;
								// PayTest expects "GameContinue 3 0 000" for item 3.
								SpendControl.PayFinished(nType, false, "", "", false);
							}
						}).show();
			}
		});
	}

	public static void ExitAppDialog()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(context).setMessage("确定要退出游戏吗？")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// The cancel button below has no listener, so it only closes the
								// dialog.
								JavaInterface.exitApp();
							}
						}).setNegativeButton(R.string.cancel, null).show();
			}
		});
	}
}
