/*
 * Hosts an HwWebFragment chosen by a function id passed in the launching Intent. The companion's
 * start method is the entry point: it writes the id under the "functionId" extra, which onCreate
 * reads back. onCreate builds the fragment from that id. The fragment field then points at
 * whichever fragment sits in the container, and onActivityResult forwards every result to it.
 */
package com.garrovel.Parking.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.garrovel.Parking.R
import com.garrovel.Parking.ui.webview.HwWebFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class HwWebActivity: AppCompatActivity() {

    companion object StaticParams {
        /**
         * The extra key must match the one onCreate reads, or the fragment is never created.
         */
        fun start(activity: Activity, functionId: String) {
            val intent = Intent()
            intent.setClass(activity, HwWebActivity::class.java)
            intent.putExtra("functionId", functionId)
            activity.startActivity(intent)
        }
    }

    /**
     * Only assigned when the id is non-empty. onActivityResult reads it unconditionally.
     */
    lateinit var fragment: HwWebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hw_web_activity)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        val intent: Intent? = getIntent()
        val functionId: String = intent?.getStringExtra("functionId").toString()
        if (!TextUtils.isEmpty(functionId)) {
            fragment = HwWebFragment.loadfunction(functionId)
            // Only on first creation. After recreation the restored fragment stays in the
            // container, and this field points at it.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow()
            } else {
                // The cast expects the container's restored fragment to be an HwWebFragment.
                fragment = supportFragmentManager.findFragmentById(R.id.container) as HwWebFragment
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gives the web fragment the results of requests started through this activity.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
