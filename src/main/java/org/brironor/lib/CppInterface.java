/*
 * Static methods that reach Android services, the game's dialog, payment, label and JSON helpers,
 * and JavaInterface's native methods; most forward a call directly, while a few do their own work.
 * InitApkDownloadUrl stores the URL that gotoDownloadApk later reads, so it must be called first
 * or an empty URL is passed on. GetSystemDate keeps a count of consecutive calendar days by
 * reading and writing a stored date and counter through JavaInterface.
 */
package org.brironor.lib;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.dalvibex.pack.ArcadeRaiden;
import com.dalvibex.pack.DialogControl;
import com.dalvibex.pack.LabelTextControl;
import com.dalvibex.pack.MobileDataStatus;
import com.dalvibex.pack.SpendControl;
import com.dalvibex.pack.UpdateApk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CppInterface
{
	/**
	 * Empty until InitApkDownloadUrl sets it; read only inside this class.
	 */
	private static String apkDownloadUrl = "";
	
	public static void gotoDownloadApk()
	{		
		// Posting to the shared handler runs the download on that handler's thread, and
		// apkDownloadUrl is read when the task runs, not when it is posted.
		ArcadeRaiden.handlerForPublic.post(new Runnable()
		{
			@Override
			public void run()
			{
				UpdateApk.DownLoadApk(apkDownloadUrl);
			}
		});
	}
	
	public static String GetPhoneMemoryInfo()
	{
	    long totalMemory = 0;
	    String file_memory = "/proc/meminfo";
	    String memInfo;
	    String[] strs;
	    try
	    {
	        FileReader fReader = new FileReader(file_memory);
	        BufferedReader reader = new BufferedReader(fReader, 8192);
	        memInfo = reader.readLine();
	        // Splits the first meminfo line, such as "MemTotal:   2048000 kB", on runs of
	        // whitespace into label, number and unit.
	        strs = memInfo.split("\\s+");
	        for (String str : strs)
	        {
	            Log.i(memInfo, str + "\t");
	        }

	        // Multiplying by the long 1024L makes the product a long, so it cannot overflow int;
	        // 2048000 kB gives 2097152000 bytes. An IOException leaves totalMemory at 0, which is
	        // still formatted and returned.
	        totalMemory = Integer.valueOf(strs[1]).intValue() * 1024L;
	        reader.close();
	        
	    }
	    catch (IOException e)
	    {
	    }
	    
	    return Formatter.formatFileSize(
	    		ArcadeRaiden.getInstance().getBaseContext(), totalMemory);
	}
	
	public static void Pay(final int nType)
	{
		ArcadeRaiden.Pay(nType);
	}
	
	//得到手机系统时间
	public static String GetSystemDate() throws ParseException
	{
		// The stored date string and counter are read first, and today's date is formatted with
		// the same day-only pattern so both dates parse to midnight and compare in whole days.
		String systemTime = JavaInterface.GetTimeFromXmlFile();
		int logicFromFile = JavaInterface.GetLogicFromFile();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String curDateTime = formatter.format(curDate);
		// The stored text "null" means no earlier date exists, so counting starts at 1.
		if(systemTime.equals("null")) {
			logicFromFile = 1;
		}
		else
		{
			Date fromDate = formatter.parse(systemTime);
			
			Date toDate = formatter.parse(curDateTime);
			
			long fromTo = 0;
			// The two branches take the absolute day difference, so a stored date after today is
			// treated the same as one before it.
			if((fromDate.getTime() - toDate.getTime()) / DateUtils.DAY_IN_MILLIS > 0)
			{
				fromTo = (fromDate.getTime() - toDate.getTime()) / DateUtils.DAY_IN_MILLIS;
			}
			else
			{
				fromTo = (toDate.getTime() - fromDate.getTime()) / DateUtils.DAY_IN_MILLIS;
			}
			// The same day returns "0" and skips the writes below, leaving the stored count
			// unchanged; a one-day gap adds 1, turning a stored 3 into 4; any larger gap resets
			// the count to 1.
			if(fromTo == 0) {
				return "0";
			}
			else if(fromTo ==1) {
				logicFromFile = logicFromFile + 1;
			}
			else if(fromTo > 1) {
				logicFromFile = 1;
			}
		}
		// Saving today's date makes any later call on the same day return "0".
		JavaInterface.SetTimeToXmlFile(curDateTime);
		JavaInterface.SetLogicToFile(logicFromFile);
		return String.valueOf(logicFromFile);
	}
	
	public static void ExitAppDialog()
	{
		DialogControl.ExitAppDialog();
	}
	
	public static String InitSDKNo(final String sdkNo)
	{
		SpendControl.InitSDKNo(sdkNo, ArcadeRaiden.operatorType);
		Log.i("init sdk no", sdkNo);
		// Returns whatever SpendControl.paySDKNo holds after InitSDKNo runs with the current
		// operator type.
		return String.valueOf(SpendControl.paySDKNo);
	}
	
	public static void InitLabelText(final String string)
	{
		LabelTextControl.SplitLabelString(string);
	}
	
	public static void InitApkDownloadUrl(final String apkUrl)
	{
		CppInterface.apkDownloadUrl = apkUrl;
	}
	
	public static void InitErciquerenText(final String string)
	{
		DialogControl.InitWarnnigText(string);
	}
	
	public static String JSONToString(final String json, final String key)
	{
		// Only json and key come from the caller; the other three arguments are fixed.
		return MobileDataStatus.JsonToString("code", "0", "data", json, key);
	}
	
	public static void ShowMessageBox(final String str)
	{
		DialogControl.showToastDialog(str);
	}
	
	public static void ShowProgressDialog()
	{
		DialogControl.ShowProgressDialog();
	}
	
	public static void HideProgressDialog()
	{
		DialogControl.HideProgressDialog();
	}
	
	public static void SetIsShowPayDialog(boolean isShowDialog)
	{
		SpendControl.isShowPayDialog = isShowDialog;
		Log.i("SpendControl.isShowPayDialog", String.valueOf(SpendControl.isShowPayDialog));
	}
	
	public static void CallPhoneServer()
	{
		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000123456"));
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ArcadeRaiden.getInstance().startActivity(dial);
	}
}
