/*
 * Runs indoor parking navigation on a DMap map view and announces its status by voice. Intent
 * extras and the "json" extra are read first; the activity then speaks a prompt, offers a
 * Bluetooth dialog when Bluetooth is off, and loads the map, or closes if no map URL was given.
 * Location-status callbacks set isLocationSuccess and call startNav, which books, finds or targets
 * a position according to navType. Distance callbacks either post a lock-lowering request over
 * EventBus, whose mode-4 reply closes the screen, or schedule a handover to GPSNavActivity. With
 * state 1 a popup offers plate search and spot marking, and a marked position is posted back as a
 * mode-1 event.
 */
package com.hw.h5sdk;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.hw.h5sdk.base.BaseActivity;
import com.hw.h5sdk.entity.SearchKeyWord;
import com.hw.h5sdk.event.StateHolder;
import com.hw.h5sdk.utils.AudioUtils;
import com.hw.h5sdk.utils.CarNumberUtil;
import com.hw.h5sdk.view.CustomDialog;
import com.hw.h5sdk.view.keyboard.GridInputView;
import com.hw.h5sdk.view.keyboard.KeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import mapsdk.seeklane.com.CommandResult;
import mapsdk.seeklane.com.DMap;
import mapsdk.seeklane.com.DMapCallback;
import mapsdk.seeklane.com.JsBridge.BridgeHandler;
import mapsdk.seeklane.com.JsBridge.CallbackValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用DMap的SDK实现室内导航功能
 */
public class DMapIndoorNavActivity extends BaseActivity {
    /**
     * Map view that loads the indoor map, reports location and distance events and runs navigation
     * commands; onDestroy destroys it and sets it to null.
     */
    private DMap contentWebView;
    /**
     * mapUrl must be non-empty or initData closes the activity; source defaults to "szw" in
     * loadMap; floorName and placeNo are required for navType 0 and 1.
     */
    String mapUrl,source,floorName,placeNo;
    // 0-正向寻车 1-反向寻车
    int navType = 1;
    /**
     * cl_tab_bar anchors the popup and gets status-bar padding; cl_root anchors the keyboard built
     * in initPopupKeyBoard.
     */
    ConstraintLayout cl_root,cl_tab_bar;
    /**
     * json is the raw "json" extra, parsed again by downLock; locationData keeps the last
     * successful location-status message for logging.
     */
    String json,deviceID,locationData;
    /**
     * JSON whose source, sourceCode, companyId and secret override the matching intent extras in
     * loadMap.
     */
    String mapParam;
    String shareData;
    /**
     * Read from the intent but only logged in makerLocation; downLock parses its own parkNo from
     * json.
     */
    int parkNO;
    long reserveID;
    CheckBox chk_find_Car;
    /**
     * Target for navType 3: x is read from "latitude" and y from "longitude", then passed in that
     * order to navigateToPosition.
     */
    float x, y;
    int region;
    String buildId;
    String parkingName = "";
    /**
     * Set on a location-success event and never reset here; startNav does nothing until it is
     * true.
     */
    boolean isLocationSuccess = false;
    /**
     * While true, each location-success event starts navigation again.
     */
    public boolean isStartNav = true;
    /**
     * Value 1 shows the plate-search checkbox and popup and suppresses the missing-floor toasts in
     * startNav.
     */
    public int state = 0;
    AudioManager mAudioManager;
    /**
     * Set before the first lock request and never cleared, so downLock acts at most once per
     * activity instance.
     */
    boolean isOPenLock = false;//是否开启了降锁操作
    private String appData;// 室内导航,点击按钮，获取从webview传递过来的分享数据
    String companyId,secret,sourceCode;//地图所需要的三个参数
    /**
     * 2 enables the outdoor handover near the end, 0 enables lock lowering in forward navigation;
     * other values do neither.
     */
    private int serviceType;
    /**
     * In forward navigation, 0 or 1 picks the plain speed prompt and 2 the "already entered"
     * prompt; any other value adds no prompt.
     */
    private int isGaoDe;
    /**
     * 1 arms the single outdoor handover for service type 2; the distance listener resets it to 0
     * when it fires.
     */
    private int parkExitEnd=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so the screen stays on
        // throughout navigation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_code_stone_indoor_nav);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获得音频焦点
        AudioUtils.requestAudioFocus(this, mAudioManager, afChangeListener);
        //初始化语音播报
        mTtsManager = VoiceNavigator.getInstance(getApplicationContext());
        // The voice engine is initialised before initData, which speaks through it straight away.
        mTtsManager.initSynthesizer();
        mTtsManager.setSilent(false);
        mTtsManager.setSpeakFlag(false);

