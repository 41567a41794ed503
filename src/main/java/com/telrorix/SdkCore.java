package com.telrorix;

import android.app.Activity;
import android.content.Context;

import com.telrorix.gameI.IMygameNotifyListener;
import com.telrorix.gameI.IMygameSdk;
import com.telrorix.gameI.listener.IMygameLoadDexListener;
import com.zmini.tools.base.JIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**Sdk装载*/
public final class SdkCore extends Thread {
	String dexPath = null; //平台渠道jar存放路径
	Activity activity;
	IMygameLoadDexListener listener;
	static IMygameSdk sdk;
	static SharedPrefsHelper prefs;
	
	public SdkCore(Activity activity, IMygameLoadDexListener dexListener){
    	this.activity = activity;
    	this.listener = dexListener;
    	prefs = SharedPrefsHelper.obtain(activity);
    	dexPath = activity.getDir("dfgame", Context.MODE_PRIVATE).getAbsolutePath();
    }
	
	/*解密jar包dfgamesdk.dat，并拷贝进指定无权限外部可读的文件夹*/
	private static String prepareDexDir(Context ctx){
		String savePath = "";
		try {
			savePath = ctx.getDir("dfgame", Context.MODE_PRIVATE).getAbsolutePath();
			
			//清除jar        
        	File f = new File(savePath + "/" + "dfgame.jar");
            if (f.exists()) {
               f.delete();
            }
            
           //复制进去jar包        
           copyAsset(ctx, "dfgamesdk.dat", savePath, "dfgame.jar");
           SdkLog.logDebugTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savePath;
	}
	
	/*装载*/
	public static void load(Context context, IMygameLoadDexListener listener){
		//优先装载上次更新保存的版本
		SdkLog.logDebugTrace();
		SdkConfig savedInfo = getSavedInfo();
		if(savedInfo == null){
			String savePath = prepareDexDir(context);
			loadSdk(savePath, context, listener);
			SdkLog.logDebugTrace();
		} else {
			loadSdk(savedInfo.savePath, context, listener);
			SdkLog.logDebugTrace();
		}
	}
	
	private static void loadSdk(String savePath, Context context, IMygameLoadDexListener dexListener){
		sdk = (IMygameSdk) DexLoader.loadDex(savePath, "dfgame.jar", 
			"com.telrorix.dex.main.PMygameImpl", context);
		if(dexListener != null && sdk != null){  
        	dexListener.onLoaded(sdk, null, false);
        }
	}
	
	/*保存更新信息*/
	static void saveUpdateInfo(String jarName, String savePath, String version, String implPath) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("jarName", jarName);
			obj.put("savePath", savePath);
			obj.put("version", version);
			obj.put("implPath", implPath);
			prefs.putString("dex_dl_up_key", obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*复制内置jar包*/
	private static boolean copyAsset(Context context, String oldPath, String newPath, String newName) {  
        try (InputStream is = context.getAssets().open(oldPath);
            OutputStream fos = new FileOutputStream(newPath + "/" +newName)) {
            if (is != null) {
            	byte[] buffer = JIOUtils.readAll(is);
            	if (buffer.length > 0){  
            		byte[] toBuffer = xorBytes(buffer, getKey());
            		fos.write(toBuffer, 0, toBuffer.length);     
            	}
            }
            fos.flush();  
        } catch (Exception e) {  
            e.printStackTrace(); 
            return false;
        }  
        
        return true;       
    } 
	
	/*jar包加密解密算法*/
	private static byte[] xorBytes(byte[] buffer, String key){    
        if (key == null || key.equals("")) {    
        	return buffer;    
        }  
        try {
			byte[] byteKey = key.getBytes("utf-8");    
			byte[] newBuffer = new byte[buffer.length];       
			for (int i = 0, j = 0; i < buffer.length; i++, j++) {    
			        if (j == byteKey.length) {    
			                j = 0;    
			        }       
			        newBuffer[i] = (byte)(buffer[i] ^ byteKey[j]);    
			}    
			
			return newBuffer; 
		} catch (UnsupportedEncodingException e) {  
		}
		
		return buffer;
	}
	
	static String getAppKey() {
		return "YOUR_APP_KEY";
	}
	
	/*解密jar包*/
	static String decodeJar(String savePath, String jarName) { 
		String parent = "";
		try {
			if(savePath.endsWith("/")){
				parent = savePath.substring(0, savePath.length() - 1);
			} else {
				parent = savePath;
			}
			
			if(jarName.startsWith("/")){
				jarName = jarName.substring(1);
			}
			String jarPath = parent + "/" + jarName;
			String tempPath = parent + "/" + "temp.jar";
			
			File temp = new File(tempPath);
			if(temp.exists()){
				temp.delete();
			}
			SdkLog.logDebugTrace();
			if (!xorCopyFile(jarPath, tempPath)) {
				return ""; //解密失败，保留原文件
			}
			 /*覆盖原文件*/
			File file = new File(jarPath);
			file.delete();
			temp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }  
	
	/*加密解密file*/
	 private static boolean xorCopyFile(String srcPath, String destPath) {
		try (InputStream is = new FileInputStream(srcPath);
			OutputStream fos = new FileOutputStream(destPath)) {
			byte[] buffer = JIOUtils.readAll(is);
			if (buffer.length > 0) {
				byte[] toBuffer = xorBytes(buffer, getKey());
				fos.write(toBuffer, 0, toBuffer.length);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	 
	/*获取已保存的更新信息*/
	static SdkConfig getSavedInfo(){
		try {
			String updateObj = prefs.getString("dex_dl_up_key");//获取更新信息
			if(updateObj != null && !updateObj.equals("") && !updateObj.equals("null")){
				JSONObject obj = new JSONObject(updateObj);
				SdkConfig conf = new SdkConfig();
				conf.version = obj.getString("version");
				conf.implPath = obj.getString("implPath");
				conf.jarName = obj.getString("jarName");
				conf.savePath = obj.getString("savePath");
				return conf;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static String getKey(){
		return "YOUR_XOR_KEY";
	}
    
    @Override
    public final void run(){
    	/*从服务器端获取jar包下载地址*/
    	IMygameNotifyListener dlPathListener = new UpdateChecker(this);
		new Thread(new ConfigFetcher(this, dlPathListener)).start();
    }
}
