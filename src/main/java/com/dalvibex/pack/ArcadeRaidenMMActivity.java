/*
 * Shows a purchase confirmation screen for one item. Show stores the item index in the static
 * payType and launches the screen from the ArcadeRaiden instance, so that activity must already
 * exist; onCreate then reads the item's name and price at that index. OK hands the purchase to
 * SpendControl.Pay, while cancel reports a failed purchase through PayFinished, which reaches
 * ArcadeRaiden.GameContinue on the GL thread.
 */
package com.dalvibex.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ArcadeRaidenMMActivity extends Activity implements View.OnClickListener
{

	private static ArcadeRaidenMMActivity context = null;
	private static int payType = 0;
	/**
	 * goodsNames and mmPrice are parallel arrays indexed by payType; an index of 9 or more would
	 * throw in onCreate.
	 */
	static String goodsNames[] = { "6枚炸弹", "超级防护罩", "原地复活3架飞机", "4万金币",
			"火力礼包1", "火力礼包2", "1分钱复活", "1分钱礼包", "1分钱礼包" };
	static float mmPrice[] = { 2, 2, 2, 4, 6, 20, 0.01f, 0.01f, 0.01f };
	private Button[] button = new Button[2];
	private TextView[] labels = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arcaderaidenmmactivity);

		context = this;

		int[] buttonTags = new int[] { R.id.mmwin_button_ok,
				R.id.mmwin_button_cancel };
		for (int i = 0; i < 2; i++)
		{
			button[i] = findViewById(buttonTags[i]);
			button[i].setOnClickListener(this);
		}

		int[] labelTags = new int[] { R.id.mmwin_goodsname_value,
				R.id.mmwin_unitprice_value, R.id.mmwin_payprice_value };
		// Unit price and total show the same value because one item is bought, so index 3 shows 4元
		// twice.
		String[] labelValues = new String[] { goodsNames[payType],
				FloatToString(mmPrice[payType]) + "元",
				FloatToString(mmPrice[payType]) + "元" };
		for (int i = 0; i < 3; i++)
		{
			labels[i] = findViewById(labelTags[i]);
			labels[i].setText(labelValues[i]);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	protected void finalize()
	{

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		// Both buttons clear the static context and close the screen before handing off, so
		// GetContext returns null afterwards.
		if (id == R.id.mmwin_button_cancel)
		{
			context = null;
			finish();
			PayFinished(payType, false, "", "", false);
		} else if (id == R.id.mmwin_button_ok)
		{
			context = null;
			finish();
			SpendControl.Pay(ArcadeRaiden.operatorType, payType);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 1)
			{
			}
			break;
		}
		return false;
	}

	public void PayFinished(final int nType, final boolean isSucceed,
			final String tradeid, final String orderid, final boolean isSendDataToHttp)
	{
		long lTime = 100;

		// Items 2, 3 and 6 wait 500 ms before reporting; all others wait 100 ms.
		if (payType == 2 || payType == 3 || payType == 6)
		{
			lTime = 500;
		}

		// The Handler posts to the looper of the calling thread, which is the UI thread when
		// reached from onClick; queueEvent then runs GameContinue on the GL render thread.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				Cocos2dxGLSurfaceView.getInstance().queueEvent(
						new Runnable()
						{

							@Override
							public void run()
							{
								ArcadeRaiden.GameContinue(payType, isSucceed,
										SpendControl.payPrice[payType],
										tradeid, orderid, isSendDataToHttp);
							}
						});

			}
		}, lTime);

	}

	/**
	 * Whole values drop the decimal part, so 2.0 gives 2, while 0.01 keeps String.valueOf's form
	 * 0.01.
	 */
	public static String FloatToString(float fValue)
	{
		String ret = null;
		if (fValue == (int) fValue)
		{
			ret = String.valueOf((int) fValue);
		} else
		{
			ret = String.valueOf(fValue);
		}
		return ret;
	}

	/**
	 * The index must be set before the intent starts, since onCreate reads payType to fill the
	 * labels.
	 */
	public static void Show(int nActionType)
	{
		payType = nActionType;
		Intent intent = new Intent();
		intent.setClass(ArcadeRaiden.getInstance(), ArcadeRaidenMMActivity.class);
		ArcadeRaiden.getInstance().startActivity(intent);
	}
	
	public static ArcadeRaidenMMActivity GetContext()
	{
		return context;
	}
}
