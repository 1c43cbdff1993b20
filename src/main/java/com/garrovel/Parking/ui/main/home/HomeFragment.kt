/*
 * Builds the home screen: a grid of function tiles, a search bar, banners and an embedded map,
 * each of which opens HwWebActivity with a numeric function id passed as a string. The grid starts
 * on the folding item list. Tapping the tile with id -1 swaps in the unfolding list, and id -2
 * swaps back, both by clearing and refilling the one shared adapter. Any other tile passes its own
 * id on. The map view does not follow the fragment's lifecycle by itself, so init calls its
 * onCreate, and onResume, onPause and onDestroy relay to it.
 */
package com.garrovel.Parking.ui.main.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garrovel.Parking.R
import com.garrovel.Parking.databinding.HomeFragmentBinding
import com.garrovel.Parking.ui.HwWebActivity
import com.garrovel.Parking.ui.main.base.AbsAdapter
import com.garrovel.Parking.ui.main.base.BaseFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class HomeFragment : BaseFragment<HomeFragmentBinding>() {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Shared by the click handlers inside bindView, which refill this same adapter in place; it is
     * lateinit and assigned in init, so reading it before init throws.
     */
    lateinit var adapter: AbsAdapter<HomeFunctionItem>
    private lateinit var viewModel: HomeViewModel

    override fun bindLayout(): HomeFragmentBinding = HomeFragmentBinding.inflate(layoutInflater)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height pushes the toolbar content below the status
        // bar.
        viewBinding.rlToolbar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(activity), 0, 0)
        /**
         * 功能区
         */
        adapter = object : AbsAdapter<HomeFunctionItem>(activity, R.layout.item_home_function_layout) {
            override fun bindView(view: View?, position: Int, item: HomeFunctionItem?) {
                item?.run {
                    // getName(), the label: on an enum, Kotlin's name is the constant's own name.
                    setText(view, R.id.tv_name,  getName())
                    setImageResource(view, R.id.iv_icon,bgResId)
                    view?.setOnClickListener {
                        // Ids -1 and -2 mark toggle tiles rather than pages: they replace the
                        // grid's contents instead of opening HwWebActivity.
                        if (item.functionId == -1){//显示剩余功能
                            adapter.clear()
                            adapter.addCollection(HomeFunctionItem.getUnFoldingItems().toList())
                            adapter.notifyDataSetChanged()
                        } else if (item.functionId == -2){//显示折叠功能

                            adapter.clear()
                            adapter.addCollection(HomeFunctionItem.getFoldingItems().toList())
                            adapter.notifyDataSetChanged()
                        } else {
                            // Every other id goes to HwWebActivity as text, e.g. functionId 5
                            // becomes "5"; nothing opens if the fragment has no activity.
                            activity?.apply {
                                HwWebActivity.StaticParams.start(this, item!!.functionId.toString())
                            }
                        }
                    }
                }
            }
        }
        viewBinding.gvFun.adapter = adapter
        // The grid first shows the folding list, the same list the -2 tile restores.
        adapter.clear()
        adapter.addCollection(HomeFunctionItem.getFoldingItems().toList())
        adapter.run {
            notifyDataSetChanged()
        }
        /**
         * banner
         */
        val listener = View.OnClickListener {
            // Matches the clicked view by identity: the search bar gives 28 and either banner view
            // gives 1. A view not listed here falls through to 0.
            val functionId = when(it){
                viewBinding.rlSeaarch -> 28//点击搜索栏
                viewBinding.ivBanner,viewBinding.rlBanner2 -> 1//点击banner栏
                else -> 0
            }

            activity?.apply {
                HwWebActivity.StaticParams.start(this, functionId.toString())
            }
        }
        viewBinding.rlSeaarch.setOnClickListener(listener)
        viewBinding.ivBanner.setOnClickListener(listener)
        viewBinding.rlBanner2.setOnClickListener(listener)

        //业务装载
        viewBinding.mapview.onCreate(savedInstanceState)// 此方法必须重写
        //隐藏变焦按钮
        viewBinding.mapview.map.uiSettings.isZoomControlsEnabled = false
        //隐藏比例尺
        viewBinding.mapview.map.uiSettings.isScaleControlsEnabled = false
        // Zoom level cannot drop below 17, so the user cannot zoom the map further out than that.
        viewBinding.mapview.map.minZoomLevel = 17f

        // The location layer is switched on below while its own button stays hidden, so the
        // position is drawn without a recenter control.
        viewBinding.mapview.map.uiSettings.isMyLocationButtonEnabled = false
        viewBinding.mapview.map.isMyLocationEnabled = true

        // Any tap on the map opens function 29 instead of acting on the map.
        viewBinding.mapview.map.addOnMapClickListener {
            activity?.apply {
                HwWebActivity.StaticParams.start(this, 29.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each lifecycle callback is relayed to the map view after super, keeping the map in step
        // with the fragment.
        viewBinding.mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.mapview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.mapview.onDestroy()
    }
}
