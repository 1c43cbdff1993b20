/*
 * At process start, stores the application and a main-thread Handler in static fields for global
 * access, then initializes the H5 SDK.
 */
package com.garrovel.Parking;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hw.h5sdk.app.H5Config;

public class App extends Application {
    public static App instance;
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = (App) getApplicationContext();
        // Bound to the main looper, so any thread can post UI work through it.
        handler = new Handler(Looper.getMainLooper());
        H5Config.getInstance().initApp(this, null,null);


    }

}
