package com.telrorix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.os.StatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载任务，使用多线程下载<br/>
 * 每个线程通过http头的Range字段请求文件的一段，各线程的下载进度存入数据库，线程数不变时可断点续传。
 */
public final class DownloadTask {
    String url;
    String id;
    DownloadThread[] threads;
    MessageListener listener;
    DownloadDao dbHelper; //数据库操作
    RandomAccessFile outputFile;
    int threadCount;      //线程数
    private int downloadedSize;
    int fileSize;
    String savePath;
    String fileName;
    int failCount;
    public String errorMessage;
	final int maxRetry = 5; /*最大失败重试次数*/
	private boolean completed = false; /*完成只处理、通知一次*/
	
    public DownloadTask(String id){
    	this.id = id;
        downloadedSize = 0;
        fileSize = 0;
        failCount = 0;
    }

    private String getFileName(HttpURLConnection conn) {
    	String filename = url.substring(url.lastIndexOf('/') + 1);

        if (filename == null || "".equals(filename.trim())) {//如果获取不到文件名称  
            int idx = 0;
            String headerValue;
            while (true) {
            	headerValue = conn.getHeaderField(idx);
            	if(headerValue == null){
            		return UUID.randomUUID() + ".tmp";
            	}
            	String headerKey = conn.getHeaderFieldKey(idx);
                if (headerKey != null && "content-disposition".equals(headerKey.toLowerCase())) {//从Content-Disposition头字段里取文件名称  
                    Matcher m = Pattern.compile("filename=\"?([^\";]*)", Pattern.CASE_INSENSITIVE).matcher(headerValue);
                    if (m.find()){
                    	return new File(m.group(1)).getName(); //只取文件名，不含路径
                    }
                }
                ++idx;
            }
        }
        return filename;
    }
    
