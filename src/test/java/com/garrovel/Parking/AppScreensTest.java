/*
 * Drives the app's screens under Robolectric, starting each activity as the app does and checking
 * what it shows and what it opens next. Most checks pop the next started intent from the
 * activity's shadow. startedFunction also asserts that the intent targets HwWebActivity and
 * returns its functionId extra, so each entry point is checked by the id it passes. The main
 * looper is advanced by hand to reach timed steps such as the agreement dialog. Sign-in state is
 * shared through the UserCache singleton, which signedOut clears before each test.
 */
package com.garrovel.Parking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.garrovel.Parking.databinding.HomeFragmentBinding;
import com.garrovel.Parking.databinding.MineFragmentBinding;
import com.garrovel.Parking.tools.DBCacheUtils;
import com.garrovel.Parking.tools.UserCache;
import com.garrovel.Parking.ui.HwWebActivity;
import com.garrovel.Parking.ui.WelcomeActivity;
import com.garrovel.Parking.ui.about.AboutActivity;
import com.garrovel.Parking.ui.main.home.HomeFragment;
import com.garrovel.Parking.ui.main.mine.MineFragment;
import com.garrovel.Parking.ui.main.setting.SettingActivity;
import com.google.android.material.tabs.TabLayout;
import com.hw.h5sdk.H5WebView;
import com.hw.h5sdk.entity.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screens, each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Before
    public void signedOut() {
        // The singleton outlives a single test, so a user left behind by one test would change the
        // Mine screen's phone text in the next.
        UserCache.getInstance().userLiveData.setValue(null);
    }

    @Test
    public void splashAsksForAgreementOnFirstLaunchOnly() {
        // Decline closes the app.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog is added only after the splash delay, so right after setup it is not there.
        assertNull(agreement(welcome));
        // 1.5 s of looper time reaches the moment the agreement is shown on a first launch.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        View page = agreement(welcome).requireView();
        assertEquals("file:///android_asset/UserPrivacy.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // text2 acts as decline: it finishes the splash and starts no other activity.
        page.findViewById(R.id.text2).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Home during the splash: the dialog waits for the return. Back leaves it showing; agree
        // stores the flag and opens MainActivity.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Paused, state saved and stopped before the delay ends; the test then expects no dialog
        // while stopped, and one only after the restart.
        welcome = splash.pause().saveInstanceState(new Bundle()).stop().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(agreement(welcome));
        splash.start().resume();
        // Running the pending work after resume lets the deferred dialog appear.
        ShadowLooper.idleMainLooper();
        // Back must not dismiss the dialog; the 5 s idle after it gives any delayed close or
        // navigation time to run before the checks.
        agreement(welcome).requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(agreement(welcome));
        assertTrue(agreement(welcome).requireDialog().isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        agreement(welcome).requireView().findViewById(R.id.text1).performClick();
        // Agreeing stores the string "1" under this key, which is what lets the later launch below
        // skip the dialog.
        assertEquals("1", DBCacheUtils.getString("toast_yhxy"));
        assertStarted(MainActivity.class, welcome);
        assertTrue(welcome.isFinishing());

        // A later launch goes straight on.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(agreement(welcome));
        assertStarted(MainActivity.class, welcome);
    }

    @Test
    public void mainShowsTwoTabsOverPagerAndAsksForLocation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs and the pager live in the fragment hosted in R.id.container, not in the
        // activity's own layout.
        View root = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        ViewPager pager = root.findViewById(R.id.view_pager);
        // The selected tab shows the plain icon and the other one the icon ending in 1; selecting
        // tab 1 swaps the pair.
        assertTab(tabs, 0, "首页", R.mipmap.home_tag_home);
        assertTab(tabs, 1, "我的", R.mipmap.home_tag_mine1);
        assertNotNull(child(main, HomeFragment.class));

        tabs.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTab(tabs, 0, "首页", R.mipmap.home_tag_home1);
        assertTab(tabs, 1, "我的", R.mipmap.home_tag_mine);
        assertNotNull(child(main, MineFragment.class));

        // Paging back must also move the tab selection, so tabs and pager are linked both ways.
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTab(tabs, 0, "首页", R.mipmap.home_tag_home);

        // The last permission request must contain fine location; it may ask for other permissions
        // at the same time.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void homeGridFoldsUnfoldsAndOpensFunctions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragmentBinding home = child(main, HomeFragment.class).getViewBinding();
        GridView grid = home.gvFun;
        // Folded, the grid has 8 entries with the expand item at index 7; unfolded it has 12, and
        // index 11 folds it back to 8.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("更多功能", name(grid, 7));
        item(grid, 7).performClick();
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("账户管理", name(grid, 10));
        item(grid, 11).performClick();
        assertEquals(8, grid.getAdapter().getCount());

        // Each entry point is identified by the functionId it hands to the web screen: grid item 2
        // gives 15, the search bar 28 and both banners 1.
        assertEquals("路侧停车", name(grid, 2));
        item(grid, 2).performClick();
        assertEquals("15", startedFunction(main));
        home.rlSeaarch.performClick();
        assertEquals("28", startedFunction(main));
        home.ivBanner.performClick();
        assertEquals("1", startedFunction(main));
        home.rlBanner2.performClick();
        assertEquals("1", startedFunction(main));
    }

    @Test
    public void homeMapIsSetUpAndATapOpensFunction29() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragmentBinding home = child(main, HomeFragment.class).getViewBinding();
        assertFalse(home.mapview.getMap().getUiSettings().isZoomControlsEnabled());
        assertFalse(home.mapview.getMap().getUiSettings().isScaleControlsEnabled());
        assertFalse(home.mapview.getMap().getUiSettings().isMyLocationButtonEnabled());
        assertTrue(home.mapview.getMap().isMyLocationEnabled());
        // A delta of 0 means the minimum zoom must be exactly 17f.
        assertEquals(17f, home.mapview.getMap().getMinZoomLevel(), 0f);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap, which the map turns into a start
        // of function 29.
        home.mapview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        home.mapview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 30, 0));
        assertEquals("29", startedFunction(main));
    }

    @Test
    public void mineOpensEachRowsFunctionAboutAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        MineFragmentBinding mine = child(main, MineFragment.class).getViewBinding();
        // signedOut left no user, so the phone line shows the not-logged-in text.
        assertEquals("未登录", mine.tvPhone.getText().toString());

        // rows and ids are parallel arrays: clicking rows[i] must open function ids[i].
        View[] rows = {mine.rlQb, mine.rlYhq, mine.llYydd, mine.llBydd, mine.llLtdd, mine.llLclt,
                mine.rlCar, mine.rlTcjl, mine.rlSs, mine.rlFp};
        String[] ids = {"20", "10", "17", "27", "18", "26", "11", "12", "21", "25"};
        // startedFunction pops each click's intent, so each check sees only the intent of its own
        // click.
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(ids[i], startedFunction(main));
        }
        mine.rlGy.performClick();
        assertStarted(AboutActivity.class, main);
        mine.ivSetting.performClick();
        assertStarted(SettingActivity.class, main);
    }

    @Test
    public void aboutShowsAppNameAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_1)).getText().toString().startsWith("Parking"));
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void settingsClearCacheSignOutAndOpenAccount() throws Exception {
        // A bare activity gives access to the app's cache directory before SettingActivity exists,
        // so the size is already on screen when it opens.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            // 5000 zero bytes; the expected text comes from Formatter for 5000, so the check
            // follows the locale's size format.
            out.write(new byte[5000]);
        }
        UserData user = new UserData();
        user.setMobile("13800000000");
        UserCache.getInstance().userLiveData.setValue(user);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals(Formatter.formatFileSize(settings, 5000), size.getText().toString());
        settings.findViewById(R.id.rl_qchc).performClick();
        assertEquals(Formatter.formatFileSize(settings, 0), size.getText().toString());
        // Clearing empties the directory itself, not only the shown size.
        assertEquals(0, settings.getCacheDir().list().length);

        settings.findViewById(R.id.rl_tcdl).performClick();
        // Signing out sets the shared user to null.
        assertNull(UserCache.getInstance().userLiveData.getValue());
        settings.findViewById(R.id.rl_zhgl).performClick();
        assertEquals("23", startedFunction(settings));
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void webPageLoadsFunctionAndTalksToTheHost() {
        // The functionId is appended to Config.H5_URL to form the loaded address: "12" loads
        // H5_URL + "12".
        Intent intent = new Intent().putExtra("functionId", "12");
        HwWebActivity web = Robolectric.buildActivity(HwWebActivity.class, intent).setup().get();
        H5WebView page = web.findViewById(R.id.h5WebView);
        assertEquals(Config.H5_URL + "12", shadowOf(page).getLastLoadedUrl());
        // The second web view stays hidden unless a pay flow needs it.
        assertEquals(View.GONE, web.findViewById(R.id.wxWebview).getVisibility());
        // The page reaches the host through the JavaScript interface registered as android.
        H5WebView.JsBridge bridge = (H5WebView.JsBridge) shadowOf(page).getJavascriptInterface("android");

        // The page's user data reaches Mine.
        bridge.getUserData("{\"mobile\":\"13800000000\",\"userType\":1}");
        ShadowLooper.idleMainLooper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals("13800000000", child(main, MineFragment.class).getViewBinding().tvPhone.getText().toString());
        bridge.callBack("done");

        // A scan result comes back through the activity to the page.
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.qrCode("https://lot.example/");
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1028, scan.requestCode);
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("qrcode_result", "https://lot.example/gate/7"));
        // The scan result goes back to the page as a javascript: call of QRCode_BACK.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:QRCode_BACK("));

        // After a rotation the result reaches the page that is shown.
        web = Robolectric.buildActivity(HwWebActivity.class, intent).setup().recreate().get();
        page = web.findViewById(R.id.h5WebView);
        bridge = (H5WebView.JsBridge) shadowOf(page).getJavascriptInterface("android");
        bridge.qrCode("https://lot.example/");
        scan = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("qrcode_result", "https://lot.example/gate/8"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:QRCode_BACK("));

        // backToApp finishes the host activity.
        bridge.backToApp("{}");
        assertTrue(web.isFinishing());
    }

    private static DialogFragment agreement(FragmentActivity activity) {
        // Looked up by tag, so null means the dialog has not been added yet.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialogFragment");
    }

    /**
     * Searches the child fragments of the container fragment and returns the first of the given
     * type, or null if none matches.
     */
    private static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void assertTab(TabLayout tabs, int position, String name, int iconId) {
        View tab = tabs.getTabAt(position).getCustomView();
        assertEquals(name, ((TextView) tab.findViewById(R.id.tv_1)).getText().toString());
        // The icon is compared by the resource id its drawable was created from.
        assertEquals(iconId, shadowOf(((ImageView) tab.findViewById(R.id.image1)).getDrawable()).getCreatedFromResId());
    }

    private static View item(GridView grid, int position) {
        // Builds a fresh item view from the adapter instead of reading a laid-out child, so any
        // position works whether or not it is on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String name(GridView grid, int position) {
        return ((TextView) item(grid, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void assertStarted(Class<?> type, Activity from) {
        // Pops the next started intent; if none was started, next is null and the line below
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    private static String startedFunction(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(HwWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("functionId");
    }
}
