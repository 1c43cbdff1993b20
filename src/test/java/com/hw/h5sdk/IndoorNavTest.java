/*
 * Drives the indoor navigation screen end to end under Robolectric. Each test calls a method on
 * the page's JavaScript bridge, or starts the screen directly, then opens the activity that call
 * launched. It plays the map page's side by calling the DMap view's JavaScript interface. Outgoing
 * traffic is read back from the last script DMap evaluated (a DMap.call with method, arguments and
 * callback id) and from the last javascript: URL loaded into the page, so each assertion sees only
 * the latest call. The host page, bridge and Bluetooth state are rebuilt before each test, and the
 * EventBus registrations of the page and the screen are dropped after it.
 */
package com.hw.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hw.h5sdk.entity.SearchKeyWord;
import com.hw.h5sdk.view.keyboard.GridInputView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import mapsdk.seeklane.com.DMap;

/**
 * Indoor navigation, find my car and navigation to a marked position,
 * each opened from the page's bridge call.
 */
@RunWith(RobolectricTestRunner.class)
public class IndoorNavTest {
    /**
     * A JSON member, not a whole object: tests splice it into their own braces so a payload
     * carries the map page address.
     */
    private static final String MAP = "\"url\":\"https://map.example/indoor/index.html\"";

    private Activity host;
    private H5WebView page;
    private H5WebView.JsBridge bridge;
    /**
     * Set by open(); stays null in a test that never opens the screen, which is why tearDown
     * checks it before unregistering.
     */
    private DMapIndoorNavActivity nav;
    private ActivityController<DMapIndoorNavActivity> controller;
    /**
     * The map view inside the opened screen; map(), lastCall() and answer() read its shadowed
     * WebView state.
     */
    private DMap dmap;

    @Before
    public void setUp() {
        // Bluetooth is switched on so the screen opens normally; the Bluetooth test turns it off
        // itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        page = new H5WebView(host, null);
        page.initWebView("https://page.example/h5/index.html", new WebView(host));
        // The object the page reaches under the script name android, taken from the shadow so
        // tests can call its methods as the page would.
        bridge = (H5WebView.JsBridge) shadowOf(page).getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        // The default EventBus is one instance for the whole process, so a subscriber left
        // registered would still receive events posted in the next test.
        EventBus.getDefault().unregister(page);
        // The screen is unregistered only if it is still registered, since a destroyed screen has
        // already dropped its registration, as the forward test asserts.
        if (nav != null && EventBus.getDefault().isRegistered(nav)) {
            EventBus.getDefault().unregister(nav);
        }
    }

    private static void idle() {
        // Runs everything queued on the main looper so far; work that bridge calls and map
        // callbacks post takes effect only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity the bridge call just started. */
    private DMapIndoorNavActivity open() {
        // The bridge starts the screen from the host activity, so its intent is the next one the
        // host recorded, and building from it keeps the extras the bridge packed.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DMapIndoorNavActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(DMapIndoorNavActivity.class, intent).setup();
        nav = controller.get();
        // Work the screen posts while starting, such as the spoken hint and the map page load
        // checked later, runs only after this idle.
        idle();
        dmap = nav.findViewById(R.id.dmp_nav);
        return nav;
    }

    private DMap.Native map() {
        // The callback object the map page would call into, registered on the map WebView under
        // DMap.INTERFACE_NAME.
        return (DMap.Native) shadowOf(dmap).getJavascriptInterface(DMap.INTERFACE_NAME);
    }

    /** The map page reports an event (locationStatus value 0 is a fix, navigationDistance in m). */
    private void event(String name, int value) throws Exception {
        // The data field is a JSON string, not a nested object: event("navigationDistance", 12)
        // sends code 0 with data set to the text {"value":12}.
        map().onEvent(name, new JSONObject().put("code", 0)
                .put("data", new JSONObject().put("value", value).toString()).toString());
        idle();
    }

    /** [method, args, callbackId] of the last call DMap sent to the map page. */
    private JSONArray lastCall() throws Exception {
        // Evaluated script has the form DMap.call(method,args,id); dropping the prefix and the
        // final parenthesis and wrapping the rest in brackets turns
        // DMap.call("bookParking",["B2","A-018"],id) into the array
        // ["bookParking",["B2","A-018"],id].
        String js = shadowOf(dmap).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("DMap.call("));
        return new JSONArray("[" + js.substring("DMap.call(".length(), js.length() - 1) + "]");
    }

