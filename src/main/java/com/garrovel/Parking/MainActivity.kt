/*
 * Sets up a translucent status bar with dark icons and inflates the main layout. It places a new
 * MainFragment in the container only on first creation, then passes this activity to H5Config's
 * checkPer.
 */
package com.garrovel.Parking

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hw.h5sdk.app.H5Config
import com.garrovel.Parking.ui.main.MainFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class MainActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this) // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this) // 状态栏深色
        setContentView(R.layout.main_activity)
        // After recreation the restored fragment is already in the container, so replacing it
        // again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MainFragment.newInstance())
                .commitNow()
        }
        H5Config.getInstance().checkPer(this)
    }


}
