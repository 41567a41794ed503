package com.melnorio.location;

/**
 * Receives the resolved province, province id and city.
 */
public interface LocCallBack {

	public void onResult(String province, String provinceId, String city);

}
