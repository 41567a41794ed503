/*
 * Holds two independent helpers. One splits a delimited string into a key-value map; the other
 * reports whether the device has any connected network. Connectivity comes from
 * ConnectivityManager, through getAllNetworks on Lollipop and later and getAllNetworkInfo on
 * earlier releases.
 */
package com.sdk.dataAnalyse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtil {
	//字符分割成map
   public static Map parseParams(String paramStr, String pairSeparator, String valueSeparator) {
	   
	   // pairSeparator and valueSeparator are regular expressions for String.split, so characters such as "|" or "."
	   // need escaping.
	   Map params = new HashMap(0);
	   try {
		   String param[] = paramStr.split(pairSeparator);
		   for (int k = 0; k < param.length; k++) {
			   String p[] = param[k].split(valueSeparator);
			   // Only pieces that split into exactly two parts are kept. For example,
			   // "a=1&b&c=2=3" with "&" and "=" yields {a=1}. A repeated key keeps the later
			   // value.
			   if (p.length == 2) {
			    params.put(p[0], p[1]);
			    	 AnalyticsSdk.logVerbose("p[0] = " + p[0]);
			    	 AnalyticsSdk.logVerbose("p[1] = " + p[1]);
			   }
		   }
	   } catch (Exception e) {		  
		   // A null paramStr ends up here, and an empty map is returned.
		   e.printStackTrace();
	   }
	   return params;
   }
	
	
	public static boolean isNetworkConnected(Context context) { 
			
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    
	    // From Lollipop on, each Network is queried individually.
	    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){ 	
			    Network[] networks = cm.getAllNetworks(); 
			    
			    NetworkInfo netInfo = null; 
			    for (Network network:networks){ 
				    netInfo = cm.getNetworkInfo(network); 
				    
				    // Returns true on the first network in the CONNECTED state. If none is
				    // connected, control falls through to false.
				    if (netInfo != null && netInfo.getState().equals(NetworkInfo.State.CONNECTED)){ 
				    return true; 
				    } 
			    }
	    }
	     else{ 
	    
		    // On older releases, a null manager yields false.
		    if (cm == null) { 
		    } 
		    else {
		    	NetworkInfo[] info = cm.getAllNetworkInfo();
		        if (info != null) { 
		        	for (int i = 0; i < info.length; i++) { 
		        		if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
		        			return true; 
		        		} 
		        	} 
		        } 
		    } 
	    } 
	    return false; 
	
	}

  
}
