/*
 * Holds the SDK's shared, mutable request settings as static fields. Each parameter is a
 * two-element array: index 0 is the key sent to the server and index 1 is its current value.
 * RequestBuilder, RegionPrefs and the request builders overwrite index 1 at runtime, so the values
 * written here are only defaults until then.
 */
package com.sdk.dataAnalyse;

//数据准备类:存放所有数据分析提交所需要的地址和参数
public class ParamConfig {

	public static boolean isDebug=false;
	public static String tag = "zzqy.game0.dataAnalyse";
	
	public static  String serverUrl="http://xxx.xxx.x.xxx:xxxx/xxxxx";

	// 下面为参数
	public static String[] actionParam={"action","login"};
	public static String[] appIdParam={"appid","001"};
	public static String[] chanMerchantParam={"chan_merchant","001"};
	public static String[] gameVerParam={"gameVer","1.1.1"};
	public static String[] verFlagParam={"verFlag","1"}; 
	public static String[] osParam={"os","android"}; 
	public static String[] osVerParam={"osVer","4.0"};
	public static String[] deviceParam={"device","9300"}; 
	public static String[] resolutionParam={"resolution","1020*1200"};
	public static String[] imeiParam={"imei","1231231aaa"};
	public static String[] imsiParam={"imsi","1231231aaa"};
	public static String[] macParam={"mac","sdfasdfadf"};
	/**
	 * Province and city are replaced by RegionPrefs.loadRegion, which supplies "0" when nothing is
	 * stored.
	 */
	public static String[] provinceParam={"province",""};
	public static String[] cityParam={"city",""};
	/**
	 * Overwritten with the current local time by every buildBaseParams call.
	 */
	public static String[] timeParam={"time","2015-11-25 17:05:00"};
	public static String[] breakParam={"break","0"};
	public static String[] flagParam={"flag","1"};
	public static String[] delayParam={"delay","0"};
	public static String[] sdkVersionParam={"sdkVersion","1.1"};
	/**
	 * Holds the most recently encoded pay or custom data. buildPayParams and buildCustomParams set
	 * it before each use.
	 */
	public static String[] dataParam={"data",""};
	/**
	 * Its value "1" is sent only on the login that clears FileState.configMissing; other logins
	 * send "0".
	 */
	public static String[] firstStartParam = {"first_start", "1"};
	public static String[] uidParam = {"uid", "0"};

	// 计费区
	public static String[] pointIdParam={"pointid","001"}; 
	public static String[] priceParam={"price","1"};
	public static String[] resultParam={"result","1"};
	public static String[] returnCodeParam={"returnCode","0"};
	public static String[] payMethodParam={"payMethod","ChinaMobile"};
	// 自定义
	 public static String[] typeParam={"type",""};

}
