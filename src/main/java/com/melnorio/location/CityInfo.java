/*
 * Works out the device's province and city: a cached "province,provinceId,city" string is loaded
 * first, then either an IP lookup or an immediate report supplies a result. A background task also
 * reports whatever values are current after up to 15 one-second waits. CityLocationListener
 * applies only the first report to the static fields, so the getters return the defaults until
 * init runs.
 */
package com.melnorio.location;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class CityInfo {
    static String province = CityTable.DEFAULT_LOCATION[1];
    static String provinceId = CityTable.DEFAULT_LOCATION[0];
    static String city = "other";

    public static CityInfo cityInfo = null;
    final int maxWaitSeconds = 15;
    boolean resolved;
    public boolean isDebug = false;
    Context context;
    LocationCallback resultListener;

    LocCallBack callback;
    String cacheKey = "z_default_loc";

    private CityInfo() {
        resolved = false;
        resultListener = new CityLocationListener(this);
    }

    private void startWaitThread() {
        new Thread(new LocationTimeoutTask(this)).start();
    }

    private void loadCachedLocation() {
        String cached = FileNetUtil.readFile(context, cacheKey);
        try {
            if (!TextUtils.isEmpty(cached)) {
                // The cache holds province,provinceId,city. A string with fewer fields throws
                // after the earlier fields are set, e.g. "Hebei,9" sets province and provinceId
                // but keeps the old city.
                province = cached.split(",")[0];
                provinceId = cached.split(",")[1];
                city = cached.split(",")[2];
            }
        } catch (Exception e) {
            Log.v("z_loc", "default:" + e.getMessage());
        }
    }

    public static CityInfo getInstance() {
        if (cityInfo == null) {
            cityInfo = new CityInfo();
        }
        return cityInfo;
    }


    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void init(Activity activity, LocCallBack callback) {
        this.context = activity;
        this.callback = callback;
        Log.i("z_loc", "init");
        loadCachedLocation();
        startWaitThread();
        // With no network, or once resolved, the current cached or default values are reported at
        // once, and the listener then ignores the timeout thread's later report.
        if (FileNetUtil.isNetworkConnected(this.context) && !resolved) {
            IpLocator.getInstance().startLookup(resultListener);
        } else {
            resultListener.onLocated(province, provinceId, city);
        }
    }


    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }
}
