package com.telrorix;

import com.telrorix.gameI.IMygameNotifyListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateChecker implements IMygameNotifyListener {
	
	final SdkCore owner;
	
	UpdateChecker(SdkCore sc){
		owner = sc;
	}
	
	@Override
	public final void onResult(String data){
		try {
			JSONObject obj = new JSONObject(data);
			int status = (Integer)obj.get("status");
			if (status == 0) {
				JSONArray datas = obj.getJSONArray("data"); /*data是数组*/
				if (datas.length() > 0) {
					JSONObject re = datas.getJSONObject(0);
					String dlurl = (String) re.get("url");
					String sdkVerNo = (String) re.get("version");
					if (dlurl != null && sdkVerNo != null) {  //有相关的更新
						SdkConfig savedInfo = SdkCore.getSavedInfo();//获取更新信息
						String saveVerNo = "0";
						if (savedInfo != null) {       
							saveVerNo = savedInfo.version;
						}                                   
						if((saveVerNo.compareTo(sdkVerNo)) != 0) { //版本不同，更新，用之
							SdkLog.logDebugTrace();
							String filename = "dfgame.jar";
							String id = "1";
							Downloader down = new Downloader(owner.activity, dlurl, new DexLoadHandler(owner, owner.listener, sdkVerNo));
							down.download(owner.dexPath, filename, id);
						} else {
							/*不用再次下载了*/
							SdkCore.load(owner.activity, owner.listener); 
						}
					}
				} else {
					SdkCore.load(owner.activity, owner.listener); //没有更新，装载已有的
				}
			} else {
				SdkCore.load(owner.activity, owner.listener);
			}
		} catch (JSONException | ClassCastException e) { //应答无法解析，装载已有的
			e.printStackTrace();
			SdkCore.load(owner.activity, owner.listener);
		}
	}
}
