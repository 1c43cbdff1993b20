/*
 * Runs an indoor parking-navigation screen on a DMap view. Its setters, mainly setIndoorJson, must
 * run before onCreateView, since initView and loadMap read mapUrl, mapParam, floorName and
 * placeNo. A sensor controller starts GPS and beacon scans when the map asks and feeds their data
 * back; the map's location-status events set isLocationSuccess, and after a 3 s spoken prompt
 * startNav sends a forward or reverse parking request. When the remaining distance falls to 15 or
 * below, one lock-lowering request is posted on EventBus, and its mode 4 reply is spoken before
 * the screen closes. A handler carries the Bluetooth prompt and the delayed steps, and onDestroy
 * releases the rest.
 */
package com.hw.h5sdk;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hw.h5sdk.event.StateHolder;
import com.hw.h5sdk.utils.AudioUtils;
import com.hw.h5sdk.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import mapsdk.seeklane.com.CommandResult;
import mapsdk.seeklane.com.DMap;
import mapsdk.seeklane.com.DMapCallback;
import mapsdk.seeklane.com.SInterface.BeaconListener;
import mapsdk.seeklane.com.SInterface.GeoLocationListener;
import mapsdk.seeklane.com.entity.BeaconStatus;
import mapsdk.seeklane.com.entity.Geolocation;
import mapsdk.seeklane.com.entity.SBeacon;
import mapsdk.seeklane.com.entity.SignalStatus;
import mapsdk.seeklane.com.sensor.SeeklaneSensorController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 地图导航
 */
public class MapIndoorNavFragment extends Fragment {
    /**
     * loadMap overwrites these four from mapParam; of them, only source is handed to the map,
     * through setMapSource.
     */
    String sourceCode;
    String companyId;
    String source;
    String secret;
    /**
     * Shared instance from VoiceNavigator.getInstance; onDestroy stops and cancels speech, then
     * clears this reference.
     */
    protected VoiceNavigator mTtsManager;

    ProgressBar progress;
    Dialog privacyDialog;
    ConstraintLayout cl_tab_bar;
    ConstraintLayout cl_root;
    private TextView tv_back;
    /**
     * The map view found inside cl_root; every map call, listener registration and sensor hand-off
     * goes through it, and onDestroy destroys it and sets it to null.
     */
    private DMap contentWebView;

    String deviceID;
    /**
     * Raw string kept by setIndoorJson; downLock parses it again for deviceID and parkNo.
     */
    private String json;
    private String mapUrl;//码石导航地图地址
    private String floorName;
    private String placeNo;
    /**
     * 0 selects forward navigation with bookParking and map location mode 0; any other value
     * selects findParking, and 1 also selects location mode 1. Set from the JSON locationMode key.
     */
    int navType;

    private String mapParam;
    private SeeklaneSensorController seeklaneSensorController = null;

    /**
     * Set by the first location-success event and not cleared in this class; startNav returns
     * early while it is false.
     */
    boolean isLocationSuccess = false;

    /**
     * Guards downLock so that only its first call sends a request; nothing in this class sets it
     * back to false.
     */
    boolean isOPenLock = false;
    /**
     * Armed by the 3 s runnable in startVoice or by setStartNav; while true, each location-success
     * event calls startNav.
     */
    private boolean isStartNav;
    boolean isAPPDownLock;

    ExitTimer timeCount;
    private DownLockTimer downLockTimer;
    int isInDoorNav;

    /**
     * When 1, initData skips startVoice, so no prompt is spoken and navigation is left for
     * setStartNav or an outside call to startVoice to arm.
     */
    int gpsToIndoor;

