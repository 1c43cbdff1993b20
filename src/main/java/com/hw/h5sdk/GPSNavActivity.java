/*
 * Runs a driving navigation screen that locates the device, plans a route to a target taken from
 * the launching intent, and can hand over to indoor navigation near the end. Intent extras and a
 * JSON string fill the target coordinates, the remind text and the indoor settings, and initView
 * then checks the GPS provider and permission and starts the location helper. The location
 * callback puts the current position into sList and calls initRoute, and a successful route starts
 * GPS navigation. Navigation callbacks filter spoken prompts, add an indoor fragment once within
 * 200 metres, and on arrival speak a closing message, then either finish or start a five-second
 * timer that shows the indoor page. The hasJump flag lets only the first arrival or EventBus jump
 * run.
 */
package com.hw.h5sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.Gson;
import com.hw.h5sdk.base.BaseActivity;
import com.hw.h5sdk.event.StateHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * AMapGPS定位 和 地图 导航
 */
public class GPSNavActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Request code for the location settings screen opened by showGPSContacts; onActivityResult
     * matches on it to run the GPS check again.
     */
    private static final int PRIVATE_CODE = 1315;
    /**
     * Request code for the runtime permission request of LOCATIONGPS; onRequestPermissionsResult
     * uses it to tell this request from those raised by fragments.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    /**
     * Start points handed to calculateDriveRoute; the location callback clears the list and puts
     * the current position in it before each route request.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    /**
     * End points handed to calculateDriveRoute, filled from mEndLatlng during setup.
     */
    protected final List<NaviLatLng> eList = new ArrayList<>();

    protected NaviLatLng mStartLatlng;
    protected NaviLatLng mEndLatlng;
    protected List<NaviLatLng> mWayPointList;

    protected VoiceNavigator mTtsManager;
    boolean isToEnd = false;
    LocationManager lm;
    String lat_str;
    String log_str;
    LocationHelper locationUtil;
    static final String[] LOCATIONGPS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static GPSNavActivity gpsNavActivity;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Receives the helper's location fix. A non-zero error code speaks a failure message and
        // still requests a route with sList as it stands; a success replaces sList with the single
        // current position and then requests the route, so each fix starts a new calculation.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            LogUtils.logError("amapLocation.getErrorCode=" + amapLocation.getErrorCode());
            if (amapLocation.getErrorCode() != 0) {
                LogUtils.logError("定位结果成功回调  GPS定位失敗");

                mTtsManager.enableSpeaking();
                mTtsManager.speak("GPS定位失敗,请检查您的GPS是否打開");
                initRoute();
                LogUtils.logError("amapLocation has exception errorCode:" + amapLocation.getErrorCode() + "--" + amapLocation.getErrorInfo());
                return;
            }
            String cityCode = amapLocation.getAdCode();
            mStartLatlng = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            sList.clear();
            sList.add(mStartLatlng);
            LogUtils.logError("定位结果成功回调 定位成功获取到导航起点 ");
            initRoute();
            //定位成功获取到导航起点
            LogUtils.logError(cityCode + "-longitude:" + amapLocation.getLongitude() + ",latitude：" + amapLocation.getLatitude());
        }
    };

    private TabFragmentAdapter mainTabAdapter;
    private List<Fragment> mFragments;
    private ViewPager viewPager;
    /**
     * The fields below are filled by initData from the JSON extra; remind is spoken on arrival and
     * json is the indoor map message passed on to the indoor screen or fragment.
     */
    int handlerMsgWhat;
    int findPlateBtnState;
    int indoorMapType;
    int navigationType;
    String json;
    String remind;
    private CardView ll_to_room;
    /**
     * Shared by onArriveDestination, onEndEmulatorNavi and onEvent so that only the first of them
     * speaks, finishes or opens the indoor screen.
     */
    private boolean hasJump;

    @SuppressLint("Wakelock")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window so the display stays on for the whole
        // navigation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_navi);
        gpsNavActivity = this;
        mAMapNaviView = findViewById(R.id.navi_view);
        ll_to_room = findViewById(R.id.ll_to_room);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNaviView.onCreate(savedInstanceState);
        // Must run before the coordinates are parsed below, because it is what fills lat_str and
        // log_str.
        initGetPargment();
        mTtsManager = VoiceNavigator.getInstance(getApplicationContext());
        mTtsManager.initSynthesizer();
        mTtsManager.enableSpeaking();
        mTtsManager.setSpeakFlag(true);
        boolean isEnable = LocationUtils.isLocationEnabled(this);
        if (!isEnable) {
            ToastUtils.showToast("您的GPS尚未打開,请打開GPS进行导航");
        }
        String carNumber = "粤BMS490";
        if (!TextUtils.isEmpty(carNumber)) {
            AMapCarInfo mCarInfo = new AMapCarInfo();
            mCarInfo.setCarNumber(carNumber);
            mCarInfo.setRestriction(true);
            mAMapNavi.setCarInfo(mCarInfo);
        }
        // The helper must exist before initView, since initView reaches getLocation through
        // showGPSContacts and calls startLocation on it.
        locationUtil = new LocationHelper(this);
        locationUtil.setLocationListener(mLocationListener);
        // Guards the parse against a missing or empty latitude. initView parses again behind the
        // same guard.
        if (lat_str != null && !TextUtils.isEmpty(lat_str)) {
            double mlat = Double.parseDouble(lat_str);
            double mlog = Double.parseDouble(log_str);
            mEndLatlng = new NaviLatLng(mlat, mlog);
        }
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        eList.add(mEndLatlng);
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addAMapNaviListener(mTtsManager);
        mAMapNavi.setUseInnerVoice(true, true);
        mAMapNavi.setEmulatorNaviSpeed(75);
        // mStartLatlng is still null at this point; the location callback clears sList before
        // adding the real start, so these early entries do not reach a successful fix's route
        // request.
        sList.add(mStartLatlng);
        initView();
        viewPager = findViewById(R.id.vp_content);
        // The list starts empty and only grows in onNaviInfoUpdate, so the pager shows no page
        // until the indoor fragment is added near the destination.
        mFragments = new ArrayList<Fragment>(1);
        mainTabAdapter =
                new TabFragmentAdapter((ArrayList<Fragment>) mFragments, getSupportFragmentManager());
        viewPager.setAdapter(mainTabAdapter);
        viewPager.setOffscreenPageLimit(mFragments.size());


    }


    /**
     * Reads the raw extras first, then initData parses the JSON extra and overwrites lat_str and
     * log_str with its latitude and longitude. optString returns an empty string for a missing
     * key, so JSON without latitude leaves lat_str empty and the guarded parse sets no end point;
     * if parsing throws, the extras read here are kept.
     */
    public void initGetPargment() {
        Intent intent = getIntent();
        String jsonStr = intent.getStringExtra("json");
        lat_str = intent.getStringExtra("lat_str");
        log_str = intent.getStringExtra("log_str");
        initData(jsonStr);
        LogUtils.logError("导航坐标:"+lat_str+" "+log_str);
    }

    /**
     * Shows the indoor button when indoorMapType is positive, sets the end point and navigation
     * listeners, then starts the GPS check that leads to a location fix and the first route
     * request. It also registers this activity on EventBus, which onDestroy unregisters.
     */
    public void initView() {
        if (indoorMapType > 0) {
            if (ll_to_room != null) {
                ll_to_room.setVisibility(View.VISIBLE);
                ll_to_room.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the indoor screen this way also closes the driving navigation.
                        startIndoorNav(json);
                    }
                });
            }
        }


        // Without a latitude no end point is set, and the route request fails instead of the
        // parse throwing on null or empty text.
        if (lat_str != null && !TextUtils.isEmpty(lat_str)) {
            double mlat = Double.parseDouble(lat_str);
            double mlog = Double.parseDouble(log_str);
            mEndLatlng = new NaviLatLng(mlat, mlog);
        }
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        eList.add(mEndLatlng);
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addAMapNaviListener(mTtsManager);
        mAMapNavi.setUseInnerVoice(true, true);
        mAMapNavi.setEmulatorNaviSpeed(75);
        sList.add(mStartLatlng);
        showGPSContacts();
        EventBus.getDefault().register(this);
        AMapNavi.setTtsPlaying(true);
        mAMapNavi.stopSpeak();
    }

    /**
     * Copies the target coordinates, remind text, indoor type and indoor message out of the JSON.
     * Any exception, including unparseable text, is only logged, so the fields keep their earlier
     * values.
     */
    public void initData(String json) {
        try {
            JSONObject data = new JSONObject(json);
            LogUtils.logError(new Gson().toJson(data));
            lat_str = data.optString("latitude");
            log_str = data.optString("longitude");
            remind = data.optString("remind");
            // optInt returns 0 for a missing or non-numeric key, which turns every indoor branch
            // off.
            indoorMapType = data.optInt("indoorMapType");
            this.json = data.optString("indoorMapMsg");

        } catch (Exception e) {
            LogUtils.logError("解析异常:" + e.getMessage());
        }
    }

    /**
     * Converts the route preference flags into a strategy value and asks for a driving route from
     * sList to eList via mWayPointList. If the conversion throws, strategy stays 0. The result
     * arrives in onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    public void initRoute() {
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logError("规划路径算路:");
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    /**
     * 车头朝向等模式控制
     */
    public void northUp_carUp(View view) {
        // The view must be a CheckBox; a checked box turns the map with the car heading, an
        // unchecked box keeps north up.
        final CheckBox checkBox = ((CheckBox) view);
        if (checkBox.isChecked()) {
            mAMapNaviView.setNaviMode(AMapNaviView.CAR_UP_MODE);
        } else {
            mAMapNaviView.setNaviMode(AMapNaviView.NORTH_UP_MODE);
        }
    }

    /**
     * Requests a route without a start list, so the route begins at the current position; nothing
     * happens while GPS is not ready.
     */
    private void noStartCalculate() {
        if (mAMapNavi.isGpsReady()) {
            mAMapNavi.calculateDriveRoute(eList, mWayPointList, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the map view, then navigation is stopped and destroyed, the location
        // helper, the voice, the indoor timer, and finally the EventBus registration.
        super.onDestroy();
        LogUtils.logErrorWithTag("TAG--", "退出导航");
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }

        locationUtil.destroy();
        locationUtil = null;

        if (mTtsManager != null) {
            // The voice is silenced before the reference is dropped, so nothing queued keeps
            // speaking after the screen closes.
            mTtsManager.setSilent(true);
            mTtsManager = null;
        }

        cancleTime();
        EventBus.getDefault().unregister(this);
        System.gc();
    }


    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
        LogUtils.logErrorWithTag("--TAG--", "初始化成功!");
    }


    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    String lastPlayText = "";
    int isTiEnd = 0;
    int indoorFragmentAdded = 0;

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    /**
     * 播放播报
     *
     * @param s
     */
    @Override
    public void onGetNavigationText(String s) {
        // Each prompt is renamed and de-duplicated before playing. For example, a first prompt
        // containing 目的地 is renamed to say 停车场, stored in lastPlayText and played; the same prompt
        // arriving again matches after the same renaming and is dropped.
        LogUtils.logError("导航播报信息:" + s);
        // Compares the incoming text, renamed as below, with the last text actually played.
        // lastPlayText starts empty, so the first prompt always plays.
        if (lastPlayText.equals(s.replace("目的地", "停车场"))) {
            return;
        }
        // The near-destination prompt is not played; it only sets the library's TTS playing flag,
        // and the arrival callbacks speak their own message.
        if (s.indexOf("到达目的地附近") != -1) {
            AMapNavi.setTtsPlaying(true);
            return;
        }
        if (s.indexOf("目的地") != -1) {
            s = s.replace("目的地", "停车场");
            // After the rename, an arrival prompt is dropped without updating lastPlayText.
            if (s.contains("到达停车场")) {
                return;
            }
        }
        lastPlayText = s;

        mAMapNavi.playTTS(s, false);

    }

    /**
     * 模拟导航结束回调
     */
    @Override
    public void onEndEmulatorNavi() {
        // Runs when simulated navigation ends and follows the same steps as onArriveDestination,
        // sharing hasJump so only one of them acts.
        if (hasJump) {
            return;
        }
        hasJump = true;
        mAMapNavi.stopSpeak();
        LogUtils.logErrorWithTag("-模拟导航-", "到达目的地");
        LogUtils.logError("GPS--模拟导航-" + navigationType);

        // A non-empty remind text from the JSON replaces the default arrival message; the
        // navigation voice is stopped and the voice manager silenced, then re-enabled right before
        // speaking.
        if (!TextUtils.isEmpty(remind)) {
            mAMapNavi.stopSpeak();
            mTtsManager.setSilent(true);
            mTtsManager.enableSpeaking();
            mTtsManager.speak(remind);
        } else {
            mTtsManager.enableSpeaking();
            mTtsManager.speak("到达目的地附近");
        }

        LogUtils.logError("GPS--navigationType-" + navigationType + mTtsManager.getRouteId());
        isToEnd = true;
        // A positive indoor type keeps the screen open and waits five seconds for IndoorLoadTimer;
        // otherwise the activity closes at once.
        if (indoorMapType > 0) {
            startTimer();
        } else {
            finish();
        }


    }

    /**
     * Passes the indoor JSON with isGaoDe set to 1 and finishes this activity, unlike the EventBus
     * jump in onEvent, which uses 2 and leaves it open.
     */
    public void startIndoorNav(String data) {

        Intent intent = new Intent(this, DMapIndoorNavActivity.class);
        intent.putExtra("json", data);
        intent.putExtra("isGaoDe", 1);
        startActivity(intent);
        finish();
        Log.e("跳转室内导航 ", "json:" + data);
    }

    /**
     * 导航结束回调
     * 实际导航到达目的地触发
     */
    @Override
    public void onArriveDestination() {
        // Real arrival at the destination; hasJump stops a second arrival, a simulated end or an
        // EventBus jump from repeating the message or the close.
        if (hasJump) {
            return;
        }
        hasJump = true;
        mAMapNavi.stopSpeak();
        LogUtils.logErrorWithTag("-实际导航-", "到达目的地");
        LogUtils.logError("GPS--实际导航-" + navigationType);

        if (!TextUtils.isEmpty(remind)) {
            mAMapNavi.stopSpeak();
            mTtsManager.setSilent(true);
            mTtsManager.enableSpeaking();
            mTtsManager.speak(remind);
        } else {
            mTtsManager.enableSpeaking();
            mTtsManager.speak("到达目的地附近");
        }

        LogUtils.logError("GPS--navigationType-" + navigationType + mTtsManager.getRouteId());
        isToEnd = true;
        if (indoorMapType > 0) {
            startTimer();
        } else {
            finish();
        }


    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    /**
     * 起点移动回调
     *
     * @param naviLocation
     */
    @Override
    public void onLocationChange(AMapNaviLocation naviLocation) {

    }

    /**
     * 导航信息回调
     *
     * @param naviInfo
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

        // Remaining route distance in metres; the indoor page is prepared once it drops to 200.
        int retainDistance = naviInfo.getPathRetainDistance();
        LogUtils.logError("距离变更:" + retainDistance + "  " + naviInfo.getNaviType() + ":导航引导信息回调 naviinfo 是导航信息类:");

        // 剩余距离不超过200米时只添加一次室内导航页
        if (retainDistance <= 200 && indoorFragmentAdded == 0) {
            // The counter rises for any indoor type, so the check passes only once. For example,
            // 350 m adds nothing, 180 m adds the fragment and sets the counter to 1, and 150 m is
            // skipped; with indoorMapType 2 the counter still rises but no fragment is added.
            indoorFragmentAdded++;
            if (indoorMapType == 1) {
                MapIndoorNavFragment indoorNavFragment = new MapIndoorNavFragment();
                indoorNavFragment.setIndoorJson(json);
                indoorNavFragment.setIsTiQianEnd(isTiEnd);
                indoorNavFragment.setNavType(0);
                indoorNavFragment.setGpsToIndoor(1);
                mFragments.add(indoorNavFragment);

                // Tells the pager the list grew so the new fragment becomes its first page;
                // IndoorLoadTimer later reads it from index 0.
                mainTabAdapter.notifyDataSetChanged();

            }
        }


    }


    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * This overload is the one that acts: a successful calculation starts real GPS navigation
     * rather than emulated driving.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

        LogUtils.logError("AAA--路径规划成功准备开始导航");
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.e("dm", "--------------------------------------------");
        Log.i("dm", "路线计算失败：错误码=" + aMapCalcRouteResult.getErrorCode() + ",Error Message= " + aMapCalcRouteResult.getErrorDescription());
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
        Toast.makeText(this, "errorInfo：" + aMapCalcRouteResult.getErrorDetail() + ", Message：" + aMapCalcRouteResult.getErrorDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    /**
     * 实时路况信息发生更新
     */
    @Override
    public void onTrafficStatusUpdate() {

    }


    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    /**
     * GPS信号发生变化
     * 通知
     */
    @Override
    public void onGpsSignalWeak(boolean isGpsLow) {
    }

    public void initListener() {

    }

    @Override
    public void onNaviSetting() {

    }

    /**
     * 返回按钮回调
     */
    @Override
    public boolean onNaviBackClick() {
        // Stops the navigation voice and silences the voice manager before closing; returning true
        // marks the back click as handled here.
        mAMapNavi.stopSpeak();
        mTtsManager.setSilent(true);
        finish();
        return true;
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviViewLoaded() {
        LogUtils.logDebug("wlx", "导航页面加载成功");
        LogUtils.logDebug("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void onLockMap(boolean b) {

    }


    /**
     * @category 检测GPS
     */
    public void showGPSContacts() {
        // When the GPS provider is on, API 23 and above check only the fine-location permission
        // but request all three LOCATIONGPS permissions; with permission, or below API 23,
        // locating starts at once. When the provider is off, a toast appears and the location
        // settings open for a result.
        LogUtils.logError("检测GPS");
        // Kept in a field because onActivityResult reads the provider state again after the
        // settings screen returns.
        lm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//开了定位服务
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, PRIVATE_CODE);
        }
    }

    /**
     * Starts the helper's location updates, which report to mLocationListener.
     */
    private void getLocation() {
        locationUtil.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings: the check runs again once GPS is on.
        if (requestCode == PRIVATE_CODE && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSContacts();
        }
    }

    // 权限判断
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {

                    // On denial the permissions are not asked again; locating reports its failure,
                    // which is spoken.
                    getLocation();
                }
                break;

            default:
                // The indoor fragment's sensor controller asks from this activity; its results
                // are handed on to the fragment.
                for (Fragment fragment : mFragments) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    /**
     * Counts down after arrival when an indoor type is set, then shows the indoor page. startTimer
     * builds it with 5000 ms and a 1000 ms tick, and the tick does nothing.
     */
    class IndoorLoadTimer extends CountDownTimer {

        public IndoorLoadTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                if (mFragments != null) {
                    if (indoorMapType == 1) {
                        MapIndoorNavFragment indoorNavFragment = (MapIndoorNavFragment) mFragments.get(0);
                        if (indoorNavFragment != null) {
                            indoorNavFragment.startVoice();
                            if (mAMapNaviView != null) mAMapNaviView.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast("室内地图加载失败，请重新发起导航");
                            finish();
                        }
                    } else {
                        if (navigationType == 2) {

                        }
                    }
                }
                if (ll_to_room != null) {
                    ll_to_room.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                ToastUtils.showToast("室内地图加载失败，请重新发起导航");

                LogUtils.logError("导航预加载异常-倒计时:" + e.getMessage());
            }

            // The timer is cancelled here after finishing.
            timeCount.cancel();
        }
    }

    IndoorLoadTimer timeCount;

    /**
     * Each call builds a new timer in timeCount, which cancleTime and onDestroy use to stop it.
     */
    public void startTimer() {
        timeCount = new IndoorLoadTimer(5000, 1000);// 构造CountDownTimer对象
        timeCount.start();
    }

    public void cancleTime() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    private long exitTime = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press closes the screen at once; returning false reports the key as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread. Mode 3 stops speech and navigation and opens the indoor screen
     * with the stored JSON and isGaoDe 2, guarded by hasJump; this screen stays open underneath
     * and any other mode is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateHolder holder) {


        switch (holder.getMode()) {
            case 3:

                if (hasJump) {
                    return;
                }
                hasJump = true;
                mAMapNavi.stopSpeak();
                mAMapNavi.stopNavi();

                Intent intent = new Intent(this, DMapIndoorNavActivity.class);
                intent.putExtra("json", json);
                intent.putExtra("isGaoDe", 2);
                startActivity(intent);

                Log.e("跳转室内导航1 ", "json:" + json);
                break;
        }

    }

}