    private void answer(String result) throws Exception {
        // Replies under the callback id of whatever DMap sent last, so answer must follow the call
        // it answers with no other call in between.
        map().onResult(lastCall().getString(2), result);
        idle();
    }

    /** The argument of the page function the last javascript: url called. */
    private JSONObject pageArgument(String function) throws Exception {
        String js = shadowOf(page).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:" + function + "("));
        // The offset 12 skips javascript: (11 characters) plus the opening parenthesis; for unlock
        // the argument starts at index 18. The argument is a quoted script string with % written
        // as \x25. After % is put back, it is read as a one-element JSON array whose string is
        // itself the JSON object.
        String literal = js.substring(function.length() + 12, js.length() - 1).replace("\\x25", "%");
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

    private static List<String> spoken() {
        // Fails if the screen created no TextToSpeech; the list holds that instance's utterances
        // in order, so tests read the first or the last entry.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        return shadowOf(tts).getSpokenTextList();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutMapUrlItSaysSoAndCloses() {
        // Without a url member the screen finishes during setup and explains why in a toast.
        bridge.startIndoorNavi("{\"locationMode\":\"0\"}");
        assertTrue(open().isFinishing());
        assertEquals("该停车场暂不支持室内导航", toast());
    }

    @Test
    public void forwardNavigationStartsOnFixAndLowersTheLockWithin15m() throws Exception {
        // locationMode 0 is the forward case: the route goes to the booked spot, and deviceID and
        // parkNo are later handed to the page's unlock function.
        bridge.startIndoorNavi("{" + MAP + ",\"floor\":\"B2\",\"parkingNumber\":\"A-018\",\"locationMode\":\"0\","
                + "\"deviceID\":\"D7\",\"parkNo\":\"18\"}");
        open();
        // The map page is loaded from the payload's url with a source query appended.
        assertTrue(shadowOf(dmap).getLastLoadedUrl().startsWith("https://map.example/indoor/index.html?source=szw"));
        assertEquals("车速20码以下导航体验更佳， ", spoken().get(0));
        // Once the map page reports ready, DMap's last call carries the single argument 0.
        map().onMapReady();
        idle();
        assertEquals("[0]", lastCall().getJSONArray(1).toString());

        // A status other than 0 is not a fix: the last call is another setLocationMode rather than
        // a route. The route to floor and spot is requested at the first 0.
        event("locationStatus", 1);
        assertEquals("setLocationMode", lastCall().getString(0));
        event("locationStatus", 0);
        assertEquals("bookParking", lastCall().getString(0));
        assertEquals("[\"B2\",\"A-018\"]", lastCall().getJSONArray(1).toString());

        // At 40 m nothing is loaded into the page, which still shows its first URL. At 12 m,
        // inside the 15 m the test name gives, the page's unlock function is called. parkNo
        // arrives as the string "18" and reaches unlock as the number 18.
        event("navigationDistance", 40);
        assertEquals("https://page.example/h5/index.html", shadowOf(page).getLastLoadedUrl());
        event("navigationDistance", 12);
        JSONObject unlock = pageArgument("unlock");
        assertEquals("D7", unlock.getString("deviceID"));
        assertEquals(18, unlock.getInt("parkNo"));

        // The page reports the lock result back through the bridge; 1 gives the success line here
        // and 0 the failure line in the reverse test.
        bridge.getLockStatus(1);
        assertEquals("降锁成功，请尽快停入车位", spoken().get(spoken().size() - 1));
        assertFalse(nav.isFinishing());
        // Closing is delayed: the screen is still open right after the success line and finishing
        // two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(nav.isFinishing());
        // Destroying the screen drops its EventBus registration.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(nav));
    }

    @Test
    public void exitPickHandsOverToOutdoorNavigationOnceWithin15m() throws Exception {
        // Starts the screen with the extras ExitSearchTest shows the exit search screen sending
        // after a pick: a place, parkExitEnd 1 and serviceType 2.
        SearchKeyWord place = new SearchKeyWord();
        place.setLatitude(22.5157);
        host.startActivity(new Intent(host, DMapIndoorNavActivity.class).putExtra("json", "{" + MAP + "}")
                .putExtra("searchKeyWord", place).putExtra("parkExitEnd", 1).putExtra("serviceType", 2));
        open();
        // Two readings in a row inside 15 m still start outdoor navigation once. After the delay,
        // the first started intent carries the place latitude as text in lat_str, and there is no
        // second intent.
        event("navigationDistance", 12);
        event("navigationDistance", 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("22.5157", shadowOf(nav).getNextStartedActivity().getStringExtra("lat_str"));
        assertNull(shadowOf(nav).getNextStartedActivity());
    }

    @Test
    public void reverseNavigationStartsOnFixAndNeverLowersTheLock() throws Exception {
        // locationMode 1 is the reverse case, routing to the given floor and spot with
        // findParking.
        bridge.startIndoorNavi("{" + MAP + ",\"floor\":\"B1\",\"parkingNumber\":\"C-3\",\"locationMode\":\"1\","
                + "\"deviceID\":\"D7\",\"parkNo\":\"3\"}");
        open();
        event("locationStatus", 0);
        assertEquals("findParking", lastCall().getString(0));
        assertEquals("[\"B1\",\"C-3\"]", lastCall().getJSONArray(1).toString());
        // Even at 5 m no unlock reaches the page in this mode.
        event("navigationDistance", 5);
        assertEquals("https://page.example/h5/index.html", shadowOf(page).getLastLoadedUrl());

        bridge.getLockStatus(0);
        assertEquals("降锁失败，请稍后再试", spoken().get(spoken().size() - 1));
    }

    @Test
    public void findCarNavigatesBackToTheFloorAndPlaceThePageNames() throws Exception {
        // Find my car names the floor and spot with floorName and placeNo, and they are routed to
        // with findParking as in the reverse case.
        bridge.searchCar("{" + MAP + ",\"floorName\":\"B2\",\"placeNo\":\"A-8\"}");
        open();
        event("locationStatus", 0);
        assertEquals("findParking", lastCall().getString(0));
        assertEquals("[\"B2\",\"A-8\"]", lastCall().getJSONArray(1).toString());
    }

    @Test
    public void bluetoothOffGivesTheBluetoothPrompt() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The page's calls arrive on a background thread.
        Thread call = new Thread(() -> bridge.searchCar("{" + MAP + "}"));
        // Joining before idle makes sure the call has finished and posted its work before the main
        // looper is drained.
        call.start();
        call.join();
        idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // In reverse mode the screen still opens with Bluetooth off, and the screen itself speaks
        // and shows the Bluetooth prompt.
        bridge.startIndoorNavi("{" + MAP + ",\"locationMode\":\"1\"}");
        open();
        assertTrue(spoken().get(0).contains("请打开蓝牙"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's open button asks the system to enable Bluetooth and closes the dialog.
        dialog.findViewById(R.id.tv_open_bluetooth).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(nav).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    /** Opens find my car and its popup. */
    private void openFindCar() {
        // No floor or spot is given, so the find my car check is shown; clicking it opens the
        // popup used for plate search and marking.
        bridge.searchCar("{" + MAP + "}");
        open();
        View check = nav.findViewById(R.id.chk_find_car);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        assertTrue(nav.popupWindow.isShowing());
    }

    private static View withText(View view, String text) {
        // Depth-first search that returns the first view in tree order whose text equals the label
        // exactly, or null; the loop condition also stops at views that are not groups.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps plate cell index (8 cells of 30dp, 4dp apart, a dot of 8dp after the second), then types. */
    private void type(int index, String keys) {
        GridInputView grid = nav.gridInputView;
        // Measure, layout and draw run before the touch, the same order ControlsTest uses before
        // tapping; a MeasureSpec of 0 is unspecified, so the grid takes its own size.
        grid.measure(0, 0);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getMeasuredWidth(), grid.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        float dp = nav.getResources().getDisplayMetrics().density;
        // Middle of the cell in px: a 2 px edge, then 34 dp per cell, 8 dp more past the dot, and
        // 15 dp to mid cell. Index 5 at density 1 gives 2 + 170 + 8 + 15 = 195.
        float x = 2 + (index * 34 + (index >= 2 ? 8 : 0) + 15) * dp;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20 * dp, 0));
        assertTrue(nav.keyboardUtil.isShow());
        // Each character of keys is one key press, so an empty string only taps the cell and shows
        // the keyboard.
        for (int i = 0; i < keys.length(); i++) {
            press(keys.substring(i, i + 1));
        }
    }

    private static void press(String label) {
        // The plate keyboard is the newest popup window of the application, not a view of the
        // screen, so keys are found by their label in its content.
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View key = withText(keyboard, label);
        assertNotNull(label, key);
        key.performClick();
    }

    private void reopen() {
        // Two clicks toggle the find car check off and back on before the next typing round.
        View check = nav.findViewById(R.id.chk_find_car);
        check.performClick();
        check.performClick();
    }

    @Test
    public void findCarChecksThePlateBeforeSearching() throws Exception {
        openFindCar();
        // Five characters from cell 0 are too few: searching gives the select_car_str_4 toast and
        // hides the keyboard.
        type(0, "粤B123");
        nav.tv_find_car.performClick();
        assertEquals(nav.getString(R.string.select_car_str_4), toast());
        assertFalse(nav.keyboardUtil.isShow());

        reopen();
        // Typing from cell 5 fills cells 5 to 7 after 粤B123 in cells 0 to 4. Filling the last of
        // the 8 cells hides the keyboard, and searching this plate gives select_car_str_5.
        type(5, "4挂A");
        assertFalse(nav.keyboardUtil.isShow());
        nav.tv_find_car.performClick();
        assertEquals(nav.getString(R.string.select_car_str_5), toast());

        reopen();
        // Tapping cell 7 and pressing delete removes its A, leaving 粤B1234挂. That plate passes the
        // checks and goes to the map page as the single argument of findCar.
        type(7, "");
        press("删除");
        nav.tv_find_car.performClick();
        assertEquals("findCar", lastCall().getString(0));
        assertEquals("[\"粤B1234挂\"]", lastCall().getJSONArray(1).toString());
        // A code of -1 from the map page ends in the not found toast.
        answer("{\"code\":-1}");
        assertEquals("暂未搜索到该车牌", toast());
    }

    @Test
    public void markingTheSpotSendsThePositionToThePage() throws Exception {
        openFindCar();
        // Marking closes the popup and asks the map page for the current position; a -1 answer
        // only toasts and leaves the screen open.
        View marker = nav.popupWindow.getContentView().findViewById(R.id.tv_marker);
        marker.performClick();
        assertFalse(nav.popupWindow.isShowing());
        assertEquals("getCurrentPosition", lastCall().getString(0));
        answer("{\"code\":-1}");
        assertEquals("定位中,请稍后标记", toast());
        assertFalse(nav.isFinishing());

        marker.performClick();
        // On code 0 the data string holds the position, which is passed to the page's
        // TagVehicleBack function before the screen closes.
        answer("{\"code\":0,\"data\":\"{\\\"floor\\\":\\\"B2\\\",\\\"x\\\":12.5}\"}");
        assertEquals("B2", pageArgument("TagVehicleBack").getString("floor"));
        assertTrue(nav.isFinishing());
    }

    @Test
    public void markedPositionNavigatesThereOnFix() throws Exception {
        // locationMode 3 with coordinates, region and buildingId navigates to a marked position.
        bridge.naviToMarkedPosition("{" + MAP + ",\"locationMode\":\"3\",\"latitude\":22.5,\"longitude\":114.25,"
                + "\"region\":2,\"buildingId\":\"BD1\"}");
        open();
        map().onMapReady();
        idle();
        assertEquals("[0]", lastCall().getJSONArray(1).toString());
        event("locationStatus", 0);
        // On the first fix the marked position goes to navigateToPosition as latitude, longitude,
        // region, buildingId and a fixed label.
        assertEquals("navigateToPosition", lastCall().getString(0));
        assertEquals("[22.5,114.25,2,\"BD1\",\"标记车位\"]", lastCall().getJSONArray(1).toString());
    }
}
