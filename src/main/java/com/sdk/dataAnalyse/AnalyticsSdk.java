/*
 * Singleton entry point of an event collector. init stores app, user and device parameters,
 * restores the file counters and starts two looping worker threads plus a delayed default event.
 * Events given to insertData wait in DataCache until UploadThread calls uploadPending every two
 * seconds, which writes them into numbered text files of at most 100 lines. SeedThread calls
 * sendSeedFiles about every 30 seconds; each pending file is compressed, posted to
 * ParamConfig.serverUrl and deleted once the server answers status 1. pause and resume set the
 * paused flag that both loops check.
 */
package com.sdk.dataAnalyse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONObject;

public class AnalyticsSdk
{
	private static AnalyticsSdk instance = null;
	/**
	 * Time of the last pause. It stays 0 until pause is called, and while it is 0 resume skips the
	 * elapsed-time check.
	 */
	private long pauseTime = 0;
	boolean paused = false; 
	/**
	 * Set by init and by SeedThread after each sleep; SeedThread clears it just before a send.
	 */
	boolean seedPending =  false; //用于发送触发播种任务
	private Activity activity;
	
	private AnalyticsSdk() { }
	
	public static AnalyticsSdk getInstance()
	{
		if (instance == null)
			instance = new AnalyticsSdk();
		return instance;
	}
	
	/**
	 * Queues a login event. It runs 3 seconds after init and again on resume after 30 or more
	 * seconds in the background.
	 */
	final void collectDefault() {
		insertData(RequestBuilder.buildLoginParams());
		
	}
	
	public static void logVerbose(String msg) {
		if (ParamConfig.isDebug)
			Log.v("dataAnalyse", msg);
	}
	
