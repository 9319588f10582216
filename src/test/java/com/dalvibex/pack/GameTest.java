package com.dalvibex.pack;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as Android does and reads what the native game received from its "game" log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	@Before
	public void resetProcessState()
	{
		// The first use of ArcadeRaiden also loads the native library.
		ArcadeRaiden.operatorName = "Mobile";
		ArcadeRaiden.isMustPay = true;
		SpendControl.isShowPayDialog = true;
		GameInterface.setPaid(false);
	}

	/** The launcher activity, on a phone on Wi-Fi with this subscriber id and READ_PHONE_STATE granted. */
	static ArcadeRaiden start(String subscriberId)
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		phone.setDeviceId("860000000000001");
		phone.setSubscriberId(subscriberId);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Robolectric's NetworkInfo has no type name; a phone's says "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		return Robolectric.buildActivity(ArcadeRaiden.class).setup().get();
	}

	/** Every call that the game received under this name, with its arguments. */
	static List<String> calls(String name)
	{
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game"))
		{
			if (item.msg.equals(name) || item.msg.startsWith(name + " "))
			{
				found.add(item.msg);
			}
		}
		return found;
	}

	static String game(String name)
	{
		List<String> found = calls(name);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
