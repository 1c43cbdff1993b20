/*
 * Holds a disabled flag and one array grouping the fine location, coarse location and Bluetooth
 * admin permissions.
 */
package app.permission;

import android.Manifest;

/**
 * 权限相关的常量
 */
public class PermissionConstants {

    public static final Boolean disabled = false;


    /**
     * 定位和蓝牙权限
     */
    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN};

}
