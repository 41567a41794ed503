/*
 * Runnable posted by AnalyticsSdk.init that queues the default login event when it runs.
 */
package com.sdk.dataAnalyse;

class CollectTask implements Runnable {	
	final AnalyticsSdk owner;

	CollectTask(AnalyticsSdk analyticsSdk) {
		this.owner = analyticsSdk ; 
	} 
	
	@Override
	public void run() {		
		owner.collectDefault();		
	}	
}
