package com.telrorix.gameI.listener;

import com.telrorix.gameI.IMygameSdk;

/**sdk装载完成回调，由调用方传入*/
public interface IMygameLoadDexListener {
	public void onLoaded(IMygameSdk sdk, String info, boolean updated);
}
