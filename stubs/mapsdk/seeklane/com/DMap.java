// Stand-in for the indoor map SDK's DMap view (outside SDK, served by no registry). A WebView that
// loads the map page and carries each call the app makes to the page as JavaScript,
// DMap.call(method, args, callbackId). The page answers and reports through the JavaScript
// interface "DMapNative" (see Native), which hands each answer to the CommandResult, DMapCallback,
// BeaconListener or GeoLocationListener it belongs to. The map page itself (renderer, indoor
// positioning, routing) is not rebuilt.
package mapsdk.seeklane.com;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mapsdk.seeklane.com.JsBridge.BridgeHandler;
import mapsdk.seeklane.com.SInterface.BeaconListener;
import mapsdk.seeklane.com.SInterface.GeoLocationListener;
import mapsdk.seeklane.com.entity.BeaconStatus;
import mapsdk.seeklane.com.entity.Geolocation;
import mapsdk.seeklane.com.entity.SBeacon;

public class DMap extends WebView {
    public static final String INTERFACE_NAME = "DMapNative";
    /** Events the page reports through Native.onEvent. */
    public static final String EVENT_LOCATION_STATUS = "locationStatus";
    public static final String EVENT_NAVIGATION_DISTANCE = "navigationDistance";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final Map<String, CommandResult> pending = new HashMap<>();
    private final Map<String, CommandResult> events = new HashMap<>();
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private int nextId;
    private DMapCallback mapReadyListener;
    private GeoLocationListener geoListener;
    private BeaconListener beaconListener;

    public DMap(Context context) {
        super(context);
        init();
    }

    public DMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Native(), INTERFACE_NAME);
    }

    /** Loads the map page at url for the given data source. */
    public void setMapSource(String url, String source) {
        loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("source", source).build().toString());
    }

    public void setMapReadyListener(DMapCallback callback) {
        mapReadyListener = callback;
    }

    public void setGeoListener(GeoLocationListener listener) {
        geoListener = listener;
    }

    public void setBeaconListener(BeaconListener listener) {
        beaconListener = listener;
    }

    /** Each location status the page reports ({code, data:{value}}) reaches callback. */
    public void registerLocationStatusEvent(CommandResult callback) {
        events.put(EVENT_LOCATION_STATUS, callback);
    }

    /** Each remaining navigation distance the page reports reaches callback. */
    public void registerNavigationDistanceEvent(CommandResult callback) {
        events.put(EVENT_NAVIGATION_DISTANCE, callback);
    }

    /** Messages the page sends under name go to handler; its answer goes back to the page. */
    public void bindMessage(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setLocationMode(int mode) {
        call("setLocationMode", null, mode);
    }

    public void bookParking(String floor, String placeNo, CommandResult callback) {
        call("bookParking", callback, floor, placeNo);
    }

    public void findParking(String floor, String placeNo, CommandResult callback) {
        call("findParking", callback, floor, placeNo);
    }

    public void findCar(String carNumber, CommandResult callback) {
        call("findCar", callback, carNumber);
    }

    public void navigateToPosition(float x, float y, int region, String buildId, String name,
                                   CommandResult callback) {
        call("navigateToPosition", callback, x, y, region, buildId, name);
    }

    public void getCurrentPosition(CommandResult callback) {
        call("getCurrentPosition", callback);
    }

    public void onGpsDataUpdate(Geolocation geolocation) {
        call("onGpsDataUpdate", null, toJson(geolocation));
    }

    public void onBeaconDataUpdate(SBeacon beacon) {
        call("onBeaconDataUpdate", null, toJson(beacon));
    }

    public void onBeaconStatusChange(BeaconStatus status) {
        call("onBeaconStatusChange", null, toJson(status));
    }

    @Override
    public void destroy() {
        pending.clear();
        events.clear();
        handlers.clear();
        mapReadyListener = null;
        geoListener = null;
        beaconListener = null;
        removeJavascriptInterface(INTERFACE_NAME);
        super.destroy();
    }

    private Object toJson(Object value) {
        try {
            return new JSONObject(gson.toJson(value));
        } catch (Exception e) {
            return JSONObject.NULL;
        }
    }

    /** Runs DMap.call(method, [args], callbackId) in the page; callbackId is null when no answer is wanted. */
    private void call(String method, CommandResult callback, Object... args) {
        String id = null;
        if (callback != null) {
            id = String.valueOf(++nextId);
            pending.put(id, callback);
        }
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg instanceof Float ? Double.parseDouble(arg.toString()) : arg);
        }
        runJs("DMap.call(" + JSONObject.quote(method) + "," + array + ","
                + (id == null ? "null" : JSONObject.quote(id)) + ")");
    }

    private void runJs(final String js) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    /** An answer for a request the page made; it goes back as DMap.answer(callbackId, result). */
    private CommandResult answerTo(final String callbackId) {
        return new CommandResult() {
            @Override
            public void onCommandResult(String result) {
                if (callbackId != null) {
                    runJs("DMap.answer(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")");
                }
            }
        };
    }

    private void onMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** What the page calls; each call is handed on to the main thread. */
    public class Native {
        @JavascriptInterface
        public void onMapReady() {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mapReadyListener != null) {
                        mapReadyListener.onMapReady();
                    }
                }
            });
        }

        /** The answer to the call that carried callbackId. */
        @JavascriptInterface
        public void onResult(final String callbackId, final String result) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    CommandResult callback = pending.remove(callbackId);
                    if (callback != null) {
                        callback.onCommandResult(result);
                    }
                }
            });
        }

        /** An event (locationStatus, navigationDistance) with its result. */
        @JavascriptInterface
        public void onEvent(final String name, final String result) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    CommandResult callback = events.get(name);
                    if (callback != null) {
                        callback.onCommandResult(result);
                    }
                }
            });
        }

        /**
         * A request of the app: startLocation, stopLocation, startBeacon, stopBeacon, or a name bound
         * with bindMessage. The answer goes back to the page under callbackId.
         */
        @JavascriptInterface
        public void onMessage(final String name, final String data, final String callbackId) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    CommandResult answer = answerTo(callbackId);
                    if ("startLocation".equals(name) && geoListener != null) {
                        geoListener.startLocation(answer);
                    } else if ("stopLocation".equals(name) && geoListener != null) {
                        geoListener.stopLocation(answer);
                    } else if ("startBeacon".equals(name) && beaconListener != null) {
                        beaconListener.startBeacon(answer);
                    } else if ("stopBeacon".equals(name) && beaconListener != null) {
                        beaconListener.stopBeacon(answer);
                    } else if (handlers.containsKey(name)) {
                        handlers.get(name).handler(data, answer);
                    }
                }
            });
        }
    }
}
