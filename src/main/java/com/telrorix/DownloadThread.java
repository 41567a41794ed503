package com.telrorix;

import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 线程下载 */
public final class DownloadThread extends Thread {

	private int startOffset;// 开始位置  
	private int endOffset;// 结束位置  
	private int downloaded;// 已经下载的大小  
	private URL url;// 下载路径  
	private boolean finished = false;// 该线程是否下载完毕  
	private MessageListener handler;
	public int threadId = -1;
	public volatile boolean running = true;
	
	public DownloadThread(MessageListener handler, URL url, int startOffset, int length, int threadId) {
		this.url = url;
		this.startOffset = startOffset;
		this.handler = handler;
		this.threadId = threadId;
		this.endOffset = startOffset + length;
	}

	public DownloadThread(MessageListener handler, URL url, int startOffset, int length, int downloaded, int threadId) {
		this.url = url;
		this.startOffset = startOffset;
		this.handler = handler;
		this.threadId = threadId;
		this.downloaded = downloaded;
		this.endOffset = startOffset + length;
		this.finished = downloaded >= length; // 续传时已下载完的部分不再请求
	}

	public final boolean isFinished() {
		return finished;
	}

	public final int getDownloaded() {
		return this.downloaded;
	}
	
	public final int getStartOffset(){
		return this.startOffset;
	}
	
	public final int getLength(){
		return this.endOffset - this.startOffset;
	}

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		try {
			if (startOffset + downloaded < endOffset) {// 文件未下载完成  
				conn = DownloadTask.createRangeConnection(url, startOffset +downloaded, endOffset-1);
				if (conn != null) {
					InputStream inStream = conn.getInputStream();
					int buffSize = inStream.available();
					if(buffSize < 1024){
						buffSize = 1024;
					}
					byte[] buffer = new byte[buffSize];
					int offset = 0;// 当前读取的有效字节数  
					int fileOffset = 0;
					while ((offset = inStream.read(buffer, 0, buffSize)) != -1 && running) {
						fileOffset = startOffset + downloaded;
						Message msg = new Message();
						msg.what = 0;
						msg.getData().putInt("threadid", threadId);
						msg.getData().putByteArray("buffer", buffer);
						msg.getData().putInt("start", fileOffset);
						msg.getData().putInt("offset", offset);
						handler.handleMessage(msg);
						downloaded += offset; // 写入成功后才计入已下载
					}
					
					// 通知目标线程更新下载状态  
					if(running){
						finished = true;
						Message msg = new Message();
						msg.what = 1;
						msg.getData().putInt("threadid", threadId);
						handler.handleMessage(msg);
					}
					inStream.close();
				}
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			msg.getData().putInt("threadid", threadId);
			msg.getData().putInt("start", startOffset);
			msg.getData().putInt("downLength", downloaded);
			msg.getData().putInt("allLength", endOffset - startOffset);
			handler.handleMessage(msg);

			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
