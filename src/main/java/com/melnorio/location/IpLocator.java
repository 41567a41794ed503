package com.melnorio.location;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves province, province id and city from the device's public IP by scraping lookup pages;
 * results are kept in static fields read by LookupThread.
 */
public class IpLocator {
	static String province = CityTable.DEFAULT_LOCATION[1];
	static String provinceId = CityTable.DEFAULT_LOCATION[0];
	static String city = "other";
	private static IpLocator instance = null;
	static LocationCallback listener;
	// {URL,编码,查询正则式}
	private String[] qqSource = new String[]{"http://ip.qq.com/cgi-bin/index", "gb2312", "该IP所在地为：[<>a-zA-Z \t]*中国([^&a-zA-Z; \t]*)"};
	private String[] chinazSource = new String[]{"http://ip.chinaz.com", "utf-8", "您来自：.*所在区域：[ \t,</>a-zA-Z0-9]*([^ \t<]*)"};
	private String[] ip138Source = new String[]{"http://www.ip138.com/ips1388.asp", "gb2312", "您的IP地址是：[ \t]*\\[[0-9.]*\\][ \t]*来自：[ \t]*([^ \t,<]*)"};
	private String[] cz88Source = new String[]{"http://www.cz88.net/ip/index.aspx", "gbk", "\"cz_addr\"[> \t]*([^ \t,<]*)"};
	private String[] lockviewSource = new String[]{"http://ip.lockview.cn/", "utf-8", "您的IP地址是：[0-9. \t&;a-zA-Z]*([^< \t,]*)"};
	private String[] cha911Source = new String[]{"http://ip.911cha.com/", "utf-8", "IP地址：.*归属地：[ \t,</>a-zA-Z0-9]*([^ \t<]*)"};
	/**
	 * Tried in this order; the first source whose text matches a region well enough wins.
	 */
	private String[][] sources = new String[][]{qqSource, chinazSource, ip138Source, cz88Source, lockviewSource,cha911Source};

	private IpLocator() {}

	public static IpLocator getInstance() {
		if (instance == null)
			instance = new IpLocator();
		return instance;
	}

	/**
	 * Returns regex group 1 of the page at purl decoded with charset, or "" on a non-200 reply, no
	 * match or any exception.
	 */
	public static String fetchPage(String purl, String charset, String regex) {
		java.net.HttpURLConnection connection = null;
		java.io.InputStream inStream = null;
		String ret = "";
		
		try  {
				    java.net.URL url = new java.net.URL(purl);
					connection = (java.net.HttpURLConnection) url
							.openConnection();
					if (connection.getResponseCode() == 200) {
						inStream = connection.getInputStream();
						java.io.BufferedReader br = new java.io.BufferedReader(
								new java.io.InputStreamReader(inStream, charset));
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line + "\n");
						}

						// The pattern is round-tripped through charset before compiling, so its
						// Chinese text is matched in the page's own encoding.
						Pattern p = Pattern.compile(
								                    new String(regex.getBytes(charset), charset));
						Matcher m = p.matcher(sb.toString());
						
						if (m.find()) {
							ret = m.group(1);
						}
					}
				}
 		 catch (Exception e1) {
				e1.printStackTrace();
				ret = "";
			} 
  			finally {
				// Closes what was opened; a failure to close also forces the result to "".
				try {
					if (inStream != null)
						inStream.close();
					if (connection != null)
						connection.disconnect();
				} catch (Exception e) {
					ret = "";
					e.printStackTrace();
				}
			}
			return ret;
	}

	/**
	 * Scores every region by counting characters equal at the same position in content and
	 * region[4], up to the shorter length; e.g. two equal leading characters give 2.
	 */
	final void lookupLocation(){
		String content;
		for (String[] source : sources) {
			content = fetchPage(source[0], source[1], source[2]);
			if (CityInfo.getInstance().isDebug)
				Log.i("z_loc", "result -->" + content);
			if (content != null && !"".equals(content)) {
				Object max[] = new Object[]{0, CityTable.DEFAULT_LOCATION};
				for (String[] region : CityTable.PROVINCES) {
					int bSize = content.length();
					int s = region[4].length();
					if (bSize > s) {
						bSize = s;
					}
					int score = 0;

					for (int i = 0; i < bSize; ++i) {
						if (content.charAt(i) == region[4].charAt(i)) {
							++score;
						}
					}
					if (score > (Integer) max[0]) {
						max[0] = score;
						max[1] = region;
					}
				}
				// A best score of at least 2 is needed to accept a region; otherwise the next
				// source is tried.
				if ((Integer) max[0] >= 2) {
					province = ((String[]) max[1])[1];
					provinceId = ((String[]) max[1])[0];
					resolveCity(content, provinceId);
					return;
				}
			}
		}
		// When no source matched, earlier values stay unless one of them is empty, in which case
		// all three fall back to defaults.
		if ("".equals(province) || "".equals(provinceId)) {
			province = CityTable.DEFAULT_LOCATION[1];
			provinceId = CityTable.DEFAULT_LOCATION[0];
			city = "other";
		}
	}

	/**
	 * Uses the first city entry whose province id field equals provinceId and whose Chinese name
	 * cityRow[0] appears in the page; city keeps its previous value if none match.
	 */
	private void resolveCity(String pageContent, String provinceId) {
		String match;
		for (String[] cityRow : CityTable.CITIES) {
			if (cityRow[2].compareTo(provinceId) == 0) {
				match = cityRow[0];
				if (pageContent.contains(match)) {
					city = cityRow[1];
					break;
				}
			}
		}
		if (city.isEmpty()) {
			city = "other";
		}
		if (CityInfo.getInstance().isDebug)
			Log.i("z_loc", "33 -->" + city);
	}

	/**
	 * The lookup runs on its own thread; callback receives the result there, not on the main
	 * thread.
	 */
	public void startLookup(LocationCallback callback){
		listener = callback;
		LookupThread lookup = new LookupThread(this);
		lookup.start();
	}

}
