package com.dalvibex.pack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileDataStatus
{
	/**
	 * The type name of the active network, such as "WIFI" or "MOBILE", or "none".
	 */
	public static String GetNetworkType()
	{
		ConnectivityManager manager = (ConnectivityManager) ArcadeRaiden.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null)
		{
			return "none";
		}
		return info.getTypeName();
	}

	/**
	 * The value of key inside the dataKey object when codeKey holds okCode; else "".
	 */
	public static String JsonToString(String codeKey, String okCode, String dataKey, String json,
			String key)
	{
		try
		{
			JSONObject object = new JSONObject(json);
			if (okCode.equals(object.getString(codeKey)))
			{
				return object.getJSONObject(dataKey).getString(key);
			}
		} catch (JSONException e)
		{
		}
		return "";
	}
}
