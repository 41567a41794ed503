package com.telrorix;

import android.content.Context;

/**通用文件下载*/
public final class Downloader {
	
	public int threadCount = 3;        //下载最大线程数    
	public static String sDir = null;       //存储目录  
    public String saveDir; 
    public String fileName;
    String url;  
    String id = "";
    MessageCallback callback;
    DownloadTask task;
    Context context;
    
    public Downloader(Context ctx, String dlurl, MessageCallback msgCallback){  
    	context = ctx;
    	url = dlurl;
    	callback = msgCallback;
    }  
    
    MessageListener listener = new ForwardingHandler(this);
    Runnable runnable = new DownloadStarter(this);
   
    /*开始下载*/
    public final void download(String saveDir, String fileName, String id){
    	sDir = saveDir;
    	this.fileName = fileName;
    	this.id = id;
    	this.saveDir = saveDir;
    	if(StorageUtil.isAvailable()) {
    		StorageUtil.init(this.saveDir);
        }
    	SdkLog.logDebugTrace();
		new Thread(runnable).start();
    }
}
