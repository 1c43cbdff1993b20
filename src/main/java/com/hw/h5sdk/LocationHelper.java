package com.hw.h5sdk;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot device location over the AMap location client; each result reaches the listener set
 * with setLocationListener.
 */
public class LocationHelper {
    private AMapLocationClient locationClient;

    public LocationHelper(Context context) {
        locationClient = new AMapLocationClient(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        locationClient.setLocationListener(listener);
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
