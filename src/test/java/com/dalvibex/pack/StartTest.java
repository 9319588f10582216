/*
 * Checks what the launcher passes to the native game at start and the helpers it exposes: the data
 * line and operator type, operator detection from the subscriber id, the reset of a negative pay
 * count, the daily sign-in streak, the memory text, the customer phone dialer and the one-cent
 * gift gate.
 */
package com.dalvibex.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.brironor.lib.CppInterface;
import org.brironor.lib.JavaInterface;
import org.junit.Test;

public class StartTest extends GameTest
{
	@Test
	public void startHandsTheGameDataLine()
	{
		start("460011234567890");
		assertEquals("SetOperatorType 2", game("SetOperatorType"));
		// Fields are separated by "#". One field joins device id, subscriber id and Wi-Fi MAC with
		// commas, and "WIFI" comes from the network that start sets.
		assertEquals("InitGameDataFromJava ldkbyp_mmr#ldkbyp#ldkbyp_mm#860000000000001,"
				+ "460011234567890,02:00:00:00:00:00#unicom#3515#robolectric#WIFI#",
				game("InitGameDataFromJava"));
	}

	@Test
	public void operatorFollowsTheSubscriberAndANegativeCountResets()
	{
		// A null subscriber id gives type 0 and leaves the "Mobile" that resetProcessState set.
		start(null);
		assertEquals("SetOperatorType 0", game("SetOperatorType"));
		assertEquals("Mobile", ArcadeRaiden.operatorName);
		start("460030000000000");
		assertEquals("SetOperatorType 3", game("SetOperatorType"));
		assertEquals("telecom", ArcadeRaiden.operatorName);
		start("460000000000000");
		assertEquals("SetOperatorType 1", game("SetOperatorType"));
		assertEquals("mobile", ArcadeRaiden.operatorName);

		// start resets a negative stored count to 0.
		JavaInterface.SetPayMoneyCount(-5);
		start("460000000000000");
		assertEquals(0, JavaInterface.GetPayMoneyCount());
	}

	@Test
	public void signInStreak() throws Exception
	{
		start("460011234567890");
		// A stored "null" counts as a first sign-in: 1, then 0 on the same day. Yesterday with a
		// streak of 3 gives 4, and a gap of three days restarts at 1.
		JavaInterface.SetTimeToXmlFile("null");
		assertEquals("1", CppInterface.GetSystemDate());
		assertEquals("0", CppInterface.GetSystemDate());
		JavaInterface.SetTimeToXmlFile(daysAgo(1));
		JavaInterface.SetLogicToFile(3);
		assertEquals("4", CppInterface.GetSystemDate());
		JavaInterface.SetTimeToXmlFile(daysAgo(3));
		assertEquals("1", CppInterface.GetSystemDate());
	}

	private static String daysAgo(int days)
	{
		// Steps back whole days of DAY_IN_MILLIS from now and formats them as yyyy-MM-dd.
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS));
	}

	@Test
	public void phoneMemoryIsFormatted()
	{
		start("460011234567890");
		// Checks only that some memory size is reported, not its value.
		assertNotEquals("0 B", CppInterface.GetPhoneMemoryInfo());
	}

	@Test
	public void customerPhoneOpensTheDialer()
	{
		ArcadeRaiden game = start("460011234567890");
		CppInterface.CallPhoneServer();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:4000123456", intent.getDataString());
	}

	@Test
	public void oneCentGiftOnlyForChinaMobile()
	{
		start("460000000000000");
		JavaInterface.SetOneCentGiftInGameShow(true);
		// The gift is shown only for operator type 1; type 2 gets 0 below.
		assertEquals("SetIsOneCentGiftInGame 1", game("SetIsOneCentGiftInGame"));
		start("460011234567890");
		JavaInterface.SetOneCentGiftInGameShow(true);
		assertEquals("SetIsOneCentGiftInGame 0", game("SetIsOneCentGiftInGame"));
	}
}
