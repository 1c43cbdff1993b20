// Stand-in for AMap's AMapNavi (AMap navigation SDK, not served by any registry here). The
// routing and guidance engine is not rebuilt; this lets a navigation run: a drive route is the
// straight line from start to end (no start or end fails it), and once startNavi runs each fix of
// the device's GPS provider (Android's LocationManager) gives onNaviInfoUpdate with the
// straight-line distance left, and within 20 m onArriveDestination. The voice is handed on: the
// prompts playTTS plays reach the listeners' onGetNavigationText(type, text), whoever speaks them.
package com.amap.api.navi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Type of the prompts handed on by playTTS. */
    private static final int TTS_PROMPT = 1;
    private static final int ARRIVE_METERS = 20;
    private static AMapNavi instance;
    private static boolean ttsPlaying;
    private static int nextRouteId = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapCarInfo carInfo;
    private boolean useInnerVoice = true;
    private boolean callBackText = true;
    private int emulatorSpeed;
    private NaviLatLng routeStart;
    private NaviLatLng routeEnd;
    private Location lastFix;
    private int naviType;
    private LocationListener gpsListener;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    /** While true the engine does not voice its own guidance, only hands its text on. */
    public static void setTtsPlaying(boolean playing) {
        ttsPlaying = playing;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setUseInnerVoice(boolean useInnerVoice, boolean callBackText) {
        this.useInnerVoice = useInnerVoice;
        this.callBackText = callBackText;
    }

    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorSpeed = speed;
    }

    /** Strategy code from the preferences: avoid congestion, avoid highways, avoid cost, prefer highways, multiple routes. */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        int strategy = 0;
        boolean[] flags = {congestion, avoidHighway, avoidCost, prioritiseHighway, multipleRoute};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                strategy |= 1 << i;
            }
        }
        return strategy;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final NaviLatLng start = from == null || from.isEmpty() ? null : from.get(0);
        final NaviLatLng end = to == null || to.isEmpty() ? null : to.get(to.size() - 1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                answerRoute(start, end);
            }
        });
        return true;
    }

    /** Route from the current GPS position. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> from = new ArrayList<>();
        if (lastFix != null) {
            from.add(new NaviLatLng(lastFix.getLatitude(), lastFix.getLongitude()));
        }
        return calculateDriveRoute(from, to, wayPoints, strategy);
    }

    public boolean isGpsReady() {
        return lastFix != null;
    }

    private void answerRoute(NaviLatLng start, NaviLatLng end) {
        if (start == null || end == null) {
            AMapCalcRouteResult failure = new AMapCalcRouteResult(3, "起点或终点缺失", "start or end missing", null);
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteFailure(failure);
                l.onCalculateRouteFailure(failure.getErrorCode());
            }
            return;
        }
        routeStart = start;
        routeEnd = end;
        int[] ids = {nextRouteId++};
        AMapCalcRouteResult result = new AMapCalcRouteResult(0, "success", "", ids);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onCalculateRouteSuccess(result);
            l.onCalculateRouteSuccess(ids);
        }
    }

    /** Starts guidance along the last calculated route; false without one. */
    public boolean startNavi(int type) {
        if (routeEnd == null) {
            return false;
        }
        stopLocating();
        naviType = type;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
        }
        guide("开始导航，距目的地约" + distance(routeStart.getLatitude(), routeStart.getLongitude()) + "米");
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onGpsOpenStatus(false);
            }
            return true;
        }
        gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onFix(location);
            }
        };
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
        return true;
    }

    private void onFix(Location location) {
        lastFix = location;
        int left = distance(location.getLatitude(), location.getLongitude());
        NaviInfo info = new NaviInfo(left, naviType);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onNaviInfoUpdate(info);
        }
        if (left <= ARRIVE_METERS && naviType != 0) {
            stopNavi();
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArriveDestination();
            }
        }
    }

    private int distance(double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, routeEnd.getLatitude(), routeEnd.getLongitude(), result);
        return Math.round(result[0]);
    }

    /** A guidance text of the engine: handed on as text, and voiced unless the app's TTS is playing. */
    private void guide(String text) {
        if (callBackText || !useInnerVoice) {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onGetNavigationText(text);
            }
        }
        if (useInnerVoice && !ttsPlaying) {
            playTTS(text, false);
        }
    }

    /** Hands a prompt on to be spoken while the inner voice is on, or when forced. */
    public boolean playTTS(String text, boolean forcePlay) {
        if (!useInnerVoice && !forcePlay) {
            return false;
        }
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onGetNavigationText(TTS_PROMPT, text);
        }
        return true;
    }

    /** The prompts are handed on as they come, so the engine holds none back to stop. */
    public void stopSpeak() {
    }

    public void stopNavi() {
        naviType = 0;
        stopLocating();
    }

    private void stopLocating() {
        if (gpsListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    public void destroy() {
        stopNavi();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        if (instance == this) {
            instance = null;
        }
    }
}
