package mapsdk.seeklane.com.sensor;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Whether the sensors' permissions are granted, and the request for them.
 */
public class PermissionCheck {
    private final Activity activity;
    private final String[] permissions;

    public PermissionCheck(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * True when every permission is granted.
     */
    public boolean getPermissionStatus() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result reaches the activity's onRequestPermissionsResult under requestCode.
     */
    public void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
