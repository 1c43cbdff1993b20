/*
 * Builds the main screen: a ViewPager whose pages and custom tab views both come from the HomeTab
 * enum, linked in both directions to a TabLayout. Tapping a tab moves the pager, and swiping the
 * pager selects the matching tab through TabLayoutOnPageChangeListener. Each selection repaints
 * every tab icon as checked or unchecked. Tabs and pages line up only because both are driven by
 * HomeTab.values() and its positions.
 */
package com.garrovel.Parking.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrovel.Parking.R;
import com.garrovel.Parking.ui.main.home.HomeFragment;
import com.garrovel.Parking.ui.main.mine.MineFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: a pager with HomeFragment and MineFragment under a tab bar built from HomeTab.
 */
public class MainFragment extends Fragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_fragment, container, false);
        ViewPager viewPager = root.findViewById(R.id.view_pager);
        TabLayout tabLayout = root.findViewById(R.id.tabLayout);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume;
        // off-screen pages stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return HomeTab.values().length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Only the position equal to HomeTab.SHOUYE's gets a HomeFragment. Every other
                // position, however many HomeTab values there are, gets a MineFragment.
                return position == HomeTab.SHOUYE.getPostion() ? HomeFragment.Companion.newInstance()
                        : MineFragment.Companion.newInstance();
            }
        });
        // Tab i is added for values()[i], while showTabIcons maps index i back through
        // HomeTab.getByPostion(i). This order therefore has to agree with each constant's
        // position.
        for (HomeTab homeTab : HomeTab.values()) {
            View tabView = inflater.inflate(R.layout.home_tab_item, tabLayout, false);
            ((TextView) tabView.findViewById(R.id.tv_1)).setText(homeTab.getName());
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        // Paints the icons once before any selection event so the initial selected tab already
        // shows its checked image.
        showTabIcons(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Every tab is repainted rather than just the newly selected one, so each icon
                // always follows its tab's current isSelected state.
                showTabIcons(tabLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Swipes reach the tab bar through this listener, which selects the tab and so triggers
        // onTabSelected and the icon repaint.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return root;
    }

    private static void showTabIcons(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            HomeTab homeTab = HomeTab.getByPostion(i);
            ((ImageView) tab.getCustomView().findViewById(R.id.image1)).setImageResource(
                    tab.isSelected() ? homeTab.getCheckedMipmapId() : homeTab.getUneckedMipmapId());
        }
    }
}
