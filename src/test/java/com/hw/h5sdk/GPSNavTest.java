/*
 * Checks outdoor navigation started by the page's startAmapNavi call, and the speech registration
 * done at app start. Each navigation test builds its intent through a real JsBridge on a throwaway
 * host activity and opens GPSNavActivity with it. It then feeds GPS positions through the shadow
 * LocationManager, each one a second of looper time after the last. Spoken prompts are read from
 * the last TextToSpeech instance. The controller field holds the open activity so tearDown can end
 * its life cycle; a test that ends it itself sets the field to null.
 */
package com.hw.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.navi.AMapNaviView;
import com.garrovel.Parking.App;
import com.iflytek.cloud.SpeechUtility;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Outdoor navigation from the page's startAmapNavi bridge call, and the speech
 * registration at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSNavTest {
    private static final double LAT = 22.5430;
    private static final double LNG = 114.0579;
    /**
     * Escaped so that, placed inside the indoorMapMsg string of the JSON, it decodes to
     * {"parkId":"P1"}; the intent extra is later compared with the backslashes removed.
     */
    private static final String INDOOR = "{\\\"parkId\\\":\\\"P1\\\"}";

    private Application app;
    private ShadowLocationManager locations;
    private ActivityController<GPSNavActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The starting position is 0.009 degrees north of the destination, about 1 km, so every
        // route starts at a known distance.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(0.009));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the rest of the life cycle so no navigation activity stays open after a test.
            controller.pause().stop().destroy();
        }
    }

    /** A fix the given degrees of latitude north of the destination (0.009 is about 1 km). */
    private static Location fix(double north) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT + north);
        location.setLongitude(LNG);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the navigation with the intent the page's bridge call starts. */
    private GPSNavActivity navigate(String remind, int indoorMapType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"latitude\":\"" + LAT + "\",\"longitude\":\"" + LNG + "\",\"remind\":\"" + remind
                + "\",\"indoorMapType\":" + indoorMapType + ",\"indoorMapMsg\":\"" + INDOOR + "\"}";
        // The bridge starts the activity from host; the intent is taken from the host's shadow, so
        // the test opens exactly what the page call would open.
        new H5WebView(host, null).new JsBridge().startAmapNavi(json);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(GPSNavActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** The next GPS fix, a second after the last one. */
    private void move(double north) {
        // A second of looper time passes before each position, so positions arrive a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        locations.simulateLocation(fix(north));
        idle();
    }

    private static List<String> spoken() {
        // The last synthesizer created is the one the navigation speaks through; null means none
        // was made.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("no speech synthesizer", tts);
        return shadowOf(tts).getSpokenTextList();
    }

    @Test
    public void routeFromDevicePositionSpeaksPromptsAndArrivalRemindCloses() {
        GPSNavActivity nav = navigate("请从B2入口进入", 0);
        float[] meters = new float[1];
        // The expected distance from the starting position to the destination, rounded to whole
        // meters as the prompt writes it.
        Location.distanceBetween(LAT + 0.009, LNG, LAT, LNG, meters);
        assertTrue(VoiceNavigator.getInstance(app).getRouteId() > 0);
        // The engine's prompt names the parking lot instead of the destination.
        assertEquals("开始导航，距停车场约" + Math.round(meters[0]) + "米", spoken().get(0));
        assertEquals(View.GONE, nav.findViewById(R.id.ll_to_room).getVisibility());

        // 0.0015 degrees is about 167 m and does not count as arrival; 0.0001 degrees, about 11 m,
        // does, so the remind text is spoken and the screen closes.
        move(0.0015);
        assertFalse(nav.isFinishing());
        move(0.0001);
        assertEquals("请从B2入口进入", spoken().get(spoken().size() - 1));
        assertTrue(nav.isFinishing());
    }

    @Test
    public void indoorParkingAddsIndoorPageNearAndSwitchesAfterDefaultArrival() {
        GPSNavActivity nav = navigate("", 1);
        ViewPager pager = nav.findViewById(R.id.vp_content);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.ll_to_room).getVisibility());
        // At about 333 m the pager is still empty; at about 167 m one MapIndoorNavFragment is
        // added.
        move(0.003);
        assertEquals(0, pager.getAdapter().getCount());
        move(0.0015);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(nav.getSupportFragmentManager().getFragments().get(0) instanceof MapIndoorNavFragment);

        // With an empty remind the default arrival phrase is spoken and the screen stays open; six
        // seconds later the outdoor map and the indoor button are hidden.
        move(0.0001);
        assertTrue(spoken().contains("到达目的地附近"));
        assertFalse(nav.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, nav.findViewById(R.id.navi_view).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.ll_to_room).getVisibility());
    }

    @Test
    public void indoorPageClosedRightAfterTheLockResultLeavesNothingBehind() {
        GPSNavActivity nav = navigate("", 1);
        move(0.0015);
        Fragment indoor = nav.getSupportFragmentManager().getFragments().get(0);
        // A lock result arrives through the bridge and the activity is destroyed straight after.
        new H5WebView(nav, null).new JsBridge().getLockStatus(1);
        controller.pause().stop().destroy();
        controller = null;
        // Destroying the indoor fragment must also remove it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(indoor));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));  // the delayed close must not run
    }

    @Test
    public void jsonWithoutCoordinatesOpensAndReportsTheRouteFailure() {
        // The JSON has no latitude or longitude; the activity still opens and a toast starting
        // with errorInfo reports the failed route.
        controller = Robolectric.buildActivity(GPSNavActivity.class,
                new Intent(app, GPSNavActivity.class).putExtra("json", "{\"remind\":\"到了\"}")).setup();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("errorInfo"));
    }

    @Test
    public void deniedLocationIsNotAskedAgainAndTheFailureIsSpoken() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GPSNavActivity nav = navigate("", 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(nav).getLastRequestedPermission();
        // Each -1 is PERMISSION_DENIED.
        nav.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        idle();
        // assertSame shows the last request is still the first one, so a denial leads to no second
        // request.
        assertSame(asked, shadowOf(nav).getLastRequestedPermission());
        assertTrue(spoken().contains("GPS定位失敗,请检查您的GPS是否打開"));
    }

    @Test
    public void gpsTurnedOnInTheSettingsStartsTheRoute() {
        // With GPS off, the activity sends the user to the location settings; coming back, even
        // with RESULT_CANCELED, it checks again and starts the route.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GPSNavActivity nav = navigate("", 0);
        Intent settings = shadowOf(nav).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(nav).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(spoken().get(0).startsWith("开始导航"));
    }

    @Test
    public void toggleMqttNoticeAndBack() {
        GPSNavActivity nav = navigate("到了", 1);
        AMapNaviView map = nav.findViewById(R.id.navi_view);
        CheckBox carUp = nav.findViewById(R.id.chk_car_up);
        carUp.performClick();
        // The first click switches to north-up and the second back to car-up.
        assertEquals(AMapNaviView.NORTH_UP_MODE, map.getNaviMode());
        carUp.performClick();
        assertEquals(AMapNaviView.CAR_UP_MODE, map.getNaviMode());

        // mqttNotice opens DMapIndoorNavActivity with the indoor JSON unescaped and isGaoDe set to
        // 2.
        new H5WebView(nav, null).new JsBridge().mqttNotice("{}");
        Intent indoor = shadowOf(nav).getNextStartedActivity();
        assertEquals(DMapIndoorNavActivity.class.getName(), indoor.getComponent().getClassName());
        assertEquals(INDOOR.replace("\\", ""), indoor.getStringExtra("json"));
        assertEquals(2, indoor.getIntExtra("isGaoDe", 0));
        // The outdoor navigation has stopped: arriving now speaks nothing more.
        int said = spoken().size();
        move(0.0001);
        assertEquals(said, spoken().size());

        assertFalse(nav.isFinishing());
        // A key down alone is enough to finish the activity.
        nav.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nav.isFinishing());
    }

    @Test
    public void appStartRegistersSpeechWithAppId() {
        assertTrue(app instanceof App);
        SpeechUtility utility = SpeechUtility.getUtility();
        // Speech must be registered with the app_id string resource and the msc engine mode.
        assertEquals(app.getString(R.string.app_id), utility.getParameter("appid"));
        assertEquals("msc", utility.getParameter("engine_mode"));
    }
}
