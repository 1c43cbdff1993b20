/*
 * Drives GPSNavActivity under Robolectric, with Bluetooth, the location providers and the
 * permissions set through their shadows, to check the indoor sensor flow. It covers the settings
 * dialog shown while a sensor is off, the switches that lead to system settings or a permission
 * request, and readings passed to the embedded map page as JavaScript. Each test first calls open,
 * which builds the activity and reports 150 m left so the indoor fragment gets added. Page
 * requests go in through the page's JavaScript interface, and results are read back from the last
 * script the web view evaluated.
 */
package mapsdk.seeklane.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.amap.api.navi.model.NaviInfo;
import com.hw.h5sdk.GPSNavActivity;
import com.hw.h5sdk.MapIndoorNavFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.dialog.CommonDialog;
import app.dialog.ConfirmDialog;
import app.permission.PermissionConstants;
import mapsdk.seeklane.com.sensor.SeeklaneSensorController;

/**
 * Indoor sensors inside MapIndoorNavFragment as GPSNavActivity adds it near the end of
 * an outdoor route.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    /**
     * The indoor message is put into the JSON extra as one string value, so it arrives
     * double-encoded under indoorMapMsg.
     */
    private static final String MSG = "{\"url\":\"https://map.example/indoor\",\"floor\":\"B1\",\"parkingNumber\":\"12\"}";

    private Application app;
    private BluetoothAdapter bluetooth;
    private ShadowLocationManager locations;
    /**
     * Assigned only in open, so every test must call open before tearDown runs pause, stop and
     * destroy on it.
     */
    private ActivityController<GPSNavActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow of this adapter lets each test switch Bluetooth on or off at any point,
        // including mid-test.
        bluetooth = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Finishes the activity's life cycle, so every test ends with the activity destroyed.
        controller.pause().stop().destroy();
    }

    /** GPSNavActivity on a route to an indoor car park, the engine reporting 150 m left. */
    private MapIndoorNavFragment open(boolean bluetoothOn, boolean gpsOn, boolean permitted) throws Exception {
        shadowOf(bluetooth).setEnabled(bluetoothOn);
        // GPS and network are switched together, so gpsOn false leaves no location provider
        // enabled.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, gpsOn);
        // Granting or denying the whole PermissionConstants set decides what the permission switch
        // shows.
        if (permitted) {
            shadowOf(app).grantPermissions(PermissionConstants.permissions);
        } else {
            shadowOf(app).denyPermissions(PermissionConstants.permissions);
        }
        String json = new JSONObject().put("latitude", "22.543").put("longitude", "114.0579")
                .put("indoorMapType", 1).put("indoorMapMsg", MSG).toString();
        // setup runs the activity through create, start and resume, so any settings dialog is
        // already shown when open returns.
        controller = Robolectric.buildActivity(GPSNavActivity.class,
                new Intent(app, GPSNavActivity.class).putExtra("json", json)).setup();
        // The remaining distance makes the activity add MapIndoorNavFragment; idling the main
        // looper then runs that fragment transaction.
        controller.get().onNaviInfoUpdate(new NaviInfo(150, 1));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapIndoorNavFragment) {
                return (MapIndoorNavFragment) fragment;
            }
        }
        // Reached only if no MapIndoorNavFragment is among the fragments after the idle.
        throw new AssertionError("indoor fragment not added");
    }

    private static DMap map(MapIndoorNavFragment fragment) {
        // Needs the fragment's view to exist, which the setup and idle in open bring about.
        return fragment.getView().findViewById(com.hw.h5sdk.R.id.dmp_nav);
    }

    /** The map page asks the app for something (startLocation, stopBeacon, ...). */
    private static void pageAsks(DMap map, String name) {
        ((DMap.Native) shadowOf(map).getJavascriptInterface(DMap.INTERFACE_NAME)).onMessage(name, null, name);
        // Idling runs the reply the app posts, so js(map) afterwards holds the answer to this
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String js(DMap map) {
        // Only the most recent script is kept, so each assertion sees just the latest answer or
        // call.
        return shadowOf(map).getLastEvaluatedJavascript();
    }

    private static CommonDialog settingsDialog() {
        // Returns the first CommonDialog shown, or null when none was, as in the test with every
        // sensor on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog) {
                return (CommonDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void settingsDialogShowsOffSensorsAndItsSwitchesLeadToTheSettings() throws Exception {
        // Bluetooth off with both providers and the permissions on, so only the beacon switch is
        // off.
        open(false, true, true);
        CommonDialog dialog = settingsDialog();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.beaconSwitch.isOpened());
        assertTrue(dialog.gpsSwitch.isOpened());
        assertTrue(dialog.locationSwitch.isOpened());
        ShadowActivity activity = shadowOf(controller.get());
        dialog.beaconSwitch.performClick();
        ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult();
        // The beacon switch starts the system Bluetooth enable request for a result, under request
        // code 9112.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next.intent.getAction());
        assertEquals(9112, next.requestCode);

        // Back from the settings with Bluetooth on: the dialog closes once all three are on.
        shadowOf(bluetooth).setEnabled(true);
        // The pause and resume make the activity check the sensors again; with all three on, the
        // dialog is dismissed.
        controller.pause().resume();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gpsAndPermissionSwitchesAndRefusalGivesTheConfirmDialog() throws Exception {
        // Bluetooth on but providers and permissions off, so the beacon switch is the only one on.
        open(true, false, false);
        CommonDialog dialog = settingsDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.beaconSwitch.isOpened());
        assertFalse(dialog.gpsSwitch.isOpened());
        assertFalse(dialog.locationSwitch.isOpened());
        ShadowActivity activity = shadowOf(controller.get());
        dialog.gpsSwitch.performClick();
        ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.intent.getAction());
        assertEquals(9113, next.requestCode);

        // Back with GPS on but the permission still off: the dialog stays, its GPS switch on.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only the GPS provider was turned on; that alone is enough for the GPS switch to read on.
        controller.pause().resume();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.gpsSwitch.isOpened());
        assertFalse(dialog.locationSwitch.isOpened());

        dialog.locationSwitch.performClick();
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(9111, request.requestCode);
        // Each requested permission is answered as denied, the array sized to the request so
        // indexes line up.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertFalse(dialog.isShowing());
        // The refusal dismisses the settings dialog and shows a ConfirmDialog, the latest dialog
        // at this point.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming closes it, shows the settings dialog again and opens the app's own details
        // page through a package URI.
        confirm.confirmTv.performClick();
        assertFalse(confirm.isShowing());
        assertTrue(dialog.isShowing());
        next = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.intent.getAction());
        assertEquals("package:" + app.getPackageName(), next.intent.getDataString());
    }

    @Test
    public void readingsReachTheMapAndTheSensorsStopAndStartAgain() throws Exception {
        MapIndoorNavFragment fragment = open(true, true, true);
        // With every sensor on and permitted, no settings dialog is shown.
        assertNull(settingsDialog());
        DMap map = map(fragment);

        pageAsks(map, "startLocation");
        // js(map) as the message prints the evaluated script on failure; the request is answered
        // with DMap.answer naming it and a success status.
        assertTrue(js(map), js(map).startsWith("DMap.answer(\"startLocation\"") && js(map).contains("success"));
        // The simulated fix reaches the app's location listener, and the idle lets the resulting
        // onGpsDataUpdate call reach the page.
        locations.simulateLocation(fix(22.5431));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js(map), js(map).startsWith("DMap.call(\"onGpsDataUpdate\"") && js(map).contains("22.5431"));

        pageAsks(map, "startBeacon");
        // Taken after startBeacon, so the scanner's callbacks include the one the app registered.
        ShadowBluetoothLeScanner scanner = shadowOf(bluetooth.getBluetoothLeScanner());
        hear(scanner);
        // rssi comes from the ScanResult built in hear; the other fields come from the parsed
        // advertisement frame.
        assertTrue(js(map), js(map).startsWith("DMap.call(\"onBeaconDataUpdate\"")
                && js(map).contains("\"uuid\":\"fda50693-a4e2-4fb1-afcf-c6eb07647825\"")
                && js(map).contains("\"major\":10001") && js(map).contains("\"minor\":258")
                && js(map).contains("\"rssi\":-67") && js(map).contains("\"txPower\":-59"));

        pageAsks(map, "stopLocation");
        pageAsks(map, "stopBeacon");
        // After both stops no scan callback is left, and a new fix no longer reaches the page.
        assertTrue(scanner.getScanCallbacks().isEmpty());
        locations.simulateLocation(fix(22.5432));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(js(map), js(map).contains("22.5432"));

        // Both sensors must register again after a stop for readings to flow once more.
        pageAsks(map, "startLocation");
        pageAsks(map, "startBeacon");
        hear(scanner);
        assertTrue(js(map), js(map).contains("onBeaconDataUpdate"));
        locations.simulateLocation(fix(22.5433));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js(map), js(map).contains("22.5433"));

        // Bluetooth switched off: the scan fails and the map hears the state change.
        shadowOf(bluetooth).setEnabled(false);
        // With the adapter off, restarting the scan yields onBeaconStatusChange with from 1 and to
        // 0 instead of beacon data.
        pageAsks(map, "stopBeacon");
        pageAsks(map, "startBeacon");
        assertTrue(js(map), js(map).startsWith("DMap.call(\"onBeaconStatusChange\"")
                && js(map).contains("\"from\":1") && js(map).contains("\"to\":0"));
    }

    @Test
    public void controllerHearsReadyPollsGpsAfterAStopAndEndsPollingAtDestroy() throws Exception {
        open(false, false, true);
        // A second controller is built directly on the activity, outside the fragment, while
        // Bluetooth and GPS are off.
        SeeklaneSensorController sensors = new SeeklaneSensorController(controller.get());
        boolean[] ready = {false};
        sensors.setSensorReadyListener(() -> ready[0] = true);
        // True with no looper idle, so the ready listener runs inside setSensorReadyListener
        // itself.
        assertTrue(ready[0]);
        // Bluetooth came on since the last check, and no data listener is set.
        shadowOf(bluetooth).setEnabled(true);
        // A null data listener is accepted and the scan still counts as started.
        sensors.startBeaconScan(null);
        assertTrue(sensors.beaconAlreadyStart);

        // Stopped, then started again while GPS is off: GPS starts once it comes on.
        sensors.startGps(null);
        sensors.stopGps(null);
        sensors.startGps(null);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Advancing the main looper clock by five seconds runs the delayed GPS checks, which find
        // the provider now on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(sensors.gpsAlreadyStart);

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A fresh controller with GPS off leaves a pending message on gpsHandler after startGps;
        // destroy must remove every message with what 0.
        sensors = new SeeklaneSensorController(controller.get());
        sensors.startGps(null);
        sensors.destroy();
        assertFalse(sensors.gpsHandler.hasMessages(0));
    }

    /**
     * Only the latitude changes between calls, so each assertion finds its own fix by its latitude
     * text.
     */
    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(114.0579);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The device hears one iBeacon: UUID fda50693-..., major 10001, minor 258, -59 dBm at 1 m. */
    private void hear(ShadowBluetoothLeScanner scanner) throws Exception {
        // Passed unchanged to the platform parser; the app reads the beacon fields from the parsed
        // record.
        byte[] frame = {0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15,
                (byte) 0xfd, (byte) 0xa5, 0x06, (byte) 0x93, (byte) 0xa4, (byte) 0xe2, 0x4f, (byte) 0xb1,
                (byte) 0xaf, (byte) 0xcf, (byte) 0xc6, (byte) 0xeb, 0x07, 0x64, 0x78, 0x25,
                0x27, 0x11, 0x01, 0x02, (byte) 0xc5};
        // parseFromBytes is static, so it is invoked by reflection with a null receiver.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                .invoke(null, (Object) frame);
        // The scan gives the rssi of -67 and a timestamp of 0; the device address is fixed.
        ScanResult result = new ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:55"), record, -67, 0);
        // Sent to every registered callback, so nothing is heard while no scan is running.
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // The idle lets the app post the beacon reading to the page before the caller reads
        // js(map).
        shadowOf(Looper.getMainLooper()).idle();
    }
}
