/*
 * Worker thread that runs one IP location lookup off the caller's thread. It then passes
 * IpLocator's static province, province id and city to the registered LocationCallback.
 */
package com.melnorio.location;

import android.os.Looper;
import android.util.Log;

class LookupThread extends Thread {
	final IpLocator owner;

	LookupThread(IpLocator ipLocator) {
		this.owner = ipLocator;
	}
	
	@Override
	public void run(){
		
		try {
			Looper.prepare();
			owner.lookupLocation();
			IpLocator.listener.onLocated(IpLocator.province, IpLocator.provinceId, IpLocator.city);
			if(CityInfo.getInstance().isDebug)
				Log.i("z_loc", IpLocator.province + ":" + IpLocator.provinceId + ":" + IpLocator.city);
			// loop blocks after the callback, so the thread stays alive until its looper is quit.
			Looper.loop();
			
		} catch (Exception e) {			
			e.printStackTrace();			
		}
	
	
	}

}
