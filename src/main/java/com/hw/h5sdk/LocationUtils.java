package com.hw.h5sdk;

import android.content.Context;

import mapsdk.seeklane.com.sensor.SensorOpenCheck;

public class LocationUtils {
    /**
     * Whether the GPS or the network location provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        return SensorOpenCheck.checkGpsOpen(context);
    }
}
