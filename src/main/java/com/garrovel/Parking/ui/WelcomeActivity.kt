/*
 * Splash screen that fades in three images. After 1500 ms it either asks for agreement or moves on
 * to MainActivity, depending on whether "toast_yhxy" is stored. Agreeing in the dialog calls
 * tonext, which opens MainActivity with a fade and finishes this activity. If the delay fires
 * after the fragment state is saved, agreementPending defers the dialog until onResumeFragments.
 * Back is ignored, and the system bars are hidden.
 */
package com.garrovel.Parking.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garrovel.Parking.MainActivity
import com.garrovel.Parking.R
import com.garrovel.Parking.databinding.ActivityWelcomeBinding
import com.garrovel.Parking.tools.DBCacheUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

class WelcomeActivity: AppCompatActivity() {
    private lateinit var binding: ActivityWelcomeBinding
    /**
     * True only between a skipped showYHXYDialog call and the next onResumeFragments.
     */
    private var agreementPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityWelcomeBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        QMUIStatusBarHelper.translucent(this) // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        QMUIViewHelper.fadeIn(
            binding.iv1,
            300,null,true)
        QMUIViewHelper.fadeIn(
            binding.iv2,
            500,null,true)
        QMUIViewHelper.fadeIn(
            binding.iv3,
            300,null,true)
        // The delayed task runs even when the activity is in the background, which is why
        // showYHXYDialog checks isStateSaved.
        Handler(Looper.getMainLooper()).postDelayed({

            // Empty means the user has not yet agreed, because the dialog's agree button writes
            // "1" under this key.
            if(TextUtils.isEmpty(DBCacheUtils.getString("toast_yhxy"))) {
                showYHXYDialog()
            }else{
                tonext()
            }
        }, 1500)
        hideSystemBar()
    }

    private fun tonext() {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish()
    }

    private fun showYHXYDialog() {
        // Once the state is saved (home pressed during the splash) the dialog waits for the resume.
        if (supportFragmentManager.isStateSaved) {
            agreementPending = true
            return
        }
        val userAgreementDialogFragment =
            UserAgreementDialogFragment()
        userAgreementDialogFragment.show(supportFragmentManager, object : UserAgreementDialogFragment.UserAgreementCallBack() {
            override fun agree() {
                tonext()
            }
        })
    }

    /**
     * Fragment transactions are allowed again once fragments resume, so the deferred dialog is
     * shown here. The flag is cleared first.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        if (agreementPending) {
            agreementPending = false
            showYHXYDialog()
        }
    }

    // 隐藏系统Bar栏
    fun hideSystemBar() {
        try {
            // API 12 to 18 only hides the navigation bar and the status bar.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                val v = this.window.decorView
                v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                val decorView = window.decorView
                // From API 19, IMMERSIVE_STICKY keeps the bars hidden, and a swipe shows them only
                // for a moment.
                val uiOptions =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                decorView.systemUiVisibility = uiOptions
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty override, so Back neither leaves the splash nor dismisses the agreement step.
     */
    override fun onBackPressed() {
    }
}
