package com.hw.h5sdk;

import android.widget.Toast;

import com.hw.h5sdk.app.H5Config;

/**
 * Short toasts on the application context that H5Config.initApp stored.
 */
public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(H5Config.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
