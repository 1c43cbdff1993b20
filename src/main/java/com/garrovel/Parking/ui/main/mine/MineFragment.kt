/*
 * Builds the profile screen: rows that each open HwWebActivity with a fixed function id, two
 * entries that start native activities, and a phone label fed by the cached user. One click
 * listener serves all ten web rows and picks the id by comparing the clicked view against the
 * binding's views. The phone label observes UserCache's live data with the fragment as lifecycle
 * owner, so it updates only while the fragment is active.
 */
package com.garrovel.Parking.ui.main.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garrovel.Parking.databinding.MineFragmentBinding
import com.garrovel.Parking.tools.UserCache
import com.garrovel.Parking.ui.HwWebActivity
import com.garrovel.Parking.ui.about.AboutActivity
import com.garrovel.Parking.ui.main.base.BaseFragment
import com.garrovel.Parking.ui.main.setting.SettingActivity

class MineFragment : BaseFragment<MineFragmentBinding>() {

    companion object {
        fun newInstance() = MineFragment()
    }

    private lateinit var viewModel: MineViewModel

    override fun bindLayout(): MineFragmentBinding = MineFragmentBinding.inflate(layoutInflater)

    override fun init(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(MineViewModel::class.java)

        val listener = View.OnClickListener {
            // Matches by view identity, e.g. a tap on rlCar yields 11, passed on as "11"; any
            // unlisted view yields 0.
            val functionId = when(it){
                viewBinding.rlQb -> 20//钱包
                viewBinding.rlYhq -> 10//优惠券
                viewBinding.llYydd -> 17//预约订单
                viewBinding.llBydd -> 27//包月订单
                viewBinding.llLtdd -> 18
                viewBinding.llLclt -> 26
                viewBinding.rlCar -> 11//车辆管理
                viewBinding.rlTcjl -> 12//停车记录
                viewBinding.rlSs -> 21
                viewBinding.rlFp -> 25//发票
                else -> 0
            }

            activity?.apply {
                HwWebActivity.StaticParams.start(this, functionId.toString())
            }
        }
        //显示手机号
        UserCache.getInstance().userLiveData.observe(this, {
            // A user whose mobile is empty leaves the label unchanged; only a null user resets it
            // to the not-logged-in text.
            if (it != null && !TextUtils.isEmpty(it?.mobile)) {
                viewBinding.tvPhone.text = it?.mobile
            }
            if (it == null){
                viewBinding.tvPhone.text = "未登录"
            }
        })
        // The shared listener fires only on views registered here, so a row added to the when
        // above also needs its own line here.
        viewBinding.rlQb.setOnClickListener(listener)
        viewBinding.rlYhq.setOnClickListener(listener)
        viewBinding.llYydd.setOnClickListener(listener)
        viewBinding.llBydd.setOnClickListener(listener)
        viewBinding.llLtdd.setOnClickListener(listener)
        viewBinding.llLclt.setOnClickListener(listener)
        viewBinding.rlCar.setOnClickListener(listener)
        viewBinding.rlTcjl.setOnClickListener(listener)
        viewBinding.rlSs.setOnClickListener(listener)
        viewBinding.rlFp.setOnClickListener(listener)

        // About and settings open native screens through an explicit Intent rather than
        // HwWebActivity; nothing starts while activity is null.
        viewBinding.rlGy.setOnClickListener {
            val intent = Intent()
            activity?.apply {
                intent.setClass(this, AboutActivity::class.java)
                this@MineFragment.startActivity(intent)
            }
        }
        viewBinding.ivSetting.setOnClickListener {
            val intent = Intent()
            activity?.apply {
                intent.setClass(this, SettingActivity::class.java)
                this@MineFragment.startActivity(intent)
            }
        }
    }

}
