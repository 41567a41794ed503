/*
 * Receives the located province, province id and city and stores them on the BaseActivity. It then
 * gives the id and city to PUPlatform, the province and city to AnalyticsSdk, and all three to the
 * activity's LocInfo.
 */
package com.melnorio.common;

import android.util.Log;

import com.melnorio.location.LocCallBack;
import com.sdk.dataAnalyse.AnalyticsSdk;
import com.melnorio.sdk.payui.PUPlatform;

class LocationCallback implements LocCallBack {

	final BaseActivity activity;

	LocationCallback(BaseActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onResult(String m_province, String m_provinceId, String m_city) {
		Log.i(BaseActivity.TAG, "-->loc set");
		activity.m_province = m_province;
		activity.m_provinceId = m_provinceId;
		activity.m_city = m_city;
		PUPlatform.getInstance().setProvince(m_provinceId, m_city);
		AnalyticsSdk.getInstance().setUserInfo(m_province, m_city);
		activity.LocInfo(m_province, m_provinceId, m_city);
	}

}