        contentWebView = findViewById(R.id.dmp_nav);
        cl_tab_bar = findViewById(R.id.cl_tab_bar);
        // Top padding is 3 dp plus the status-bar height, which keeps the tab bar below the status
        // bar.
        int paddingTop = (int) DensityUtil.dip2px(this, 3f) + DensityUtil.getStatusBarHeight(this);
        cl_tab_bar.setPadding(0,paddingTop,0,0);

        cl_root = findViewById(R.id.cl_root);
        chk_find_Car = findViewById(R.id.chk_find_car);
        // Consumed by the first onWindowFocusChanged(true), which builds the popup keyboard again
        // when state is 1.
        isFirstLaunch = true;
        // initData may call finish when no map URL is present; onCreate still continues and
        // registers with EventBus, and onDestroy unregisters it.
        initData();

        //点击返回
        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static GPSNavActivity instance is closed together with this screen, so
                // backing out leaves neither navigation screen open.
                if(GPSNavActivity.gpsNavActivity!=null){
                    GPSNavActivity.gpsNavActivity.finish();
                }
                finish();
            }
        });

        // state is only known after initData has read the intent, so this check has to come after
        // it.
        if (state == 1) {
            initPopupKeyBoard();
            chk_find_Car.setVisibility(View.VISIBLE);
            chk_find_Car.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        // Registration lets onEvent receive the mode-4 lock result posted in reply to downLock's
        // mode-2 request.
        EventBus.getDefault().register(this);
    }

    /**
     * 处理接收到的参数
     */
    public void initData() {
        // Must run first: navType, isGaoDe and mapUrl used below all come from the intent.
        initGetPargment();
        //蓝牙权限
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter counts the same as Bluetooth turned off.
        boolean isSupport = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();//判断蓝牙硬件是否打开
       
        // The spoken prompt is assembled here; with navType 1 and Bluetooth on, nothing is
        // appended and an empty string is spoken.
        StringBuffer stringBuffer = new StringBuffer();

        // Example: navType 0, isGaoDe 2 and Bluetooth off give "您已入场，车速20码以下导航体验更佳， 请打开蓝牙, " plus
        // the dialog.
        if(navType == 0) {
            //正向寻车
            switch (isGaoDe){
                case 0:
                case 1:
                    stringBuffer.append("车速20码以下导航体验更佳， ");
                    break;
                case 2:
                    stringBuffer.append("您已入场，车速20码以下导航体验更佳， ");//入场
                    break;
            }
        }
       
        if (!isSupport) {
            stringBuffer.append("请打开蓝牙, ");
            // Sending the message defers the dialog to the handler instead of building it inside
            // onCreate.
            handler.sendEmptyMessage(1);
        }

        mTtsManager.enableSpeaking();
        mTtsManager.speak(stringBuffer.toString());

        // If the "json" extra failed to parse, mapUrl stays null, so the activity shows the toast
        // and closes here.
        if (TextUtils.isEmpty(mapUrl)) {
            ToastUtils.showToast("该停车场暂不支持室内导航");
            finish();
        } else {
            loadMap();
        }
    }

    private SearchKeyWord searchKeyWord;//转到室外导航时的目的地

    /**
     * 获取Intent传递过来的参数
     */
    public void initGetPargment() {
        //初始化获得参数
        Intent intent = getIntent();
        // Every read sits in one try block, so a parse failure skips all later extras and leaves
        // their defaults: state 0, null deviceID and secret, and so on.
        try {
            json = intent.getStringExtra("json");
            isGaoDe = intent.getIntExtra("isGaoDe",0);
            parkExitEnd = intent.getIntExtra("parkExitEnd",0);
            searchKeyWord = (SearchKeyWord) intent.getSerializableExtra("searchKeyWord");
            serviceType = intent.getIntExtra("serviceType",0);

            // The intent value is only a default; a "locationMode" other than "-1" in the JSON
            // replaces it.
            navType = intent.getIntExtra("navType", 0);
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" for missing keys, which lets the empty checks below fall back
            // to intent extras.
            floorName = jsonObject.optString("floor");
            placeNo = jsonObject.optString("parkingNumber");
            mapParam = jsonObject.optString("mapParam");
            mapUrl = jsonObject.optString("url");


            LogUtils.logError("转室内地图的json数据：" + json);

            // "-1" marks an absent key; a non-numeric value throws in parseInt and ends parsing
            // through the catch.
            String locationMode = jsonObject.optString("locationMode", "-1");
            if (locationMode != null && !"-1".equals(locationMode)) {
                navType = Integer.parseInt(locationMode);
            }

            state = intent.getIntExtra("state", 0);
            LogUtils.logError("取值state：" + state);
            parkNO = intent.getIntExtra("parkNO", 0);
            reserveID = intent.getLongExtra("reserveID", 0);
            deviceID = intent.getStringExtra("deviceID");
            source = intent.getStringExtra("source");
            sourceCode = intent.getStringExtra("sourceCode");
            companyId = intent.getStringExtra("companyId");
            secret = intent.getStringExtra("secret");

            if (TextUtils.isEmpty(floorName)) {
                floorName = intent.getStringExtra("floorName");
            }

            if (TextUtils.isEmpty(placeNo)) {
                placeNo = intent.getStringExtra("placeNo");
            }

            // Coordinates are only read for navType 3, so getInt throws and aborts parsing when
            // "region" is missing in that mode only.
            if (navType == 3) {
                x = (float) jsonObject.optDouble("latitude");
                y = (float) jsonObject.optDouble("longitude");
                region = jsonObject.getInt("region");
                buildId = jsonObject.optString("buildingId");
            }
        } catch (Exception e) {
            LogUtils.logError("异常：" + e.getMessage());
        }
    }

    //地图参数url,source,sourceCode,companyId,secret
    public void loadMap() {
        // When mapParam is set, its empty fields overwrite the intent values, except that an empty
        // source becomes "szw".
        try {
            if (!TextUtils.isEmpty(mapParam)) {
                JSONObject jsonObject = new JSONObject(mapParam);
                this.source = jsonObject.optString("source");
                sourceCode = jsonObject.optString("sourceCode");
                companyId = jsonObject.optString("companyId");
                secret = jsonObject.optString("secret");

                if (TextUtils.isEmpty(this.source))
                    this.source = "szw";
            } else {
                this.source = "szw";
            }
        } catch (Exception e) {
            // If mapParam does not parse, source keeps its intent value, which may be null.
            LogUtils.logError("加載地圖異常:" + e.getMessage());
        }

        contentWebView.setMapSource(mapUrl, source);
        // Both listeners are registered before the map reports ready, so no early event is missed.
        initPositionStatusListener();
        initNavigatingLengthListener();
        
        contentWebView.setMapReadyListener(new DMapCallback() {
            @Override
            public void onMapReady() {
                LogUtils.logError("開始監聽事件");
                //根据navType设置定位模式
                contentWebView.setLocationMode(navType == 2 ? 1 : 0);
            }
        });
    }

    /**
     * 监听定位状态消息
     */
    private void initPositionStatusListener() {
        // Messages look like {"code":0,"data":"{\"value\":n}"}, where data is itself a JSON string
        // and is parsed a second time.
        contentWebView.registerLocationStatusEvent(new CommandResult() {
            @Override
            public void onCommandResult(String s) {
                LogUtils.logErrorWithTag("监听定位状态","registerLocationStatusEvent is:"+s);
                //判断返回的数据是否是正确的
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject jsonData = new JSONObject(jsonObject.optString("data"));
                        int value = jsonData.optInt("value");
                        
                        // Value 1 means locating and 2 is ignored; 0 records the fix and starts
                        // navigation, and this happens on every success event.
                        if (value == 1) {
                            LogUtils.logError("定位中");
                        } else if (value == 2) {

                        } else if (value == 0) {
                            LogUtils.logError("定位成功：" + s);
                            locationData = s;
                            isLocationSuccess = true;
                            if (isStartNav) {
                                startNav();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logError("定位监听异常:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 监听导航中的长度变化
     */
    private void initNavigatingLengthListener() {
        // The message format matches the location-status event; value is the remaining distance
        // reported during navigation.
        contentWebView.registerNavigationDistanceEvent(new CommandResult() {
            @Override
            public void onCommandResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject jsonData = new JSONObject(jsonObject.optString("data"));
                        int value = jsonData.optInt("value");
                        
                        // Only distances in 1..15 act, so 0 and negatives are ignored. Service
                        // type 2 with parkExitEnd 1 schedules the outdoor handover after 5 s, once;
                        // clearing parkExitEnd keeps later updates from scheduling it again.
                        // Service type 0 lowers the lock only in forward navigation; other
                        // combinations do nothing.
                        if (value <= 15 && value > 0) {
                            if(serviceType == 2){
                                if(parkExitEnd == 1) {
                                    parkExitEnd = 0;
                                    postDelay(5000);
                                }
                            } else if(serviceType == 0){
                                if(navType == 0){
                                    downLock();
                                }
                            }
                        }
                        
                        LogUtils.logError("长度变化:" + value);
                    }
                } catch (Exception e) {
                    LogUtils.logError("监听导航长度变化异常:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 执行降锁的操作
     */
    public void downLock() {
        // The flag is set before the json check, so an empty or malformed json still uses up the
        // single attempt.
        if(isOPenLock){
            return;
        }
        isOPenLock = true;
        if(TextUtils.isEmpty(json)){
            return;
        }
        
        try {
            // Both fields come from json: "parkNo" must be a numeric string, e.g. "12" becomes 12,
            // and a missing key throws into the catch.
            JSONObject jsonObject = new JSONObject(json);
            String deviceID = jsonObject.getString("deviceID");
            int parkNo = Integer.parseInt(jsonObject.getString("parkNo"));
            LogUtils.logError(json);
            
            Map<String, Object> parms = new HashMap<>();
            parms.put("deviceID", deviceID);
            parms.put("parkNo", parkNo);
            // Gson produces e.g. {"deviceID":"A1","parkNo":12}, which is sent as the label of the
            // mode-2 event.
            String dataJson = new Gson().toJson(parms);

            //执行降锁操作
            StateHolder stateHolder = new StateHolder();
            stateHolder.setMode(2);
            stateHolder.setLabel(dataJson);
            EventBus.getDefault().post(stateHolder);

            TextUtils.isEmpty(this.deviceID);
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
    }
    
    //延时后转到室外导航
    public void postDelay(int mills){
        // After the delay it only opens GPSNavActivity with the destination coordinates as
        // strings; this activity stays open underneath.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("室内导航结束，转到室外导航");
                // The coordinates come from the "searchKeyWord" extra, so that extra must be
                // present whenever the handover is armed.
                String lat_str = "" + searchKeyWord.getLatitude();
                String log_str = "" + searchKeyWord.getLongitude();
                Intent intent = new Intent(DMapIndoorNavActivity.this, GPSNavActivity.class);
                intent.putExtra("lat_str", lat_str);
                intent.putExtra("log_str", log_str);
                startActivity(intent);
            }
        }, mills);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateHolder stateHolder) {
        // Only mode 4 is handled here; count 1 means the lock went down and any other count is
        // spoken as a failure.
        if(stateHolder.getMode() == 4){
            int count = stateHolder.getCount();
            LogUtils.logError("降锁返回状态:" + count);//1表示降锁成功
            
            StringBuffer stringBuffer = new StringBuffer();
            if(count == 1){
                stringBuffer.append("降锁成功，请尽快停入车位");
            } else{
                stringBuffer.append("降锁失败，请稍后再试");
            }
            
            mTtsManager.enableSpeaking();
            mTtsManager.speak(stringBuffer.toString());

            // A 2 s delay lets the announcement start before this screen and GPSNavActivity close.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(GPSNavActivity.gpsNavActivity!=null){
                        GPSNavActivity.gpsNavActivity.finish();
                    }
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * 此处处理从HTMLwebview传递过来的数据
     */
    private void initGetShareDataListener() {
        // Handles the page's "startShare" message: shareType "user" stores the share JSON in
        // appData, and any other type clears it.
        contentWebView.bindMessage("startShare", new BridgeHandler() {
            @Override
            public void handler(String data, CommandResult commandResult) {
                Log.w("setShare", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject shareData = jsonObject.getJSONObject("shareData");
                    try {
                        String json = shareData.toString();
                        JSONObject shareObject = new JSONObject(json);
                        String shareType = shareObject.optString("shareType");
                        if (shareType.equals("user")) {
                            appData = json;
                            LogUtils.logError("分享信息:" + appData);
                            //表示已经获取--点击去掉分享按钮
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        } else {
                            appData = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("bindMessage error", e.toString());
                }

                // The page always receives a "true" result, even when the data failed to parse.
                if (commandResult != null) {
                    CallbackValue value = new CallbackValue("true", null, "true");
                    String str = new Gson().toJson(value);
                    commandResult.onCommandResult(str);
                }
            }
        });
    }

    /**
     * 开始导航
     */
    public void startNav() {
        // Called from each location-success event; before the first fix the call only logs and
        // returns.
        if (!isLocationSuccess) {
            LogUtils.logError("尚未定位成功");
            return;
        }

        // navType 0 books the spot, 1 finds the parked spot, 3 navigates to the stored
        // coordinates; any other value, such as 2, starts nothing.
        if (navType == 0) {//正向导航
            //调用正向寻车
            LogUtils.logErrorWithTag("发起正向導航", locationData + "\nfloorName:" + floorName + ": placeNo" + placeNo);
            if (TextUtils.isEmpty(floorName) || TextUtils.isEmpty(placeNo)) {
                // With state 1 the missing-floor toast is suppressed and the call just returns.
                if (state != 1) {
                    ToastUtils.showToast("不存在楼层,请确定后再重试");
                }
                return;
            }
            contentWebView.bookParking(floorName, placeNo, new CommandResult() {
                @Override
                public void onCommandResult(String s) {
                    LogUtils.logErrorWithTag("開始正向導航", s);
                }
            });
        } else if (navType == 3) {
            navByLatLog(x, y, region, buildId, "标记车位");
        } else if (navType == 1) {//反向导航
            LogUtils.logErrorWithTag("发起反向導航", locationData + "\nfloorName:" + floorName + ": placeNo" + placeNo);
            if (TextUtils.isEmpty(floorName) || TextUtils.isEmpty(placeNo)) {
                if (state != 1) {
                    ToastUtils.showToast("不存在楼层,请确定后再重试");
                }
                return;
            }
            contentWebView.findParking(floorName, placeNo, new CommandResult() {
                @Override
                public void onCommandResult(String s) {
                    LogUtils.logErrorWithTag("開始反向導航", s);
                }
            });
        }
    }

    /**
     * popupWindow must already exist; it is built by initPopupKeyBoard, which runs before the
     * checkbox listener is attached.
     */
    public void showPopupWindow() {
        if (popupWindow.isShowing()) {
            return;
        }
        int px = (int) DensityUtil.dip2px(this, 80);
        // The popup opens at the top-right, 80 dp down from the tab bar's top.
        popupWindow.showAtLocation(cl_tab_bar, Gravity.RIGHT | Gravity.TOP, 0, px);
    }

    /**
     * 拼接分享页面的路径
     */
    public void share() {
        // appData is filled only by the "startShare" handler when the page shares with shareType
        // "user".
        if (TextUtils.isEmpty(appData)) {
            ToastUtils.showToast("请打开共享位置后在分享");
            return;
        }

        StringBuffer targetPage = new StringBuffer();
        targetPage.append("/vehicleOwnerServiceModule/pages/indoorMap/main?");
        targetPage.append("shareData=" + appData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume; onWindowFocusChanged clears it when focus returns.
        isResume = true;
        LogUtils.logError("GpsSimpleActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the voice engine and audio focus are released.
        try {
            if (contentWebView != null) {
                contentWebView.destroy();
            }
            contentWebView = null;
        } catch (Exception e) {
            LogUtils.logError("异常:" + e.getMessage());
        }
        if (mTtsManager != null) {
            // The engine is a shared instance, so it is muted rather than shut down, and this
            // activity only drops its reference.
            mTtsManager.setSilent(true);
            mTtsManager = null;
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
        System.gc();
        super.onDestroy();
    }

    private boolean isFirstLaunch = false;
    private boolean isResume = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs once, on the first focus gain after onCreate; with state 1 it builds the popup
            // keyboard again.
            if (isFirstLaunch) {
                isFirstLaunch = false;
                if (state == 1) {
                    initPopupKeyBoard();
                }
            }
            if (isResume) {
                isResume = false;

            }
        }
    }

    /**
     * Forwards to switchKeyBoard so both watchers pick the keyboard layout in one place.
     */
    public void changedBorad(int index) {
        switchKeyBoard(index);
    }

    /**
     * 根据输入位置切换键盘的形态
     */
    public void switchKeyBoard(int index) {
        // Maps the selected grid cell to a keyboard mode: cell 0 gives 5, 1 gives 6, 6 gives 8,
        // and every other cell gives 7.
        if (index == 0) {
            keyboardUtil.changedKeyBoard(5);
        } else if (index == 1) {
            keyboardUtil.changedKeyBoard(6);
        } else if (index == 2) {
            keyboardUtil.changedKeyBoard(7);
        } else if (index == 6) {
            keyboardUtil.changedKeyBoard(8);
        } else if (index == 7) {
            keyboardUtil.changedKeyBoard(7);
        } else {
            keyboardUtil.changedKeyBoard(7);
        }
        // The keyboard is shown after every switch, including when a deletion moves the selection.
        keyboardUtil.showPopupWindow();
    }

    GridInputView gridInputView;
    TextView tv_find_car;
    KeyboardUtil keyboardUtil;

    /**
     * Links the plate grid to the custom keyboard: focus or typing in a cell switches the layout,
     * and completing the plate hides the keyboard.
     */
    GridInputView.ITextWatcher iTextWatcher = new GridInputView.ITextWatcher() {

        //是否已经设置过grid的高度
        boolean isTopHeightSet;

        @Override
        public void afterTextChanged(int index) {
            changedBorad(index);
        }

        @Override
        public void onClickFocus(int index) {
            changedBorad(index);
            //设置键盘相对输入框的位置
            if (!isTopHeightSet) {
                // The keyboard sits at the grid's top plus its height, i.e. just below the input
                // cells.
                keyboardUtil.setGridInputTop((int) (gridInputView.getTopHeight() + gridInputView.getGridHeight()));
                isTopHeightSet = true;
            }
            keyboardUtil.showPopupWindow();
        }

        @Override
        public void inputComplete() {
            keyboardUtil.hiddenPopupWindow();
        }

    };
    /**
     * Keyboard actions drive the grid: typed characters are appended, ok clears the selection and
     * delete removes a character.
     */
    KeyboardUtil.IKeyboardActionListener iKeyboardActionListener = new KeyboardUtil.IKeyboardActionListener() {
        @Override
        public void showView() {

        }

        @Override
        public void hiddenView() {

        }

        @Override
        public void onAfterText(CharSequence charText) {
            gridInputView.addOneChar(false, charText.toString());
            gridInputView.getCarNumber();
        }

        @Override
        public void ok() {
            // Index -1 leaves no cell selected.
            gridInputView.setSelectedIndex(-1);
        }

        @Override
        public void delete() {
            gridInputView.delete();
            // Delete moves the selection, so the layout is chosen again for the cell now selected.
            switchKeyBoard(gridInputView.getSelectedIndex());
        }
    };

    /**
     * 按车牌寻车
     */
    public void finLatLogByCar(String carNumber) {
        // Length is checked first, so a plate under 7 characters gets the short message before the
        // pattern check.
        if (carNumber.length() < 7) {
            ToastUtils.showToast(getResources().getString(R.string.select_car_str_4));
            return;
        } else if (!CarNumberUtil.isValidCarNumber(carNumber)) {
            ToastUtils.showToast(getResources().getString(R.string.select_car_str_5));
            return;
        }

        contentWebView.findCar(carNumber, new CommandResult() {
            @Override
            public void onCommandResult(String s) {
                Log.w("findCar", s);
                LogUtils.logError("一键找车结果:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");
                    // Only code -1 gives feedback: an empty data field means no match, otherwise
                    // data's "message" is shown; other codes are only logged.
                    if (code == -1) {
                        if (TextUtils.isEmpty(data)) {
                            ToastUtils.showToast("暂未搜索到该车牌");
                        } else {
                            ToastUtils.showToast(new JSONObject(data).optString("message"));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logError("异常:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Parameters go straight to navigateToPosition; the result is only logged.
     */
    public void navByLatLog(float x, float y, int region, String buildid, String name) {
        LogUtils.logError("通过指定位置开始导航到目的地");
        contentWebView.navigateToPosition(x, y, region, buildid, name, new CommandResult() {
            @Override
            public void onCommandResult(String s) {
                Log.e("navigateToPosition", "驾车模式:" + s);
            }
        });
    }

    /**
     * 触发标记方法
     * 获取当前位置并发送给主界面
     */
    public void makerLocation() {
        LogUtils.logError("获取标记信息--" + parkingName + ":" + parkNO);
        // Code 0 sends the position JSON string as a mode-1 event and closes the screen; code -1
        // means no fix yet; other codes only log.
        contentWebView.getCurrentPosition(new CommandResult() {
            @Override
            public void onCommandResult(String s) {
                LogUtils.logErrorWithTag("getCurrentPos--标记获取到当前位置:", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    //表示获取到了
                    if (code == 0) {
                        String data = jsonObject.optString("data");
                        LogUtils.logError("标记车位的data:" + data);
                        //发送事件，数据给主界面
                        StateHolder stateHolder = new StateHolder();
                        stateHolder.setMode(1);
                        stateHolder.setLabel(data);
                        EventBus.getDefault().post(stateHolder);
                        finish();
                    } else if (code == -1) {
                        ToastUtils.showToast("定位中,请稍后标记");
                    }
                } catch (Exception e) {
                    LogUtils.logError("异常:" + e.getMessage());
                }
            }
        });
    }

    PopupWindow popupWindow;
    /**
     * Checking the box opens the search popup and unchecking it dismisses the popup if one exists.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            LogUtils.logError("--复选框:" + b);
            if (b) {
                showPopupWindow();
            } else {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    };

    /**
     * Builds the plate-search popup and a keyboard attached to cl_root; repeat calls create a new
     * popup and keyboard each time.
     */
    public void initPopupKeyBoard() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_find_car, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);

        // A non-null background is set together with non-focusable and no outside touch, so the
        // map underneath stays usable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popupKeyBoardStyle);

        gridInputView = view.findViewById(R.id.grid_view1);
        tv_find_car = view.findViewById(R.id.tv_find_car);
        gridInputView.setiTextWatcher(iTextWatcher);

        keyboardUtil = new KeyboardUtil(cl_root);
        keyboardUtil.setiKeyboardActionListener(iKeyboardActionListener);

        //分享位置按钮，隐藏
        TextView tv_share_location = view.findViewById(R.id.tv_share_location);
        // The share button is hidden but still wired: a click dismisses the popup and posts a
        // StateHolder with no mode set.
        if(tv_share_location!=null){
            tv_share_location.setVisibility(View.GONE);
            tv_share_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    StateHolder stateHolder = new StateHolder();
                    EventBus.getDefault().post(stateHolder);
                }
            });
        }
        
        TextView tv_near = view.findViewById(R.id.tv_near);
        tv_near.setText("进入地图");
        tv_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        
        //标记车位
        final TextView tv_marker = view.findViewById(R.id.tv_marker);
        tv_marker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makerLocation();
                // makerLocation runs before the dismiss; its result arrives later through its own
                // callback.
                popupWindow.dismiss();
            }
        });

        //按车牌寻车
        tv_find_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plate is read before the dismiss, and finLatLogByCar checks its length and
                // format.
                String carNumber = gridInputView.getCarNumber();
                finLatLogByCar(carNumber);
                popupWindow.dismiss();
            }
        });

        // Any dismissal also hides the keyboard, so it never stays on screen without the grid.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hiddenPopupWindow();
                }
            }
        });
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and GPSNavActivity; returning false still reports the key as
        // unhandled to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(GPSNavActivity.gpsNavActivity!=null){
                GPSNavActivity.gpsNavActivity.finish();
            }
            finish();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //打开蓝牙的提示
    Dialog privacyDialog;

    public void showBluetoothDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_bluetooth, null);

        // The dialog is built once and reused; if it is already showing it is dismissed and then
        // shown again.
        if (privacyDialog == null) {
            privacyDialog = builder.cancelTouchout(false).view(contentView)
                    .widthDimenRes(R.dimen.dialog_width_2).style(R.style.Dialog)
                    .addViewOnclick(R.id.tv_open_bluetooth, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳到开启蓝牙页面
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Request code 1 is passed with the system enable-Bluetooth request,
                            // and the dialog closes right away.
                            startActivityForResult(enableBtIntent, 1);
                            privacyDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.tv_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            privacyDialog.dismiss();
                        }
                    }).build();
        } else if (privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog.show();
    }

    /**
     * Created as a field, so it uses the main looper; message 1 from initData opens the Bluetooth
     * dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                showBluetoothDialog();
            }
            return false;
        }
    });

    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient losses are only logged; only a permanent loss gives up focus here.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                LogUtils.logError("获得临时焦点");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                LogUtils.logError("获得焦点");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mAudioManager.abandonAudioFocus(afChangeListener);
                LogUtils.logError("失去焦点");
            }
        }
    };

    /**
     * Shared voice engine from VoiceNavigator.getInstance, which speaks the prompts and lock
     * results.
     */
    protected VoiceNavigator mTtsManager;
}
