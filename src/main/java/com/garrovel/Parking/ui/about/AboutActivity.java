/*
 * Shows the about screen: the app name followed by the installed version name, with a back arrow
 * that closes the activity.
 */
package com.garrovel.Parking.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrovel.Parking.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * About page: the app's name and version, with a back arrow.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_fragment);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String version;
        try {
            // Reads the versionName of this app's own package. If the lookup throws
            // NameNotFoundException, the version is empty and the label shows the app name
            // followed by a lone trailing space.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.tv_1)).setText(getString(R.string.app_name) + " " + version);
    }
}