    private static HttpURLConnection createConnection(URL targetUrl){
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection)targetUrl.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept",
							"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash,"
									+ " application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap,"
									+ " application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint,"
									+ " application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", targetUrl.toString()); 
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; "
							+ "Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; "
							+ ".NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");
		} catch (Exception e) {
			e.printStackTrace();
			conn = null;
		}
		return conn;
	}

    public static HttpURLConnection createRangeConnection(URL targetUrl, int minSize, int maxSize) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)targetUrl.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash,"
                            + " application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap,"
                            + " application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint,"
                            + " application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", targetUrl.toString()); 
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Range", "bytes="  + minSize + "-" + maxSize);
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; "
                            + "Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; "
                            + ".NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");
        } catch (Exception e) {
            e.printStackTrace();
            conn = null;
        }
        return conn;
    }

    /**
     * 下载文件
     * @return 已下载文件大小
     * @throws Exception
     */
    public final int startDownload() throws Exception {
        try {
        	URL targetUrl = new URL(url);
            threads = new DownloadThread[this.threadCount];
            Map<Integer, Integer[]> oldInfo = null;
            SQLiteDatabase db = dbHelper.openHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from downloadfile where downpath=? and length=?",
                    new String[]{url, String.valueOf(fileSize)});
            boolean fileExist = cursor.getCount() > 0;
            cursor.close();
            db.close();

            if (fileExist) {
                oldInfo = dbHelper.queryThreadInfo(url);
                if (oldInfo.size() > 0) {//存在下载记录，从记录位置继续下载   
                    Iterator<Map.Entry<Integer, Integer[]>> entries = oldInfo.entrySet().iterator();       
                    int index = 0;
                    while (entries.hasNext()) {
                          Map.Entry<Integer, Integer[]> entry = entries.next();
                          Integer[] value = entry.getValue();
                          threads[index] = new DownloadThread(this.handler, targetUrl, value[1], value[2],value[3], value[0]);
                          downloadedSize += value[3];
                          ++index;
                    }
                }
            } else {//初始化线程
                int block = ((this.fileSize % threads.length) == 0) ? (this.fileSize / threads.length) : (this.fileSize / threads.length + 1);
                for (int i = 0; i < this.threadCount; i++) {
                    this.threads[i] = new DownloadThread(this.handler, targetUrl, (i * block), (((i + 1) * block) > this.fileSize) ? Math.max(0, this.fileSize - i * block) : block, 0, i);
                }
            }

            for (int i = 0; i < this.threadCount; i++) {
            	if(threads[i] != null){
            		threads[i].setPriority(Thread.MAX_PRIORITY - 3);
            		threads[i].start();
            	}
            }
            
            if (downloadedSize >= this.fileSize) {
                this.addDownloaded(0);
                onComplete();
            }
        } catch (Exception e) {
        	e.printStackTrace(); 
            throw new Exception("file download fail");
        }

        return this.downloadedSize;
    }

    /**
     * 准备下载,文件不存在等条件检测
     * @param downUrl 下载路径 
     * @param savePath 存储文件夹 
     * @param fileName 文件名
     * @param listener 消息响应者
     * @param threadCount 线程数
     * @return int 准备结果<br/>
     */
    public final int prepare(String downUrl, String savePath, String fileName,MessageListener listener, int threadCount,Context context) {
    	HttpURLConnection conn = null;
    	try {
        	/*创建连接并预处理*/
    		url = downUrl;
    		URL targetUrl = new URL(downUrl);
            conn = createConnection(targetUrl);
            if(conn == null){
            	return 1;
            }
            conn.connect();
            if (conn.getResponseCode() != 200) {
            	errorMessage = "无法建立连接";
            	return 2;
            }

            this.fileSize = conn.getContentLength();
            if (this.fileSize <= 0) {
                errorMessage = "无效下载文件";
                return 3;
            }
            /*文件存在检测*/
            final File file = new File(savePath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                	Message msg;
            		msg = new Message();
            		msg.getData().putInt("type", 2);
            		msg.getData().putString("subtype", "failed");
            		msg.getData().putString("errorInfo", "notSavePath");
            		msg.getData().putString("info", "存储路径无效或sd卡正在使用!");
            		listener.handleMessage(msg);
            		
                    errorMessage = "存储路径无效";
                    return 4;
                }
            }
           
            /*sd卡存储空间检查*/
            final File tempFile = new File(savePath);
            long availableTotal = 0;
            if (tempFile.exists()) {
                StatFs statFs = new StatFs(tempFile.getPath());
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                availableTotal = blockSize * availableBlocks;
            }
            if (availableTotal < this.fileSize) {
            	Message msg;
        		msg = new Message();
        		msg.getData().putInt("type", 2);
        		msg.getData().putString("subtype", "failed");
        		msg.getData().putString("errorInfo", "sdCardTooSmart");
        		msg.getData().putString("info", "sd卡剩余存储空间不够!");
        		listener.handleMessage(msg);
        		
            	errorMessage = "存储空间不足,无法继续下载";
               return 5;
            }
            
            /*一切ok开始下载准备~*/
            this.dbHelper = new DownloadDao(context);
            this.threadCount = threadCount;
            this.listener = listener;
            this.savePath = savePath;
            this.fileName = fileName;
			if (this.fileName == null || this.fileName.equals("")) {
				this.fileName = getFileName(conn);
			}
			File saveFile = new File(file, this.fileName);
			if (!saveFile.exists()) {
				this.dbHelper.deleteDownloadInfo(downUrl);
			} else {
				SQLiteDatabase db = dbHelper.openHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery("select threadcount from downloadfile where downpath=? and length=?",
						new String[]{downUrl, String.valueOf(fileSize)});
				int savedThreadCount = cursor.moveToNext() ? cursor.getInt(0) : 0;
				cursor.close();
				db.close();
				if (savedThreadCount != threadCount) {
					saveFile.delete();
					this.dbHelper.deleteDownloadInfo(downUrl);
				}
			}
            this.outputFile = new RandomAccessFile(saveFile, "rw");
        } catch (Exception e) {
        	SdkLog.logException(e);
            return 0;
        } finally {
        	if (conn != null) {
        		conn.disconnect();
        	}
        }
    	
    	return -1; //ok,一切准备就绪
    }
    
    /*进度处理*/
	final void addDownloaded(int size) {
		downloadedSize += size;
        if (this.listener != null) {         
            Message msg = new Message();
            msg.getData().putInt("type", 1);
            msg.getData().putInt("filesize", fileSize);
            msg.getData().putString("id", id);  
            msg.getData().putInt("downloadSize", downloadedSize);
            listener.handleMessage(msg);       
        }
	}
	
	/*下载完成，在消息栈中通知；先到的调用者处理，之后的忽略*/
	final synchronized void onComplete(){
		if (completed) {
			return;
		}
		completed = true;
		 //下载成功,删除下载记录   
        dbHelper.deleteDownloadInfo(url);
        try {
        	outputFile.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if (this.listener != null){
        	Message msg = new Message();
    		msg.getData().putInt("type", 3);
    		msg.getData().putString("path", this.savePath);
    		msg.getData().putString("filename", this.fileName);
    		msg.getData().putString("id", id);
	        listener.handleMessage(msg);
        }
	}
	
	MessageListener handler = new DownloadHandler(this);
}
