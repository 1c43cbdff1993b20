package com.garrovel.Parking.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrovel.Parking.App;

/**
 * Small key-value store kept across restarts, in the app's SharedPreferences.
 */
public final class DBCacheUtils {
    private static final String NAME = "db_cache";

    private DBCacheUtils() {
    }

    private static SharedPreferences preferences() {
        return App.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing was stored under the key.
     */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }
}
