package com.melnorio.location;

/**
 * Waits up to 15 seconds for a lookup result, then reports the current location.
 */
class LocationTimeoutTask implements Runnable {
    final CityInfo cityInfo;

    LocationTimeoutTask(CityInfo info) {
        cityInfo = info;
    }

    @Override
    public void run() {
        int count = 0;
        // Polls once a second, so it returns within about a second of a result. An interrupt skips
        // the count, so it never shortens the wait.
        while (!cityInfo.resolved && count < cityInfo.maxWaitSeconds) {
            try {
                Thread.sleep(1000);
                ++count;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Always reports. If a result already arrived, the listener ignores this call.
        cityInfo.resultListener.onLocated(CityInfo.province, CityInfo.provinceId, CityInfo.city);
    }
}
