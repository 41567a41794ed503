/*
 * Singleton entry point the game calls to initialise the SDK, pass its location and trigger
 * popups. init loads the UI table, creates the shared PayDialog and PushLimiter in static fields,
 * and starts a ConfigLoader whose result reaches the limiter through PlatformConfigListener. Both
 * start methods choose a ui id into shared state and post message 1 to a main-looper UiHandler
 * that shows the dialog. When enabled but nothing can be shown, they report code 0 to the game's
 * callback; when disabled they return silently. init must run before either start method, which
 * use the static dialog and limiter.
 */
package com.melnorio.sdk.payui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * PUPlatform是SDK的主要实现类
 * @see 和其相关的类有：
 * PayDialog
 * PushLimiter
 * ConfigLoader
 */
public class PUPlatform {
	//开启debug
	public boolean isDebug = false;

	Context context;
	PUPlatformCallback callback;
	
	/**
	 * Code 0 goes to the callback when nothing is shown; 1 and 2 are also the UiHandler message
	 * codes for showing and closing the dialog.
	 */
	private final int codeDefault = 0;
	private final int codeShow = 1;//弹出计费点
	private final int codePayFinish = 2;//计费结束
	
	/**
	 * Static and read by UiHandler and UiActionDispatcher; replaced on every init call.
	 */
	static PushLimiter limiter;
	//需要根据推送的UI_ID来进行显示
	static PayDialog uiDisplay;

	//页面开关
	boolean enabled = true;
	//当前是否打开计费点
	boolean payStarted = false;
	
	/**
	 * Empty until setProvince is called; ConfigFetchThread waits while either of these is still
	 * empty.
	 */
	public String provinceId = "";
	public String city = "";
	
	//包含ui_id及相关属性的对应表
	Map<String, String[]> uiTable = null;
	String uiId;

	String whereId;
	String level;
	private String excludedPoints;

	private Handler uiHandler;
	private ConfigCallback configCallback;

	private static PUPlatform self;

	/**
	 * The handler is bound to the main looper, so dialog and Toast work runs on the UI thread from
	 * whichever thread posts.
	 */
	private PUPlatform() {
		configCallback = new PlatformConfigListener(this);
		//共用handler
		uiHandler = new UiHandler(this, Looper.getMainLooper());
	}
	
	/**
	 * 加载本地配置表
	 */
	private void loadUiTable(Context context) {
		uiTable = UiTableLoader.loadUiTable(context);
	}


	/**
	 * 通过drawable名字来查找相应的drawable。
	 * 
	 * @param uiId
	 * @return
	 */
	private boolean hasDrawable(String uiId) {
		// Entry index 1 holds a drawable resource name; getIdentifier returns 0 when this package
		// has no such drawable.
		int id = context.getResources().getIdentifier(
				uiTable.get(uiId)[1], "drawable", context.getPackageName());
		return id!=0;
	}

	/**
	 * 返回单例
	 * @return
	 */
	public static PUPlatform getInstance(){
	   if(self==null){
		   self=new PUPlatform();
	   }
	   return self;
	}

	/**
	 * 仅在debug模式下输出日志
	 * @param o
	 */
	public void DebugLogI(String o) {
		if (isDebug) {
			LogI(o);
		}
	}

	/**
	 * 仅在debug模式下弹出Toast
	 * @param info
	 */
	public void DebugToast(String info) {
		if (isDebug) {
			uiHandler.sendMessage(uiHandler.obtainMessage(0, info));
		}
	}

	/**
	 * Log.e
	 * @param info
	 */
	public void LogE(String info) {
		Log.e("zzqypu", info);
	}

	/**
	 * Log.i
	 * @param info
	 */
	public void LogI(String info) {
		Log.i("zzqypu", info);
	}

	/**
	 * 初始化SDK
	 * @param context 上下文
	 * @param appId 游戏ID
	 * @param channel 渠道号
	 * @param gameVersion 游戏版本号
	 * @param callback 回调
	 */
	public void init(Context context, String appId, String channel, String gameVersion, PUPlatformCallback callback) {
		this.context = context;
		this.callback = callback;

		loadUiTable(context);

		// With enabled false no PayDialog is built, so uiDisplay keeps whatever an earlier init
		// set, possibly null. The start methods return before touching it.
		if (enabled) {
			uiDisplay = new PayDialog(context, uiTable);
		}
		limiter = new PushLimiter(context, uiTable);
		// The loader is not stored here; its fetch thread holds it and delivers to configCallback.
		new ConfigLoader(context, appId, channel, gameVersion, configCallback);
	}

