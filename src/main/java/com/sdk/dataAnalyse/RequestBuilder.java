/*
 * Assembles the encoded parameter strings for login, pay and custom events. Each builder starts
 * from buildBaseParams, which stamps the current time and copies app, device and region values out
 * of ParamConfig into an insertion-ordered map. It then adds the action and, for pay and custom, a
 * nested data value that ParamEncoder has already encoded. All values flow through ParamConfig's
 * static arrays, so setAppInfo and the device fields must be set before building.
 */
package com.sdk.dataAnalyse;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBuilder {

    public static String buildLoginParams() {
    	Map map=buildBaseParams();			
    	// action is not among the base keys, so it is appended after uid in the ordered map.
    	map.put(ParamConfig.actionParam[0], "login");
    	
    	// configMissing is cleared here, so only one login reports first_start=1. Later logins
    	// send 0 until the flag is set again.
    	if(FileState.configMissing){
    		FileState.configMissing = false;
    		map.put(ParamConfig.firstStartParam[0], ParamConfig.firstStartParam[1]);
    	}
    	else
    		map.put(ParamConfig.firstStartParam[0], "0");
		return ParamEncoder.encode(map);
    }

    public static String buildPayParams(String pointid, String price, String result, String returnCode, String payMethod) {
    	// The pay fields are encoded first and kept in ParamConfig.dataParam, then nested as a
    	// single data value. The result is encoded twice: inner map, then outer map.
    	ParamConfig.dataParam[1]=buildPayPointParams(pointid, price, result, returnCode, payMethod);  // 构建计费的data参数
    	Map map=buildBaseParams();			
    	map.put(ParamConfig.actionParam[0], "pay");
    	map.put(ParamConfig.dataParam[0], ParamConfig.dataParam[1]);  
    	return ParamEncoder.encode(map);
    }

    public static String buildCustomParams(String type,Map customMap){
    	// The caller's customMap gains a type entry as a side effect.
    	ParamConfig.dataParam[1]=buildCustomDataParams(type, customMap);  // 构架自定义参数data
    	Map map=buildBaseParams(); 	
    	map.put(ParamConfig.actionParam[0], "custom");
    	map.put(ParamConfig.dataParam[0], ParamConfig.dataParam[1]);
    	return ParamEncoder.encode(map);

    }

    public static Map buildBaseParams()  {	// 构建基本参数
    	// Refreshed on each call, so every request carries the time at which it was built.
    	ParamConfig.timeParam[1]=DeviceInfo.getCurrentDateTime();
    	// A LinkedHashMap iterates in put order, so keys come out from appid first to uid last.
    	Map map=new LinkedHashMap();	
    	map.put(ParamConfig.appIdParam[0], ParamConfig.appIdParam[1]);
    	map.put(ParamConfig.chanMerchantParam[0], ParamConfig.chanMerchantParam[1]);
    	map.put(ParamConfig.gameVerParam[0],ParamConfig.gameVerParam[1]);
    	map.put(ParamConfig.verFlagParam[0], ParamConfig.verFlagParam[1]);
    	map.put(ParamConfig.osParam[0], ParamConfig.osParam[1]); 
    	map.put(ParamConfig.osVerParam[0], ParamConfig.osVerParam[1]);
    	map.put(ParamConfig.deviceParam[0], ParamConfig.deviceParam[1]); 
    	map.put(ParamConfig.resolutionParam[0], ParamConfig.resolutionParam[1]);
    	map.put(ParamConfig.imeiParam[0], ParamConfig.imeiParam[1]);
    	map.put(ParamConfig.imsiParam[0], ParamConfig.imsiParam[1]);
    	map.put(ParamConfig.macParam[0], ParamConfig.macParam[1]);
    	
    	// Province and city carry whatever loadRegion last copied in, or empty strings if it has
    	// never run.
    	map.put(ParamConfig.provinceParam[0], ParamConfig.provinceParam[1]);
    	map.put(ParamConfig.cityParam[0], ParamConfig.cityParam[1]);
    	
    	
    	map.put(ParamConfig.timeParam[0], ParamConfig.timeParam[1]);
    	map.put(ParamConfig.breakParam[0], ParamConfig.breakParam[1]);
    	map.put(ParamConfig.flagParam[0], ParamConfig.flagParam[1]);
    	map.put(ParamConfig.delayParam[0], ParamConfig.delayParam[1]);
    	map.put(ParamConfig.sdkVersionParam[0], ParamConfig.sdkVersionParam[1]);
    	map.put(ParamConfig.uidParam[0], ParamConfig.uidParam[1]);
    	
	    return map;	
    }
 
    /**
     * Overwrites only the four app fields. Every later build reads them back from ParamConfig.
     */
    public static void setAppInfo(String appID,String channelMerchant,String gameVersion,String versionFlag) {
      ParamConfig.appIdParam[1]=appID;
      ParamConfig.chanMerchantParam[1]=channelMerchant;
      ParamConfig.gameVerParam[1]=gameVersion;
      ParamConfig.verFlagParam[1]=versionFlag;
    }
	
    // 构建payPoint的data参数
    public static String buildPayPointParams(String  pointid,
    		                                    String  price,
    		    								String  result,
    		    								String  returnCode,
    		    								String  payMethod){  
		    			
    	// The arguments stay stored in ParamConfig after the call.
    	ParamConfig.pointIdParam[1]=pointid;
		ParamConfig.priceParam[1]=price;
		ParamConfig.resultParam[1]=result;
		ParamConfig.returnCodeParam[1]=returnCode;
		ParamConfig.payMethodParam[1]=payMethod;
		
		Map map=new LinkedHashMap();
		map.put(ParamConfig.pointIdParam[0], ParamConfig.pointIdParam[1]);
    	map.put(ParamConfig.priceParam[0], ParamConfig.priceParam[1]);
    	map.put(ParamConfig.resultParam[0], ParamConfig.resultParam[1]);
    	map.put(ParamConfig.returnCodeParam[0], ParamConfig.returnCodeParam[1]);
    	map.put(ParamConfig.payMethodParam[0], ParamConfig.payMethodParam[1]);
    	
    	return ParamEncoder.encode(map);
    }
    	
    //构建自定义参数的data参数
	public static String buildCustomDataParams(String type,Map customMap){  
		 // Replaces any existing "type" key in customMap, and the entry remains in the caller's
		 // map afterwards. A null customMap throws NullPointerException.
		 customMap.put(ParamConfig.typeParam[0], type);
		 return ParamEncoder.encode(customMap);
	
	}
}
