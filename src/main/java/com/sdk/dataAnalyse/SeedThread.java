/*
 * Endless loop that triggers sendSeedFiles. While not paused it consumes the pending flag, sleeps
 * 30 seconds and sets the flag again, so a send runs about every 30 seconds.
 */
package com.sdk.dataAnalyse;

class SeedThread extends Thread {
	
	final AnalyticsSdk owner;

	SeedThread(AnalyticsSdk analyticsSdk) {
		this.owner = analyticsSdk;
	}

	@Override
	public void run() {
		try {			 
			while (true) {
				if (!owner.paused) {
					if (owner.seedPending) {
						owner.seedPending = false;
						owner.sendSeedFiles();
					}					
					
					Thread.sleep(30000);
					
				  owner.seedPending = true;
				} else {
					Thread.sleep(30000);
				}
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
}
