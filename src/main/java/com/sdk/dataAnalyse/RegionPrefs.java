/*
 * Lazily created singleton that stores province and city in the private DataAnalysePref shared
 * preferences. It copies them into ParamConfig so that later requests carry them. saveRegion only
 * writes, so loadRegion must run before a request for the stored values to appear in it.
 */
package com.sdk.dataAnalyse;

import android.content.Context;
import android.content.SharedPreferences;

public class  RegionPrefs {
	private static RegionPrefs instance = null;
    public static String prefsName = "DataAnalysePref";
	final public String[] defaultValues={"0","0"};
    
	public String provinceKey="province";
	public String cityKey="city";
	
	private RegionPrefs(){}
	public static RegionPrefs getInstance(){
		if(instance==null)
			instance=new RegionPrefs();
		return instance;
	}
	
	public  void loadRegion(Context context){  //读入区域信息
	    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);	  
	    // A missing key gives "0", not the empty string that ParamConfig starts with.
	    ParamConfig.provinceParam[1]=prefs.getString(provinceKey,defaultValues[0]);	
	    ParamConfig.cityParam[1]=prefs.getString(cityKey,defaultValues[1]);	
	    
	}
	 public   void saveRegion(Context context,String province, String city){ //地区信息写文件
		 SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = preferences.edit();
	     editor.putString(provinceKey, province);
	     editor.putString(cityKey, city);
	     // commit() writes synchronously on the calling thread. ParamConfig keeps its old values
	     // until loadRegion is called again.
	     editor.commit();   //如果没有处于编辑状态或者提交失败都返回false    
	}
}
