/*
 * Endless loop that calls uploadPending every two seconds unless paused. An interrupt during sleep
 * ends the thread.
 */
package com.sdk.dataAnalyse;

class UploadThread extends Thread {
	final AnalyticsSdk owner;

	UploadThread(AnalyticsSdk analyticsSdk) {
		this.owner = analyticsSdk;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (!owner.paused)
				{
					owner.uploadPending();
				}
				Thread.sleep(2000);
			}
		
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