    int navRetryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = inflater.inflate(R.layout.activity_code_stone_indoor_nav, container, false);
        // Subscribes onEvent to StateHolder posts, including this fragment's own mode 2 request;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView(view);
        initData();
        return view;
    }


    /**
     * Finds the views, pads the title bar below the status bar, creates the sensor controller and
     * wires it to the map, and loads the map when mapUrl is set. Everything after the back-button
     * setup sits in one try, so an exception at any step skips the steps after it, for example the
     * volume warning.
     */
    public void initView(View view) {
        progress = view.findViewById(R.id.progress);
        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setText("室内导航");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cuts off any prompt in progress before the activity is finished.
                if (mTtsManager != null) {
                    mTtsManager.stopSpeaking();
                }
                getActivity().finish();
            }
        });
        try {
            cl_tab_bar = view.findViewById(R.id.cl_tab_bar);
            int dimen = (int) DensityUtil.dpToPx(getActivity(), 3);
            int padingscreen = (int) DensityUtil.dpToPx(getActivity(), 10);
            // Top padding is the status-bar height plus 10 raw pixels, not dp, while the sides use
            // 10 dp and the bottom 3 dp. Example: a 72 px status bar gives a top padding of 82 px.
            int paddingTop = DensityUtil.getStatusBarHeight(getActivity()) + 10;
            if (cl_tab_bar != null) {
                cl_tab_bar.setPadding(padingscreen, paddingTop, padingscreen, dimen);

            }
            LogUtils.logError("獲取到設備ID：" + deviceID);


            cl_root = view.findViewById(R.id.cl_root);
            contentWebView = cl_root.findViewById(R.id.dmp_nav);
            // The controller must exist before initSeeklaneListener, which registers listeners on
            // both it and the map.
            seeklaneSensorController = new SeeklaneSensorController(getActivity());
            initSeeklaneListener();
            LogUtils.logError("码石导航:" + mapUrl);
            // With no mapUrl the map is never loaded, so no location or distance listener is
            // registered. The toast appears only when reserveID is 0 or less; a positive reserveID
            // leaves the screen silent, for example reserveID 5 with an empty URL shows nothing.
            if (TextUtils.isEmpty(mapUrl)) {
                if (reserveID <= 0) {
                    ToastUtils.showToast("地图数据不能为空");
                }
            } else {
                loadMap();
            }
            // An 8.5 s countdown ticking every second whose finish closes the activity; onDestroy
            // cancels it.
            timeCount = new ExitTimer(5000 + 3500, 1000);


            LogUtils.logError("导航目的地:" + floorName + "-" + placeNo);

            // Warns when the music stream is under a third of its maximum, using integer division.
            // Example: a maximum of 15 gives a threshold of 5, so volume 4 warns and volume 5 does
            // not.
            if (AudioUtils.getCurrentVolume(getActivity(), AudioManager.STREAM_MUSIC) < (AudioUtils.getMaxVolume(getActivity(), AudioManager.STREAM_MUSIC) / 3)) {
                ToastUtils.showToast("音量过低，请增大音量");
            }
        } catch (Exception e) {
            LogUtils.logError("碼石導航頁面初始化異常:" + e.getMessage());
        }
    }

    /**
     * Gets the shared voice navigator and prepares its synthesizer before any speak call;
     * startVoice is skipped when gpsToIndoor is 1.
     */
    public void initData() {
        mTtsManager = VoiceNavigator.getInstance(getActivity().getApplicationContext());
        mTtsManager.initSynthesizer();
        if (gpsToIndoor != 1) {
            startVoice();
        }
    }

    /**
     * Speaks the speed hint, adds a Bluetooth request when Bluetooth is off, and schedules
     * navigation to start 3 s later.
     */
    public void startVoice() {
        mTtsManager.setSilent(true);
        mTtsManager.setSpeakFlag(false);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter gives null here and is treated like one with
        // Bluetooth turned off, so it also gets the spoken request and the dialog.
        boolean isBlueTooth = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("车速20码以下导航体验更佳， ");
        if (!isBlueTooth) {
            stringBuffer.append("请打开蓝牙");
            // Message 1 reaches the handler's callback, which shows the Bluetooth dialog.
            handler.sendEmptyMessage(1);
        }
        mTtsManager.enableSpeaking();
        mTtsManager.speak(stringBuffer.toString());
        // The delayed start is queued on the same handler, so onDestroy drops it.
        // After 3 s navigation is armed and tried once. If location has not succeeded yet,
        // startNav returns early, and the location status listener calls it again on the next
        // success event.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStartNav(true);
                startNav();
            }
        }, 3000);
    }


    /**
     * 加载地图
     */
    public void loadMap() {
        // If mapParam is not valid JSON, the exception skips setMapSource and every listener
        // registration, so the map is not set up at all. Missing keys read as empty strings
        // through optString, and an empty or absent source falls back to a fixed default.
        try {
            if (!TextUtils.isEmpty(mapParam)) {
                JSONObject jsonObject = new JSONObject(mapParam);
                source = jsonObject.optString("source");
                sourceCode = jsonObject.optString("sourceCode");
                companyId = jsonObject.optString("companyId");
                secret = jsonObject.optString("secret");
                if (TextUtils.isEmpty(source)) {
                    source = "szw";
                }
            } else {
                source = "szw";
            }

            contentWebView.setMapSource(mapUrl, source);
            initPositionStatusListener();
            initNavigatingLengthListener();

            //注册地图加载成功事件
            contentWebView.setMapReadyListener(new DMapCallback() {
                @Override
                public void onMapReady() {
                    LogUtils.logError("開始監聽事件");
                    // Runs when the map reports ready; navType 1 selects location mode 1 and any
                    // other value, such as 0 or 2, selects mode 0.
                    contentWebView.setLocationMode(navType != 1 ? 0 : 1);

                }
            });
        } catch (Exception e) {
            LogUtils.logError("加載地圖異常:" + e.getMessage());
        }
    }

    /**
     * 监听定位状态
     * 0: 定位成功
     * 1: 定位中
     */
    private void initPositionStatusListener() {
        // The result is JSON whose code must be 0 and whose data holds an object with an integer
        // value; data is read as text and parsed again. Value 1 only logs, value 0 marks success,
        // and any other value is ignored. Parse errors are logged and dropped.
        contentWebView.registerLocationStatusEvent(new CommandResult() {
            @Override
            public void onCommandResult(String result) {
                LogUtils.logErrorWithTag("监听定位状态", "registerLocationStatusEvent is:" + result);
                try {
                    JSONObject resultjson = new JSONObject(result);
                    if (resultjson.optInt("code") == 0) {
                        String data = resultjson.optString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.optInt("value");
                        if (status == 1) {
                            LogUtils.logError("定位中");
                        } else if (status == 0) {
                            // Stops a prompt still playing once location succeeds, when the
                            // navigator reports it can speak.
                            if (mTtsManager.canSpeak) {
                                mTtsManager.stopSpeaking();
                            }
                            LogUtils.logError("定位成功：" + result);
                            isLocationSuccess = true;
                            // Each later success event repeats this while isStartNav stays true,
                            // so the parking request can be sent more than once.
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
     * Does nothing until location has succeeded. Otherwise it marks isAPPDownLock and sends one
     * parking request for floorName and placeNo: navType 0 calls bookParking, any other value
     * calls findParking; for example navType 1 or 2 both end in findParking. Replies are only
     * logged.
     */
    public void startNav() {
        if (!isLocationSuccess) {
            LogUtils.logError("尚未定位成功");
            return;
        }
        // Set even when floor or place is empty and no request is sent.
        isAPPDownLock = true;
        if (navType == 0) {//正向导航
            LogUtils.logError("发起正向導航");
            //开始导航

            if (TextUtils.isEmpty(floorName) || TextUtils.isEmpty(placeNo)) {
                ToastUtils.showToast("不存在楼层,请确定后再重试");
            } else {
                contentWebView.bookParking(floorName, placeNo, new CommandResult() {
                    @Override
                    public void onCommandResult(String result) {
                        LogUtils.logErrorWithTag("開始正向導航", result);
                    }
                });
            }
        } else {
            LogUtils.logError("发起反向導航");
            //开始导航
            if (TextUtils.isEmpty(floorName) || TextUtils.isEmpty(placeNo)) {
                ToastUtils.showToast("不存在楼层,请确定后再重试");
            } else {
                contentWebView.findParking(floorName, placeNo, new CommandResult() {
                    @Override
                    public void onCommandResult(String result) {
                        LogUtils.logErrorWithTag("開始反向導航", result);
                    }
                });
            }
        }
    }

    /**
     * 导航剩余距离
     */
    private void initNavigatingLengthListener() {
        // Each distance event must have code 0 and data holding an integer value. A value from 1
        // to 15 calls downLock; for example 15 triggers it while 16 and 0 do not. A missing value
        // reads as 0 and triggers nothing. Every event is logged, parsed or not.
        contentWebView.registerNavigationDistanceEvent(new CommandResult() {
            @Override
            public void onCommandResult(String result) {
                try {
                    JSONObject resultjson = new JSONObject(result);
                    if (resultjson.optInt("code") == 0) {
                        String data = resultjson.optString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        int distance = jsonObject.optInt("value");
                        if (distance <= 15 && distance > 0) {
                            //快达长度，可以进行降锁
                            downLock();
                        }
                        LogUtils.logError("长度变化:" + distance);
                    }
                } catch (Exception e) {
                    LogUtils.logError("监听导航长度变化异常:" + e.getMessage());
                }


                LogUtils.logErrorWithTag("监听导航长度变化", "registerNavigationDistanceEvent is:" + result);
            }
        });
    }

    //避免频繁点降锁
    public void downLock() {
        // The first call sets the flag; every later call, such as one from the next distance event
        // under 16, returns here at once.
        if (isOPenLock) {
            return;
        } else {
            isOPenLock = true;
        }
        // The spinner is shown and a 30 s timer started before parsing, so if json is empty or
        // unparsable the spinner still clears after 30 s with no request sent.
        progress.setVisibility(View.VISIBLE);
        downLockTimer = new DownLockTimer(30000, 1000);
        downLockTimer.start();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                // getString throws when a key is missing, and parseInt throws on a non-numeric
                // parkNo; both end in the catch below. The local deviceID shadows the
                // field.
                String deviceID = jo.getString("deviceID");
                String parkNoStr = jo.getString("parkNo");
                int parkNO = Integer.parseInt(parkNoStr);
                LogUtils.logError(json);
                Map<String, Object> params = new HashMap<>();
                params.put("deviceID", deviceID);
                params.put("parkNo", parkNO);
                Gson gson = new Gson();
                String dataJson = gson.toJson(params);
                // Mode 2 marks this as the lock-lowering request, with the label carrying the Gson
                // JSON of deviceID and the parsed parkNo. Example: parkNo "12" is sent as the
                // number 12 rather than a string. This fragment receives the post too, and onEvent
                // leaves mode 2 alone.
                StateHolder stateholder = new StateHolder();
                stateholder.setMode(2);
                stateholder.setLabel(dataJson);
                EventBus.getDefault().post(stateholder);
                TextUtils.isEmpty(this.deviceID);
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            }
        }
    }

    public void dowmLock() {
    }


    /**
     * 运行在UI线程，可以对UI界面进行操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateHolder downModel) {
        // Every StateHolder but this fragment's own mode 2 request hides the progress bar. Only
        // mode 4 carries the lock result, where count 1 means success.
        if (downModel.getMode() != 2) {
            progress.setVisibility(View.GONE);
        }
        if (downModel.getMode() == 4) {
            int retCode = downModel.getCount();
            LogUtils.logError("降锁返回状态:" + retCode);
            StringBuffer stringBuffer = new StringBuffer();
            if (retCode == 1) {
                stringBuffer.append("降锁成功，请尽快停入车位");
            } else {
                stringBuffer.append("降锁失败，请稍后再试");
            }
            mTtsManager.enableSpeaking();
            mTtsManager.speak(stringBuffer.toString());
            // Closing waits 4 s after the result is spoken. It then finishes the recorded GPS
            // navigation activity if there is one, and this one. It is queued on the handler
            // field, so onDestroy drops it when the screen is left first.
            handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (GPSNavActivity.gpsNavActivity != null) {
                                            GPSNavActivity.gpsNavActivity.finish();
                                        }
                                        getActivity().finish();
                                    }
                                }
                , 4000);
        }

    }


    /**
     * Countdown whose ticks do nothing and whose finish closes the host activity.
     */
    private class ExitTimer extends CountDownTimer {

        public ExitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            getActivity().finish();
        }
    }

    /**
     * Fallback timeout for the lock request: if no reply has hidden the spinner within its span,
     * onFinish hides it. downLock creates one per request, and its flag allows a single request.
     */
    private class DownLockTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DownLockTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a yes/no dialog asking whether to search for a free space again, first dismissing any
     * dialog held in the dialog field, which the new one replaces. The "no" button dismisses
     * through the field, so it closes whichever dialog is current when clicked.
     */
    public void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_free_carport_guidance, null);
        TextView tv_2 = view.findViewById(R.id.tv_2);
        TextView tv_3 = view.findViewById(R.id.tv_3);
        TextView tv_4 = view.findViewById(R.id.tv_4);
        TextView tv_5 = view.findViewById(R.id.tv_5);
        TextView tv_6 = view.findViewById(R.id.tv_6);
        tv_3.setText("请确认是否重新找空位");
        tv_5.setText("否");
        tv_6.setText("是");

        if (dialog != null && dialog.isShowing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        dialog = builder.cancelTouchout(false)
                .view(view)
                .widthDimenRes(R.dimen.dialog_width_1)
                .style(R.style.Dialog1)
                .addViewOnclick(R.id.tv_5, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_6, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).build();
        dialog.show();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    Dialog dialog;

    /**
     * Teardown runs inside one try: an exception in any step skips those after it and is only
     * logged, while the EventBus unregister before it and super.onDestroy after it still run.
     */
    @Override
    public void onDestroy() {
        // Matches the register in onCreateView.
        EventBus.getDefault().unregister(this);
        try {
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            if (seeklaneSensorController != null) {
                seeklaneSensorController.destroy();
            }
            if (contentWebView != null) {
                contentWebView.destroy();
            }

            contentWebView = null;
            if (dialog != null && dialog.isShowing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            if (privacyDialog != null && privacyDialog.isShowing()) {
                if (privacyDialog != null) {
                    privacyDialog.dismiss();
                }
            }

            if (mTtsManager != null) {
                mTtsManager.stopSpeaking();
                mTtsManager.cancelSpeaking();
                mTtsManager = null;
                LogUtils.logError("停止语音");
            }
            // This also drops the delayed runnables that startVoice and onEvent queue on it.
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            dialog = null;
        } catch (Exception e) {
            LogUtils.logError("异常:" + e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Built with the Callback constructor, so it uses the looper of the thread that creates the
     * fragment. Messages 0 and 1 both show the Bluetooth dialog and enable speech; other codes are
     * ignored, and returning false lets the handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:

                    showBluetoothDialog();
                    mTtsManager.enableSpeaking();
                    break;
            }
            return false;

        }
    });

    /**
     * The dialog is built once and reused; later calls discard the new builder and inflated view,
     * dismiss it if showing, and show it again, so one Bluetooth dialog instance exists. Its open
     * button asks the system to enable Bluetooth with request code 1 and closes the dialog.
     */
    public void showBluetoothDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bluetooth, null);
        if (privacyDialog == null) {
            privacyDialog = builder.cancelTouchout(false)
                    .view(view)
                    .widthDimenRes(R.dimen.dialog_width_2)
                    .style(R.style.Dialog)
                    .addViewOnclick(R.id.tv_open_bluetooth, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 系统开启蓝牙请求Intent
                            Intent requestBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // 启动蓝牙
                            startActivityForResult(requestBtIntent, 1);
                            privacyDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.tv_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            privacyDialog.dismiss();
                        }
                    })
                    .build();
        } else if (privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog.show();
    }


    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapParam() {
        return mapParam;
    }

    public void setMapParam(String mapParam) {
        this.mapParam = mapParam;
    }

    public int getNavType() {
        return navType;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    int parkNO;

    public int getParkNO() {
        return parkNO;
    }

    public void setParkNO(int parkNO) {
        this.parkNO = parkNO;
    }

    /**
     * Read only by initView, where a value above 0 suppresses the empty-map toast.
     */
    long reserveID;

    public long getReserveID() {
        return reserveID;
    }

    public void setReserveID(long reserveID) {
        this.reserveID = reserveID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    int isTiQianEnd;

    public int getIsTiQianEnd() {
        return isTiQianEnd;
    }

    public void setIsTiQianEnd(int isTiQianEnd) {
        this.isTiQianEnd = isTiQianEnd;
    }

    public int getIsInDoorNav() {
        return isInDoorNav;
    }

    public void setIsInDoorNav(int isInDoorNav) {
        this.isInDoorNav = isInDoorNav;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getGpsToIndoor() {
        return gpsToIndoor;
    }

    public void setGpsToIndoor(int gpsToIndoor) {
        this.gpsToIndoor = gpsToIndoor;
    }

    public boolean isStartNav() {
        return isStartNav;
    }

    public void setStartNav(boolean navStart) {
        isStartNav = navStart;
    }
    /**
     * Parses the given JSON: floor, parkingNumber, mapParam and url fill the fields read later,
     * and locationMode, when present and not "-1", sets navType. Missing string keys become empty
     * strings. Invalid JSON leaves every field but json untouched; a non-numeric locationMode
     * throws after the other fields are set and keeps navType unchanged.
     */
    public void setIndoorJson(String indoorJson) {
        try {
            this.json = indoorJson;
            JSONObject jsonObject = new JSONObject(json);
            floorName = jsonObject.optString("floor");
            placeNo = jsonObject.optString("parkingNumber");
            mapParam = jsonObject.optString("mapParam");
            mapUrl = jsonObject.optString("url");
            LogUtils.logError("转室内地图的json数据：" + json);
            String locationMode = jsonObject.optString("locationMode", "-1");
            if (locationMode != null && !"-1".equals(locationMode)) {
                navType = Integer.parseInt(locationMode);
            }
        } catch (Exception e) {
            LogUtils.logError("异常：" + e.getMessage());
        }
    }
    /**
     * Links the map and sensor controller both ways: the map's start and stop requests for GPS and
     * beacons are run by the controller with the map's callback, and the controller's GPS, beacon
     * and beacon-status data are pushed into the map. Signal changes are received but not
     * forwarded.
     */
    private void initSeeklaneListener() {
        // 设置GPS开启和关闭监听
        contentWebView.setGeoListener(new GeoLocationListener() {
            @Override
            public void startLocation(CommandResult commandResult) {
                LogUtils.logError("seeklaneSensorController.startLocation()");
                seeklaneSensorController.startGps(commandResult);
            }

            @Override
            public void stopLocation(CommandResult commandResult) {
                LogUtils.logError("seeklaneSensorController.stopLocation()");
                seeklaneSensorController.stopGps(commandResult);
            }
        });
        // 设置Beacon开启和关闭监听
        contentWebView.setBeaconListener(new BeaconListener() {
            @Override
            public void startBeacon(CommandResult commandResult) {
                LogUtils.logError("seeklaneSensorController.startBeacon()");
                seeklaneSensorController.startBeaconScan(commandResult);
            }

            @Override
            public void stopBeacon(CommandResult commandResult) {
                LogUtils.logError("seeklaneSensorController.stopBeacon()");
                seeklaneSensorController.stopBeaconScan(commandResult);
            }
        });
        // 传感器数据转给地图
        seeklaneSensorController.setSensorDataListener(new SeeklaneSensorController.SensorDataListener() {
            @Override
            public void onGpsData(Geolocation geolocation) {
                LogUtils.logError("seeklaneSensorController.onGpsData()");
                contentWebView.onGpsDataUpdate(geolocation);
            }

            @Override
            public void onBeaconData(SBeacon sBeacon) {
                LogUtils.logError("seeklaneSensorController.onBeaconData()");
                contentWebView.onBeaconDataUpdate(sBeacon);
            }

            @Override
            public void onStatusChange(BeaconStatus beaconStatus) {
                LogUtils.logError("seeklaneSensorController.onStatusChange()");
                contentWebView.onBeaconStatusChange(beaconStatus);
            }

            @Override
            public void onSignalChange(SignalStatus signalStatus) {

            }
        });
    }


    /**
     * Forwards permission results to the sensor controller; if initView failed before creating it,
     * the results are dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (seeklaneSensorController != null) {
            seeklaneSensorController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Lets the sensor controller react to the fragment resuming; the null check covers an initView
     * that failed before creating it.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logError("GpsSimpleActivity onResume");
        if (seeklaneSensorController != null) {
            seeklaneSensorController.onResume();
        }


    }
}
