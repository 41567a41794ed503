package com.telrorix;

import android.os.Message;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**来自其他线程的message消息处理*/
final class DownloadHandler implements MessageListener {
	
	final DownloadTask task;
	
	DownloadHandler(DownloadTask dt){
		task = dt;
	}
	
	@Override
	public final synchronized void handleMessage(Message msg){
		
		final int downType = msg.what, 
				threadId = msg.getData().getInt("threadid");
		/*1.数据缓存*/
		if (downType == 0) {//向文件块写入一部份数据 
			try {
				int startOffset = msg.getData().getInt("start");
				int offset = msg.getData().getInt("offset");
				byte[] buffer = msg.getData().getByteArray("buffer");
				task.outputFile.seek(startOffset);
				task.outputFile.write(buffer, 0, offset);
				task.addDownloaded(offset);
			} catch (Exception e) {
				throw new RuntimeException(e); //写入失败：交给下载线程按失败重试
			}
		} 
		/*2.下载结束*/
		else if (downType == 1) {
			//判断异步任务是否全部结束
			boolean allFinished = true;
			for (int i = 0; i < task.threads.length; i++) {
				if (task.threads[i] != null && !task.threads[i].isFinished()) {
					allFinished = false;
				}
			}
			if (!allFinished) {
				return;
			}
			task.onComplete();
		}
		/*3.接收到下载失败，某部份文件不完整*/
		else if (downType == 2) {
			++task.failCount;
			if (task.failCount > task.maxRetry) {//超过最大失败重试次数，保存进度并通知下载失败 
				if (task.threads != null) {
					Map<Integer, Integer[]> data = new ConcurrentHashMap<Integer, Integer[]>();
					for (int i = 0; i < task.threadCount; i++) {
						Integer[] d = {task.threads[i].threadId, task.threads[i].getStartOffset(),
								task.threads[i].getLength(), task.threads[i].getDownloaded()};
						data.put(i, d);
					}
					//存储中断的文件信息 
					if (task.dbHelper != null) {
						task.dbHelper.saveDownloadInfo(task.url, task.threadCount, task.fileSize, data);
					}
				}
				if (task.listener != null) {//下载失败
					Message msg2 = new Message();
					msg2.getData().putInt("type", 2);
					msg2.getData().putString("id", task.id);
					task.listener.handleMessage(msg2);
				}
			} else {//重启线程  继续下载部分数据 
				final int startOffset = msg.getData().getInt("start");
				final int downLength = msg.getData().getInt("downLength");
				final int allLength = msg.getData().getInt("allLength");
				try {
					URL targetUrl = new URL(task.url);
					task.threads[threadId] = new DownloadThread(task.handler, targetUrl, startOffset, allLength, downLength, threadId);
					task.threads[threadId].start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
