package com.hw.h5sdk;

import android.util.Log;

import com.hw.h5sdk.app.H5Config;

/**
 * Log lines of the H5 SDK; printed only while H5Config.isPrint (set by initApp).
 */
public class LogUtils {
    private static final String TAG = "H5SDK";

    public static void logError(String msg) {
        logErrorWithTag(TAG, msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (H5Config.isPrint) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        if (H5Config.isPrint) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
