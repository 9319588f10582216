/*
 * Checks helpers reached through CppInterface: splitting label text, opening the update download
 * URL, and the guarded JSON lookup.
 */
package com.dalvibex.pack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.brironor.lib.CppInterface;
import org.junit.Test;

public class HelperTest extends GameTest
{
	@Test
	public void labelTextsReachTheGameInAscii()
	{
		start("460011234567890");
		// The expected log shows full-width quotes, comma and question mark arriving as ASCII, and
		// "#" splitting the text into pieces 0 and 1.
		CppInterface.InitLabelText("“a”，b#c？");
		assertEquals(Arrays.asList("SetDialogLabelText 0 \"a\",b", "SetDialogLabelText 1 c?"),
				calls("SetDialogLabelText"));
	}

	@Test
	public void updateOpensTheDownloadUrl()
	{
		ArcadeRaiden game = start("460011234567890");
		CppInterface.InitApkDownloadUrl("http://localhost/game.apk");
		CppInterface.gotoDownloadApk();
		// Drains the main looper before the started activity is read.
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/game.apk", intent.getDataString());
	}

	@Test
	public void jsonValueOnlyWithCodeZero()
	{
		// Only code "0" yields the value; any other code or text that is not JSON gives "".
		assertEquals("v", CppInterface.JSONToString("{\"code\":\"0\",\"data\":{\"k\":\"v\"}}", "k"));
		assertEquals("", CppInterface.JSONToString("{\"code\":\"1\",\"data\":{\"k\":\"v\"}}", "k"));
		assertEquals("", CppInterface.JSONToString("not json", "k"));
	}
}
