/*
 * Follows purchases from CppInterface.Pay to the GameContinue line that the native game logs,
 * covering the spending limit, free mode, the SDK number, the operator-type-1 confirmation screen,
 * the dialog for other operators, and the quit, toast and progress dialogs. GameInterface.setPaid
 * decides whether billing reports success. Because queueEvent runs its event at once, GameContinue
 * is logged on the calling thread, so idle is needed only for work posted to the main looper.
 */
package com.dalvibex.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import java.time.Duration;

import org.brironor.lib.CppInterface;
import org.brironor.lib.JavaInterface;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTest
{
	@Test
	public void paidPurchaseReachesTheGameAndAddsThePrice()
	{
		// The total starts at 0, so the later check sees only this purchase's price.
		JavaInterface.SetPayMoneyCount(0);
		start("460011234567890");
		// With confirmation off, Pay needs no button press before billing.
		CppInterface.SetIsShowPayDialog(false);
		GameInterface.setPaid(true);
		CppInterface.Pay(3);
		idle();
		// The arguments are the item index 3 and success 1. The total rises by 4, the same 4 that
		// the confirmation screen shows as the price of item 3.
		assertTrue(game("GameContinue").startsWith("GameContinue 3 1 102 "));
		assertEquals(4, JavaInterface.GetPayMoneyCount());
	}

	@Test
	public void spendingLimitFailsAndFreeModeSucceedsWithoutBilling()
	{
		// The test expects a count of 101 to fail with the limit toast and a failed GameContinue
		// for item 0.
		JavaInterface.SetPayMoneyCount(101);
		start("460011234567890");
		CppInterface.Pay(0);
		idle();
		assertEquals("收费已达上限，购买失败", ShadowToast.getTextOfLatestToast());
		assertTrue(game("GameContinue").startsWith("GameContinue 0 0 000 "));

		JavaInterface.SetPayMoneyCount(0);
		start("460011234567890");
		// With isMustPay false, Pay succeeds without billing and without idle, and item 1 adds 2
		// to the total.
		ArcadeRaiden.isMustPay = false;
		CppInterface.Pay(1);
		assertTrue(game("GameContinue").startsWith("GameContinue 1 1 102 "));
		assertEquals(2, JavaInterface.GetPayMoneyCount());
	}

	@Test
	public void sdkNumberGoesWithAnUnpaidResult()
	{
		JavaInterface.SetPayMoneyCount(0);
		start("460011234567890");
		// InitSDKNo echoes the number. With billing unpaid, the fourth argument is "000", the
		// ninth carries the SDK number, and the total stays 0.
		assertEquals("2", CppInterface.InitSDKNo("2"));
		CppInterface.SetIsShowPayDialog(false);
		CppInterface.Pay(0);
		idle();
		String[] args = game("GameContinue").split(" ");
		assertEquals("000", args[3]);
		assertEquals("2", args[8]);
		assertEquals(0, JavaInterface.GetPayMoneyCount());
	}

	@Test
	public void chinaMobileConfirmsOnItsOwnScreen()
	{
		// This subscriber id gives operator type 1, as StartTest shows, so Pay opens
		// ArcadeRaidenMMActivity instead of a dialog.
		ArcadeRaiden game = start("460000000000000");
		CppInterface.Pay(3);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ArcadeRaidenMMActivity.class.getName(), intent.getComponent().getClassName());
		ArcadeRaidenMMActivity screen = Robolectric.buildActivity(ArcadeRaidenMMActivity.class, intent)
				.setup().get();
		assertEquals("4万金币", text(screen, R.id.mmwin_goodsname_value));
		assertEquals("4元", text(screen, R.id.mmwin_unitprice_value));
		assertEquals("4元", text(screen, R.id.mmwin_payprice_value));
		// FloatToString keeps the two decimals of 0.01.
		assertEquals("0.01", ArcadeRaidenMMActivity.FloatToString(0.01f));
		GameInterface.setPaid(true);
		screen.findViewById(R.id.mmwin_button_ok).performClick();
		assertTrue(game("GameContinue").startsWith("GameContinue 3 1 102 "));

		screen = Robolectric.buildActivity(ArcadeRaidenMMActivity.class, intent).setup().get();
		// Clears the log so the null check below sees only the cancel path.
		ShadowLog.clear();
		screen.findViewById(R.id.mmwin_button_cancel).performClick();
		// The cancel result arrives between 400 and 500 ms of main-looper time: it is absent at
		// 400 ms and present after 100 ms more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(game("GameContinue"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(game("GameContinue").startsWith("GameContinue 3 0 000 "));
	}

	/**
	 * Reads a TextView on the confirmation screen as plain text.
	 */
	private static String text(ArcadeRaidenMMActivity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void otherOperatorsConfirmInADialog()
	{
		start("460011234567890");
		// Becomes the message of the confirmation dialog.
		CppInterface.InitErciquerenText("确认购买？");
		CppInterface.Pay(3);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认购买？", shadowOf(dialog).getMessage());
		// The negative button reports an unpaid result, "GameContinue 3 0 000".
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(game("GameContinue").startsWith("GameContinue 3 0 000 "));
	}

	@Test
	public void quitTellsTheGameToExit()
	{
		start("460011234567890");
		CppInterface.ExitAppDialog();
		idle();
		// The positive button calls JavaInterface.exitApp, which the game logs as "exitApp".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("exitApp", game("exitApp"));
	}

	@Test
	public void messageBoxShowsAToast()
	{
		start("460011234567890");
		CppInterface.ShowMessageBox("你好");
		idle();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void progressDialogShowsThenHides()
	{
		start("460011234567890");
		CppInterface.ShowProgressDialog();
		idle();
		// The progress dialog appears only after idle runs the posted show.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		CppInterface.HideProgressDialog();
		idle();
		assertFalse(dialog.isShowing());
	}
}
