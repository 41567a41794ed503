package com.telrorix;

import android.os.Message;

/*下载封装*/
final class DownloadStarter implements Runnable {
	
	final Downloader downloader;
	
	DownloadStarter(Downloader dw){
		downloader = dw;
	}
	
	@Override
	public final void run(){
		int result;
		Message msg;
		
		downloader.task = new DownloadTask(downloader.id);
		result = downloader.task.prepare(downloader.url, downloader.saveDir, downloader.fileName, 
				                   downloader.listener, downloader.threadCount,
				                   downloader.context.getApplicationContext());
		if (result < 0){
			try {
				downloader.task.startDownload();
			} catch (Exception e) {
				msg = new Message();       
				msg.getData().putInt("type", 2);
				msg.getData().putInt("idx", 0);
				msg.getData().putString("id", downloader.id);
				
				downloader.callback.onMessage(msg);
				
				e.printStackTrace();
			}
		} else {
			msg = new Message();       
			msg.getData().putInt("type", 2);
			msg.getData().putInt("idx", result);
			msg.getData().putString("id", downloader.id);
			
			downloader.callback.onMessage(msg);
		}
	}
}
