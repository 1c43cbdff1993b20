/*
 * Process-wide SDK setup held in one lazily created instance. initApp stores the application as
 * the shared context, turns on isPrint and registers the speech SDK with an app id read from
 * string resources, so getContext returns null until initApp has run. checkPer looks only at
 * coarse location; when that is missing on Android 6.0 or later, it asks for all four permissions
 * in permissins at once and casts the given context to Activity, so a non-Activity context fails
 * there with ClassCastException.
 */
package com.hw.h5sdk.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hw.h5sdk.H5WebView;
import com.hw.h5sdk.R;
import com.hw.h5sdk.thread.ThreadPool;
import com.iflytek.cloud.SpeechUtility;

public class H5Config
{
    public static boolean isPrint = false;
    private static Context mContext;
    //创建线程池
    public static ThreadPool myThreadPool;
    private static H5Config mSingleton;
    private boolean isDebugARout = false;
    /**
     * 发送短信验证码设置的时间
     */
    public static long smsTiming;
    /**
     * Request code the activity's permission-result callback receives for the checkPer request.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 1009;
    String[] permissins = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};

    private H5Config()
    {

    }


    public static H5Config getInstance()
    {
        if (mSingleton == null)
        {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (H5WebView.class)
            {
                if (mSingleton == null)
                {
                    mSingleton = new H5Config();
                }
            }
        }
        return mSingleton;
    }


    public void initApp(Application application, String url, String appKey)
    {
        isPrint = true;
        mContext = application;
        /**
         * 科大讯飞授权
         */
        String appid = application.getString(R.string.app_id);
        // 参数间使用“,”分隔。
        // 设置你申请的应用appid
        StringBuffer param = new StringBuffer();
        // Builds a comma-separated setting string; for app id X the result is
        // appid=X,engine_mode=msc.
        param.append("appid=" + appid);
        param.append(",");
        param.append("engine_mode=msc");
        SpeechUtility.createUtility(application, param.toString());
    }

    /**
     * 获取上下文环境
     */
    public static Context getContext()
    {
        return mContext;
    }

    public void checkPer(Context context)
    {
        if (!checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
        {
            /**
             * 动态申请权限
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                //权限还没有授予，需要在这里写申请权限的代码
                ActivityCompat.requestPermissions((Activity) context,
                        permissins,
                        WRITE_COARSE_LOCATION_REQUEST_CODE);
            }

        }
    }


    /**
     * True only for PERMISSION_GRANTED; a denied permission returns false.
     */
    public static boolean checkPermission(Context context, String permission)
    {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }


}