	//把缓存的埋点数据写入文件
	final void uploadPending() { 
		try {
			if(DataCache.getInstance().hasData())
			{
				//播种时需要在播种完毕时把当前文件名计数清零
	   			 if(FileState.getInstance().isSeeding())
	   			 {
	   				FileState.getInstance().pendingCount = 0;
	   			 }
	   			//文件数目效验
				int count = DataCache.getInstance().getFileCount();
				for (int i = 0; i < count; ++i) {
					//生成拆包数据					
					FileStore.writeFile(FileState.getInstance().nextFileName(),
							DataCache.getInstance().buildBatch(), true);
					DataCache.getInstance().removeSent();		
					logVerbose("m_endFileDataNumber 1= " + FileState.getInstance().pendingCount);
				}
				// Once all batches are written, cleanupSent trims the oldest files if more than
				// 1000 are unsent, and the counters are saved to config.txt.
				FileState.getInstance().cleanupSent();	
				FileState.getInstance().saveConfig();
				logVerbose("m_endFileDataNumber 2= " + FileState.getInstance().pendingCount);
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	public static void logError(String msg) {
		if (ParamConfig.isDebug)
			Log.e("dataAnalyse", msg);
	}

	private void startUploadThread() {
		UploadThread ut = new UploadThread(this);
		ut.start();
	}
	
	final void sendSeedFiles() {
		logVerbose("seed endFileDataNumber 3= " + FileState.getInstance().pendingCount);
		// Returns without sending when no file is pending or no network is connected.
		if (!FileState.getInstance().needsSeed()
				|| !NetworkUtil.isNetworkConnected(activity)) {
			return;
		}
		
		logVerbose("seed endFileDataNumber 4= " + FileState.getInstance().pendingCount);
		
		// Example: start 3, end 5, pendingCount 40 gives 3 files, read as indices 3, 4 and 5.
		int prepareNum = FileState.getInstance().getPendingFiles();
		logVerbose("seed size = " + prepareNum);
		
		int startIndex = FileState.getInstance().startFileIndex;
		
		// While this flag is set, the next uploadPending resets pendingCount and nextFileName
		// starts a new index. New lines therefore never go into a file that is being sent.
		FileState.getInstance().setSeeding(true);
		for (int i = 0; i < prepareNum; ++i) {
			int wantIndex = startIndex + i;
			String fileName = FileState.getInstance().fileName(wantIndex);
			String seedData = FileStore.readFile(fileName);		
			// An empty read, from a missing or empty file, is counted as sent so that the indices
			// move past it.
			if (seedData.equals("")) {
				//文件删除直接重置数据				
				FileState.getInstance().markFileSent();
				FileState.getInstance().saveConfig();					
				continue;
			}
			logVerbose("seed = " + seedData);
			logVerbose("seed file name = " +fileName);
			try {
				//压缩数据
				byte[] sendBytes = Compression.compress(seedData.getBytes());
				InputStream res = HttpSender.post(ParamConfig.serverUrl,
						sendBytes);
				byte[] resultBytes = Compression.decompress(res);
				String jsonStr = new String(resultBytes);
				logVerbose("send result = " + jsonStr);
				JSONObject jsonObject = new JSONObject(jsonStr);
				// The cast expects an Integer status. Any other type throws and is handled like a
				// failed send.
				String resultStr = "" + (Integer) jsonObject.get("status");
				// Only status 1 deletes the file and advances startFileIndex. Any other status, or
				// an exception, clears seeding and ends this round, leaving the remaining files
				// for the next one.
				if (resultStr.equals("1")) {
					logVerbose("send succeed");
					FileState.getInstance().markFileSent();
					FileState.getInstance().saveConfig();				
				} else {					
					String msg = jsonObject.getString("msg");					
					Log.v("dataAnalyse", "seed file fail -" + msg);
					FileState.getInstance().setSeeding(false);
					return;
				}
			} catch (Exception ex) {
				Log.v("dataAnalyse", "seed file error -" + ex.getMessage());
				FileState.getInstance().setSeeding(false);
				return;
			}
		}
		FileState.getInstance().setSeeding(false);
	}
	
	private void startSeedThread() {
		SeedThread st = new SeedThread(this);
		st.start();
	}

	private void markSeedReady() {
		seedPending = true;
	}

	/**
	 * Fills slot [1] of each ParamConfig pair with a value read through DeviceInfo.
	 */
	private void initConfig() {
		ParamConfig.macParam[1] = DeviceInfo.getWlanMacAddress();
		ParamConfig.timeParam[1] = DeviceInfo.getCurrentDateTime();
		ParamConfig.osVerParam[1] = DeviceInfo.getOsVersion();
		ParamConfig.deviceParam[1] = DeviceInfo.getDeviceModel();
		ParamConfig.resolutionParam[1] = DeviceInfo.getScreenResolution();
		ParamConfig.imeiParam[1] = DeviceInfo.getImei();
		ParamConfig.imsiParam[1] = DeviceInfo.getImsi();
	}
	
	public void pause() {
		paused = true;
		pauseTime = DeviceInfo.getTimestamp();
		logVerbose("pause");
	}

	/**
	 * DeviceInfo receives the activity before initConfig reads device data. FileStore.init sets
	 * the storage directory before loadConfig reads config.txt.
	 */
	public void init(Activity act, String gameId, String channel, String version,
			String debug, String userId) {
		activity = act;

		RequestBuilder.setAppInfo(gameId, channel, version, debug
				);
		ParamConfig.uidParam[1] = userId;
		RegionPrefs.getInstance().loadRegion(activity);
		markSeedReady();
		DeviceInfo.setActivity(activity);
		//初始化设置数据
		initConfig();
		startUploadThread();
		startSeedThread();
		FileStore.init(activity);
		FileState.getInstance().loadConfig();
		
		logVerbose("登录游戏-----游戏初始化");
		// The default login event is posted to the main looper through CollectTask and runs 3000
		// ms later.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new CollectTask(this);
		mainHandler.postDelayed(myRunnable, 3000);
	}

	public void setServerUrl(String url) {
		ParamConfig.serverUrl = url;
	}

	/**
	 * Saves the region in ParamConfig and persists it through RegionPrefs, using the activity
	 * stored by init.
	 */
	public void setUserInfo(String province, String city) {
		ParamConfig.provinceParam[1] = province;
		ParamConfig.cityParam[1] = city;
		RegionPrefs.getInstance().saveRegion(activity, province, city);
	}

	public void resume() {		
		// A resume with no earlier pause only logs. After a pause, 45000 ms away gives dif 45,
		// which is at least 30, so a new login event is queued.
		if (pauseTime != 0) {
			paused = false;
			long nowTime = DeviceInfo.getTimestamp();
			long dif = (nowTime - pauseTime) / 1000;
			logVerbose("从后台返回间隔时间 = " + dif);
			if (dif >= 30) {
				logVerbose("登录游戏-----从后台返回");
				collectDefault();
			}
		}
		logVerbose("resume");
	}
	
	public void insertData(String content) {
		logVerbose("insertData="+content);
		DataCache.getInstance().addData(content);
	}

}
