package com.melnorio.location;

/**
 * Receives the resolved province, province id and city once per lookup.
 */
public interface LocationCallback {
	
  public void onLocated(String province,String provinceId,String city);
	
}
