package com.dalvibex.pack;

import android.content.Intent;
import android.net.Uri;

public class UpdateApk
{
	/**
	 * Opens the URL so that the system downloads the new APK.
	 */
	public static void DownLoadApk(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ArcadeRaiden.getInstance().startActivity(intent);
	}
}
