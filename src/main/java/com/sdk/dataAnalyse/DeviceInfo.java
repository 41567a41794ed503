/*
 * Static helpers that collect device and app facts for the SDK: identifiers, OS and model, screen
 * size, formatted time and an app version tag. Most getters reach the system through the shared
 * static activity, so setActivity must be called first. getScreenResolution, getImei and getImsi
 * then throw NullPointerException, while getWifiMacAddress and getAppVersionTag catch it. MAC
 * lookup is a fallback chain: the wlan0 sysfs file first, then busybox ifconfig output, then
 * WifiManager.
 */
package com.sdk.dataAnalyse;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo {
	static Map cachedMap = null;
	/**
	 * Set by setActivity. Every Context- or window-based getter reads it.
	 */
	static Activity activity;

	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	public static String getWifiMacAddress() {
		// WLAN的MAC地址，“00-00-00-00-00”的形状
		String wlanMac = null;
			try {
				WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				wlanMac = info.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns an empty string rather than null when the lookup throws or reports no
			// address.
			if(wlanMac!=null)
				return wlanMac;
			else
				return "";
		}

	// 执行命令，返回第一行包含what的输出；没有找到时返回null
	private static String runCommandAndFind(String command, String what) {
		String result = null;
		String line = null;
		try {
			// The command's output is read only up to the first matching line; the process is then
			// ended, not waited on.
			Process p = Runtime.getRuntime().exec(command);
			InputStreamReader ir = new InputStreamReader(p.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			while ((line = input.readLine()) != null) {
				if (line.contains(what)) {
					result = line;
					break;
				}
			}
			input.close();
			p.destroy();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed exec or read gives an empty string. null means the command ran but no line
			// contained the search text.
			result = "";
		}
		return result;
	}

		 public static void setActivity(Activity a){
			 activity = a;
		 }
	public static String getBusyboxMacAddress() {
		String macAddress = "";
		try {
			macAddress = runCommandAndFind("busybox ifconfig", "HWaddr");
			if (macAddress != null && macAddress.length() > 0
					&& macAddress.contains("HWaddr")) {
				int i = macAddress.indexOf("HWaddr");
				// Takes the text after the six-character "HWaddr" up to but not including the
				// line's last character. For a line ending "HWaddr <mac> " that is " <mac>", which
				// is trimmed next.
				String found = macAddress.substring(i + 6, macAddress.length()
						- 1);
				if (found.length() > 1)
					macAddress = found.trim();
			}
			// 获取mac地址失败
			if (macAddress == null || macAddress.equals("")
					|| macAddress.length() < 4 || macAddress.length() > 18) {
				// Anything null, empty, shorter than 4 or longer than 18 characters is rejected; a
				// colon-separated MAC is 17. In that case the WifiManager result is used instead.
				macAddress = DeviceInfo.getWifiMacAddress();
			} else {
				if (macAddress != null)
					macAddress = macAddress.trim();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	public static String getWlanMacAddress() {
		String macSerial = null; //网卡信息
		try {
		    try {
		    	// Reads the wlan0 interface address file exposed by the kernel.
		    	String command = "cat /sys/class/net/wlan0/address ";
		    	Process process = Runtime.getRuntime().exec(command);
		        InputStreamReader ir = new InputStreamReader(process.getInputStream());
		        LineNumberReader input = new LineNumberReader(ir);
		        
		        String line;
		        // Stops after the first line (trimmed), or at end of output if there is none.
		        while (macSerial == null) {
					if ((line = input.readLine()) == null) {
						break;
					}
	                macSerial = line.trim();
		        }
		        input.close();
		        process.destroy();
		    } catch (IOException e) {
		        e.printStackTrace();
		        macSerial = null;
		    }
		    // 获取mac地址失败
		    if (macSerial == null || macSerial.equals("") || macSerial.length() < 4
					|| macSerial.length() > 18) {
				// Applies the same length check as getBusyboxMacAddress. On failure the chain
				// continues there and may end at WifiManager.
				macSerial = getBusyboxMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return macSerial;
	}

	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
/**获取手机型号        *@returns手机型号         */

      public static String getDeviceModel() {
      return android.os.Build.MODEL;
  }
      public static String getScreenResolution() {
          DisplayMetrics dm = new DisplayMetrics();
          Display  display=activity.getWindowManager().getDefaultDisplay();
          display.getMetrics(dm);       
          int width=dm.widthPixels;
          int height=dm.heightPixels;
          // Formats the default display's pixel size as width*height, e.g. 1080*1920.
          return width+"*"+height;
      }
	// / 获取Imei号
   public static String getImei() {
       // getDeviceId and getSubscriberId need the READ_PHONE_STATE permission on Android.
       TelephonyManager telephonyManager = (TelephonyManager) activity
		           .getSystemService(Context.TELEPHONY_SERVICE);
           return telephonyManager.getDeviceId();
   }
   public static String getImsi() {
       TelephonyManager telephonyManager = (TelephonyManager) activity
               		.getSystemService(Context.TELEPHONY_SERVICE);
           return telephonyManager.getSubscriberId();
   }

  /**获取当前时间        *@returns      当前时间          */
	 
	   public static String getCurrentDateTime() {
	       GregorianCalendar calendar = new GregorianCalendar();
	          SimpleDateFormat dateFormat = new SimpleDateFormat(
	                  "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	          // Local time in 24-hour form, zero-padded as yyyy-MM-dd HH:mm:ss.
	          return dateFormat.format(calendar.getTime());
	   }

   public static String getAppVersionTag() {
	   String res=null;
	try {
	  String pkgName = activity.getPackageName();
	  String versionName=activity.getPackageManager().getPackageInfo(pkgName, 0 ).versionName;
	  int versionCode=activity.getPackageManager().getPackageInfo(pkgName, 0 ).versionCode;
	  // Builds package_versionName_versionCode, e.g. com.example.game_1.2_12. It stays null if any
	  // lookup throws.
	  res=pkgName+"_"+versionName+"_"+versionCode;
	} catch (Exception e) {
		 
	}
	   return res;
}
}