	/**
	 * 初始化SDK
	 * @param context 上下文
	 * @param appId 游戏ID
	 * @param channel 渠道号
	 * @param gameVersion 游戏版本号
	 * @param callback 回调
	 * @param enabled 是否开启弹出计费
	 */
	public void init(Context context, String appId, String channel, String gameVersion,
					 PUPlatformCallback callback, boolean enabled) {
		// Set before delegating so init sees it when deciding whether to build the dialog.
		this.enabled = enabled;
		init(context, appId, channel, gameVersion, callback);
	}

	/**
	 * 调用计费后，须要手动关闭计费点
	 */
	public void payFinish() {
		uiHandler.sendEmptyMessage(codePayFinish);
	}

	/**
	 * 设置debug
	 * @param b
	 */
	public void setDebug(boolean b) {
		isDebug = b;
		if (isDebug) {
			uiHandler.sendMessage(uiHandler.obtainMessage(0, "push sdk:isDebug=true 现在是测试模式，正式包要删除!!"));
		}
	}
	
	/**
	 * 传递省市
	 * @param provinceId
	 * @param city
	 */
	public void setProvince(String provinceId, String city) {
		DebugLogI("args-c->>" + provinceId + "/" + city);
		this.provinceId = provinceId;
		this.city = city;
	}

	/**
	 * 触发指定的计费点<br>
	 * SDK 将会弹出计费点的图片
	 * @param payPointId 计费点的ID
	 */
	public void start(String payPointId)
	{
		DebugLogI("args-p->>" + payPointId);
		LogI("X/ii " + payPointId);
		if(!enabled) {
			return;
		}
		// A popup already on screen makes this call report code 0 without changing uiId.
		if(uiDisplay.isShowing()){
			callback.onResult(codeDefault, null);
			return;
		}
		// This path skips the daily limit check. It sets payStarted, which makes
		// UiActionDispatcher skip the count increment and report a pointpay event.
		uiId = limiter.findUiIdByPoint(payPointId);
		DebugToast("show ui - >" + uiId + "//" + payPointId);
		// All three checks must pass, and their order keeps hasDrawable from reading a missing
		// table entry.
		if (!TextUtils.isEmpty(uiId) && uiTable.containsKey(uiId) && hasDrawable(uiId)) {

			payStarted = true;
			uiHandler.sendEmptyMessage(codeShow);
		} else {
			LogE("X/ii Can't find ui_id in ui table: " + uiId);
			callback.onResult(codeDefault, null);
		}
	}
	
	/**
	 * 推送指定的计费任务
	 * @param whereId 触发场景的类型
	 * @param level 关卡ID
	 * @param excludedPoints 需要排除的计费点ID，逗号分隔
	 */
	public void start(String whereId, String level, String excludedPoints)
	{
		DebugLogI("args->>" + whereId + "/" + level + "/" + excludedPoints);
		LogI("X/i ");
		if (!enabled) {
			return;
		}
		if (uiDisplay.isShowing()) {
			callback.onResult(codeDefault, null);
			return;
		}
		// Checked before any rule lookup. Until parseConfig sets pushLimit, it is 0, so 0 > -1
		// refuses every call.
		if (limiter.isLimitReached()) {
			DebugToast("< - ExceedLimit - >");
			callback.onResult(codeDefault, null);
			return;
		}
		// Stored for the result maps UiActionDispatcher builds when the dialog reports pay or
		// close.
		this.whereId = whereId;
		this.level = level;
		this.excludedPoints = excludedPoints;
		uiId = limiter.pickUiId(whereId, level, excludedPoints);//根据参数获取uiID
		DebugToast("show ui_id - >" + uiId);
		DebugLogI("ui_id - >" + uiId);
		// Same checks as the pay-point start: a non-empty id, a UI table entry, and an existing
		// drawable.
		if (!TextUtils.isEmpty(uiId) && uiTable.containsKey(uiId) && hasDrawable(uiId)) {
			uiHandler.sendEmptyMessage(codeShow);
		} else {
			LogE("X/i Can't find ui_id in ui table: " + uiId);
			callback.onResult(codeDefault, null);
		}
	}

}
