package com.melnorio.location;

/**
 * Receives the resolved province, city and carrier once per lookup.
 */
public interface LocationCallback {
	
  public void onLocated(String province,String city,String carrier);
	
}
