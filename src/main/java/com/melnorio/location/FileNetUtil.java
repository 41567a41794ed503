/*
 * Static helpers that read and write UTF-8 text files in the app's private storage and report
 * whether any network is connected. Read and write errors are logged under the tag z_loc and
 * become an empty result or a no-op. Both file paths close their stream through closeQuietly in a
 * finally block.
 */
package com.melnorio.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileNetUtil {

	/**
	 * Reads the whole file in one read call sized by available(). A missing or unreadable file and
	 * an empty file all return "", so callers can't tell them apart.
	 */
	public static String readFile(Context ctx, String name) {
		InputStream inputstream = null;
		try {
			inputstream = ctx.openFileInput(name);
			if (inputstream != null) {
				int size = inputstream.available();
				if (size > 0) {
					byte[] buffer = new byte[size];
					inputstream.read(buffer);
					return new String(buffer, "utf-8");
				}
				return "";
			}
		} catch (Exception e) {
			Log.e("z_loc", "" + e.getMessage());
		} finally {
			closeQuietly(inputstream);
		}
		return "";
	}

	/**
	 * MODE_PRIVATE without the append flag replaces any earlier content. A null data throws inside
	 * the try and is only logged.
	 */
	public static void writeFile(Context ctx, String name, String data) {
		FileOutputStream out = null;
		try {
			out = ctx.openFileOutput(name, Context.MODE_PRIVATE);
			byte[] buffer = data.getBytes("utf-8");
			out.write(buffer);
		} catch (Exception e) {
			Log.e("z_loc", "save" + e.getMessage());
		} finally {
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On API 21 and newer each Network is queried, and the first one whose state is CONNECTED
		// returns true. Older versions walk getAllNetworkInfo instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Network[] networks = cm.getAllNetworks();
			NetworkInfo networkInfo;
			for (Network network : networks) {
				networkInfo = cm.getNetworkInfo(network);
				if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					return true;
				}
			}
		} else {
			if (cm == null) {
				return false;
			}
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo anInfo : info) {
					if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
