/*
 * Shows a modal agreement dialog. A WebView with JavaScript off displays a bundled HTML page, and
 * the dialog is not cancelable. The text1 button stores "toast_yhxy" = "1" in DBCacheUtils and
 * calls the callback's agree, which is how WelcomeActivity learns consent was given. The text2
 * button finishes the host activity instead. show(manager, callBack) stores the callback, removes
 * any earlier instance under the same tag and then shows the dialog. onStart sizes the window when
 * it appears.
 */
package com.garrovel.Parking.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrovel.Parking.R
import com.garrovel.Parking.databinding.UseragreementDialogfragmentLayoutBinding
import com.garrovel.Parking.tools.DBCacheUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class UserAgreementDialogFragment : DialogFragment() {

    /**
     * Set only through show(manager, callBack). The safe call at the click does nothing when it is
     * null.
     */
    var callback: UserAgreementCallBack? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding= UseragreementDialogfragmentLayoutBinding.inflate(layoutInflater)
        initView(binding)
        return binding.root
    }


    private fun initView(viewbind: UseragreementDialogfragmentLayoutBinding) {
        val settings: WebSettings = viewbind.webview.settings
        settings.javaScriptEnabled = false
        settings.allowFileAccess = true
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.displayZoomControls = false
        viewbind.webview.loadUrl("file:///android_asset/UserPrivacy.html")
        viewbind.text1.setOnClickListener {
            // WelcomeActivity reads this key after its splash delay and skips the dialog on later
            // launches once it is non-empty.
            DBCacheUtils.put("toast_yhxy", "1")
            callback?.agree()
        }
        viewbind.text2.setOnClickListener {
            // Declining closes the whole host activity rather than just the dialog.
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateDialog, so the dialog exists whenever this fragment is shown
        // as a dialog.
        val window: Window? = dialog!!.window
        if (window != null) {
            // The transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(ColorDrawable(0x00000000))
            val params: WindowManager.LayoutParams = window.attributes
            //设置对话框的宽高
            params.width =
                (QMUIDisplayHelper.getScreenWidth(activity) * 0.8).toInt()
            // The height follows the width. A 1080 px wide screen gives 864 px wide and 1296 px
            // tall.
            params.height = (params.width * 1.5).toInt()
            //设置背景的暗度
            params.dimAmount = 0.6f
            //设置对话框的显示位置
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Together with isCancelable, this blocks outside taps and Back, so only the two buttons
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        val window: Window? = dialog?.getWindow()
        if (window != null) {
            window.setWindowAnimations(R.style.MyDialogStyleTop)
        }

        return dialog
    }

    fun show(manager: FragmentManager, callBack: UserAgreementCallBack) {
        // The tag is the class's simple name, "UserAgreementDialogFragment".
        val fragmentTag: String = this@UserAgreementDialogFragment.javaClass.simpleName
        this.callback = callBack
        // The old copy is removed synchronously so that the show below never adds a second one
        // under the same tag.
        if (isAdded || manager.findFragmentByTag(fragmentTag) != null) {
            manager.beginTransaction().remove(manager.findFragmentByTag(fragmentTag) ?: this).commitNowAllowingStateLoss()
        }
        show(manager, fragmentTag)
    }
    abstract class UserAgreementCallBack {
        abstract fun agree()
    }
}
