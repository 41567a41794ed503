package com.melnorio.location;

import android.util.Log;

/**
 * Applies only the first report. Lookup and timeout both call in, one at a time, and any later
 * report is ignored.
 */
class CityLocationListener implements LocationCallback {
    final CityInfo cityInfo;

    CityLocationListener(CityInfo info) {
        cityInfo = info;
    }

    @Override
    public synchronized void onLocated(String province, String provinceId, String city) {
        if (!cityInfo.resolved) {
            Log.i("z_loc", "return");
            CityInfo.province = province;
            CityInfo.provinceId = provinceId;
            CityInfo.city = city;
            if (cityInfo.callback != null) {
                // The callback runs before the cache write and before resolved is set.
                cityInfo.callback.onResult(province, provinceId, city);
            }

            FileNetUtil.writeFile(cityInfo.context, cityInfo.cacheKey, "" + province + "," + provinceId + "," + city);
            // Set last, after the cache write.
            cityInfo.resolved = true;
        }
    }
}
