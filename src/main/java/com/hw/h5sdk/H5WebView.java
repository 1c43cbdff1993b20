/*
 * Hosts an embedded web page and connects it to native features: scanning, location, indoor and
 * outdoor navigation, Bluetooth prompts, image picking, payments and host callbacks. The page
 * calls native code through the JsBridge exposed as "android". Native results go back by loading
 * javascript: URLs that call global page functions. Location fixes and EventBus events pass
 * through the shared Handler before reaching the page. Scanner and chooser results come back only
 * if the host Activity forwards its onActivityResult to setScanResult. initWebView must run before
 * the page can use any bridge method.
 */
package com.hw.h5sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.hw.h5sdk.event.StateHolder;
import com.hw.h5sdk.inteface.H5Callback;
import com.hw.h5sdk.ui.NewSelectParkingActivity;
import com.hw.h5sdk.utils.JsonUtil;
import com.hw.h5sdk.view.CustomDialog;
import com.iflytek.cloud.SpeechUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class H5WebView extends WebView {
    /**
     * Both constructors write the static context field, so every instance uses the context of the
     * most recently constructed view; the many casts to Activity require that context to be an
     * Activity.
     */
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Static and shared by all instances; used for intents, permission checks, dialogs and the
     * Geocoder.
     */
    private static Context context;

    String url;

    Button btn_change;
    TextView tv_path;
    String path = "https://www.vendor.example/test/h5/index.html#/";
    /**
     * Pending file-chooser callbacks; each one is answered once and then set to null so the next
     * chooser starts from a clean state.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code shared by openImageChooserActivity and setScanResult, which use it to recognise
     * the chooser's result.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;


    //请求扫描结果的响应
    public void setScanResult(int requestCode, int resultCode, Intent data) {
        // Handles two kinds of result in turn: the scanner (request 1028, started by qrCode) and
        // the image chooser (FILE_CHOOSER_RESULT_CODE). Any exception is logged and swallowed, so
        // a bad result never reaches the host.
        try {
            // 1028 is the request code that qrCode passes to startActivityForResult for the
            // scanner.
            if (requestCode == 1028) {
                if (null == data) {
                    return;
                }

                // The scanner activity returns its decoded text in the "qrcode_result" extra.
                String result = data.getStringExtra("qrcode_result");
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                LogUtils.logError("扫码结果：" + result);
                // url is the value the page passed to qrCode; without it the scan cannot be
                // checked.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("JS url错误");
                    return;
                }

                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showToast("扫码结果为空");
                    return;
                }
                // Accepts a scan only if it contains the page-supplied url anywhere in it. For
                // example, url "abc" accepts a scan of "xyzabc123" and rejects "xyz".
                if (result.indexOf(url) < 0) {
                    ToastUtils.showToast("二维码不可用");
                    return;
                }

                // The scan is quoted as a JS string literal so that its text cannot break out of
                // the QRCode_BACK(...) call.
                loadUrl("javascript:QRCode_BACK(" + jsStringLiteral(result) + ")");
            }

            // After a scanner result this returns here, because 1028 is not the chooser code.
            if (requestCode != FILE_CHOOSER_RESULT_CODE) {
                return;
            }
            if (uploadMessage != null || uploadMessageAboveL != null) {
                // Only the single-Uri callback uses this value; the array callback is answered by
                // onActivityResultAboveL, which reads the Intent itself.
                Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
                // The array callback takes precedence when both callbacks are set.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("掃碼異常:" + e.getMessage());
        }
    }

    public void setScanResult(String result) {


    }

    public void getLocation(H5Callback callback) {

    }

    public boolean wxPaying;

    public boolean isWxPaying() {
        return wxPaying;
    }

    public void setWxPaying(boolean wxPaying) {
        this.wxPaying = wxPaying;
    }


    /**
     * Initialises the speech library with an "appid=" parameter built from the app_id string
     * resource; it needs the Application instance.
     */
    public void initApplication(Application application) {
        SpeechUtility.createUtility(application, "appid=" + application.getString(R.string.app_id));
    }

    /**
     * Configures settings, clients, the JS bridge and cookies, then loads url and registers for
     * EventBus. childWebView is the separate view used for the payment page routed below, and it
     * is made visible on demand.
     */
    public void initWebView(String url, WebView childWebView) {
        WebSettings webSettings = getSettings();

        //enable Javascript脚本
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setTextZoom(100);


        // Supplies onShowFileChooser so that file inputs on the page open the image chooser.
        setWebChromeClient(new UploadChromeClient());

        // On Lollipop and later this lets the page's third-party cookies be stored for this view.
        setAcceptThirdPartyCookies();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some HTTP subresources load on HTTPS pages instead of
            // blocking all of them.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }


        webSettings.setJavaScriptEnabled(true); // 启用javascript
        webSettings.setDomStorageEnabled(true); // 开启DOM storage API功能
        webSettings.setDatabaseEnabled(true);  //开启database storage API功能
        webSettings.setLoadWithOverviewMode(true); // 布局相关
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false); //关闭application Cache功能
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);

        // File access is allowed, but file: pages may not read other files or cross origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Page scripts reach JsBridge as window.android. Its methods run on a WebView background
        // thread, not the UI thread.
        addJavascriptInterface(new JsBridge(), "android");
        // Clears every stored cookie each time the view is initialised, so sessions from earlier
        // loads do not carry over.
        CookieManager.getInstance().removeAllCookie();
        // Removes any interface registered under that name on this view.
        removeJavascriptInterface("AMapAndroidLoc");

        // Every navigation is handled here and the method always returns true, except when the
        // payment interception throws. Other URLs are loaded explicitly with loadUrl.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logError("URL:" + url);


                try {
                    // HTTP(S) URLs are first offered to the payment SDK's PayTask, which returns
                    // true when it recognises a payment page and takes it over.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        PayTask task = new PayTask((Activity) context);
                        // The SDK reports the result later through this callback; the return URL
                        // is loaded on the UI thread because WebView methods must run there.
                        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel result) {
                                // 支付结果返回
                                final String url = result.getReturnUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.loadUrl(url);
                                        }
                                    });
                                }
                            }
                        });

                        // 判断是否成功拦截
                        if (isIntercepted) {
                            // Once intercepted, the page does not load the URL itself.
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a non-Activity context in the cast, hands the URL back
                    // to the WebView's default loading.
                    return false;
                }

                // Payment-page URLs open in the child WebView with a Referer header. The payment
                // server checks that header, and the child view keeps the main page intact
                // underneath.
                if (url.contains("https://wx.tenpay.com")) {

                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://www.vendor.example");
                    childWebView.setVisibility(VISIBLE);
                    WebSettings webSettings = childWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    childWebView.loadUrl(url, extraHeaders);
                    // The child client opens app-scheme links through an external ACTION_VIEW
                    // intent and loads every other URL inside the child.
                    childWebView.setWebViewClient(new WebViewClient() {
                        @Override

                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            LogUtils.logError("--------" + url);
                            if (url.startsWith("weixin://") && !wxPaying) {
                                wxPaying = true;
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            } else {
                                view.loadUrl(url);
                            }


                            return true;
                        }
                    });
                    return true;
                } else if (url.startsWith("tel")) {
                    // tel: links open the dialler with the number filled in. If CALL_PHONE is not
                    // granted, the permission is requested with code 1 and nothing is dialled, so
                    // the user must tap again.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        context.startActivity(intent);
                    }
                    return true;


                } else {
                    // Any other URL loads in this view, and true is returned afterwards so the
                    // WebView does not load it a second time.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        loadUrl(url);

        // The guard prevents a double registration, which EventBus rejects; onAttachedToWindow
        // performs the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on detach so that a detached view stops receiving events; a later attach
     * registers it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Receives onBack, onUserData and onCallBack from the bridge; getUserData and callBack need it
     * set before the page calls them.
     */
    public H5Callback h5Callback;

    public void setH5Callback(H5Callback h5Callback) {
        this.h5Callback = h5Callback;
    }

    public final void setAcceptThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }

    public LocationHelper locationUtil;
    /**
     * Converts each location outcome into one JSON shape (latitude, longitude, province,
     * city_name, cityCode, errorMsg, errorCode) and sends it to the handler as what 1. The handler
     * then passes it to the page's AMAP_LOCATION_BACK.
     */
    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is reported as errorCode -1 with empty location fields.
            if (amapLocation == null) {
                ToastUtils.showToast("定位网络异常");
                Map<String, Object> map = new HashMap<>();
                map.put("latitude", "");
                map.put("longitude", "");
                map.put("province", "");
                map.put("city_name", "");
                map.put("cityCode", "");
                map.put("errorMsg", "定位网络异常");
                map.put("errorCode", -1);
                JSONObject jsonObject = JsonUtil.mapToJson(map);
                Message msg = Message.obtain();
                msg.obj = jsonObject;
                msg.what = 1;
                handler.sendMessage(msg);
                LogUtils.logError("定位错误Json字符串:" + jsonObject.toString());
                LogUtils.logError("amapLocation is null!");
                return;
            } else if (amapLocation.getErrorCode() != 0) {
                ToastUtils.showToast("定位网络异常");
                Map<String, Object> map = new HashMap<>();
                map.put("latitude", "");
                map.put("longitude", "");
                map.put("province", "");
                map.put("city_name", "");
                map.put("cityCode", "");
                map.put("errorMsg", amapLocation.getErrorInfo());
                map.put("errorCode", amapLocation.getErrorCode());
                JSONObject jsonObject = JsonUtil.mapToJson(map);
                Message msg = Message.obtain();
                msg.obj = jsonObject;
                msg.what = 1;

                handler.sendMessage(msg);

                LogUtils.logError("定位错误Json字符串:" + jsonObject.toString());
                LogUtils.logError("amapLocation has exception errorCode:" + amapLocation.getErrorCode() + "--" + amapLocation.getErrorInfo());
                return;

            } else {
                // A successful fix is reported with errorCode 0 and the coordinates as numbers.
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();
                String province = amapLocation.getProvince();
                String cityName = amapLocation.getCity();
                String cityCode = amapLocation.getAdCode();//城市编码
                LogUtils.logError("城市名0" + cityName);
                // When the SDK gives no city name, the Geocoder lookup in getAddress supplies it;
                // it may return an empty string.
                if (TextUtils.isEmpty(cityName)) {
                    cityName = getAddress(latitude, longitude);
                    LogUtils.logError("城市名1" + cityName);
                }

                Map<String, Object> map = new HashMap<>();
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("province", province);
                map.put("city_name", cityName);
                map.put("cityCode", cityCode);
                map.put("errorMsg", "");
                map.put("errorCode", 0);
                JSONObject jsonObject = JsonUtil.mapToJson(map);
                // The JSON goes through the Handler rather than straight to loadUrl, so the page
                // is called on the Handler's looper thread.
                Message msg = Message.obtain();
                msg.obj = jsonObject;
                msg.what = 1;
                handler.sendMessage(msg);
                LogUtils.logError("Json字符串:" + jsonObject.toString());
            }

        }
    };

    /**
     * Creates the LocationHelper lazily, once per view, and sets the listener again on every call
     * before starting.
     */
    public void startToLocation() {
        if (locationUtil == null) {
            locationUtil = new LocationHelper(context);
        }
        LogUtils.logError("开始定位");
        locationUtil.setLocationListener(aMapLocationListener);
        locationUtil.startLocation();
    }

    public void showBluetoothDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bluetooth, null);

        // The dialog is built once and cached. Later calls dismiss it if it is showing and then
        // show it again, so only one copy is ever on screen.
        if (privacyDialog == null) {
            privacyDialog = builder.cancelTouchout(false)
                    .view(view)
                    .widthDimenRes(R.dimen.dialog_width_2)
                    .style(R.style.Dialog)
                    .addViewOnclick(R.id.tv_open_bluetooth, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Asks the system to turn Bluetooth on, with request code 1, and
                            // closes the dialog.
                            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            ((Activity) context).startActivityForResult(enableBluetooth, 1);
                            privacyDialog.dismiss();

                        }
                    })
                    .addViewOnclick(R.id.tv_close, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            privacyDialog.dismiss();
                        }
                    }).build();

        } else {
            if (privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
        }
        // Must run on the UI thread, which is why the bridge methods post it through
        // runOnUiThread.
        privacyDialog.show();
    }


    Dialog privacyDialog;

    /**
     * Returns the locality of the first Geocoder match for the coordinates, or "" when the lookup
     * fails or finds nothing.
     */
    public String getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> list = null;
        try {
            // Asks for at most one result; an IOException leaves list null, which gives "".
            list = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String address = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                address += list.get(i).getLocality();
            }
        }
        return address;
    }

    /**
     * Runs on the main thread through EventBus. Mode 1 maps to Handler what 2 (TagVehicleBack) and
     * mode 2 to what 3 (unlock).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateHolder event) {
        Message msg = Message.obtain();
        if (event.getMode() == 1) {
            msg.obj = event.getLabel();
            msg.what = 2;
        } else if (event.getMode() == 2) {
            msg.obj = event.getLabel();

            msg.what = 3;
        }
        // Any other mode, such as the 3 and 4 posted by the bridge, leaves what at 0, and the
        // handler ignores that message.
        handler.sendMessage(msg);
    }


    /**
     * Methods the page calls as window.android.name(...). Most of them pass the page's JSON string
     * unchanged to a native screen as the "json" extra.
     */
    public class JsBridge {
        /**
         * 跳转GPS导航
         */

        @JavascriptInterface
        public void startAmapNavi(String json) {
            // Gson quotes and escapes the string, so the log shows the raw JSON as a string
            // literal.
            LogUtils.logError(new Gson().toJson(json));
            Intent intent = new Intent(context, GPSNavActivity.class);
            intent.putExtra("json", json);
            context.startActivity(intent);
            Log.e("跳转GPS ", "json:" + json);

        }

        /**
         * 跳转室内导航
         */
        @JavascriptInterface
        public void startIndoorNavi(String json) {
            // serviceType 0 here, while the Bluetooth-gated searches below use 1.
            Intent intent = new Intent(context, DMapIndoorNavActivity.class);
            intent.putExtra("json", json);
            intent.putExtra("serviceType", 0);
            context.startActivity(intent);
            Log.e("跳转室内导航1 ", "json:" + json);
        }

        /**
         * 跳转扫码
         */
        @JavascriptInterface
        public void qrCode(String url) {
            Log.e("扫码 ", "url:" + url);
            // Kept for setScanResult, which only accepts a scan that contains this url.
            H5WebView.this.url = url;


            // Without CAMERA permission this only requests it with code 1, so the page must call
            // qrCode again after the grant.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // The scanner's result returns with 1028, which the host must forward to
                // setScanResult.
                Intent intent = new Intent(context, CaptureActivity.class);
                ((Activity) context).startActivityForResult(intent, 1028);
            }


        }


        /**
         * 寻找爱车
         */
        @JavascriptInterface
        public void searchCar(String json) {
            LogUtils.logErrorWithTag("寻找爱车", json);

            try {
                // If Bluetooth is off, the prompt dialog is shown on the UI thread instead of
                // navigating. A device with no adapter throws here and lands in the catch.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    ((Activity) context).runOnUiThread(H5WebView.this::showBluetoothDialog);
                } else {
                    Intent intent = new Intent(context, DMapIndoorNavActivity.class);
                    intent.putExtra("json", json);
                    intent.putExtra("state", 1);
                    intent.putExtra("navType", 1);
                    intent.putExtra("serviceType", 1);
                    // The JSON is parsed before startActivity, so malformed JSON shows the error
                    // toast and nothing is launched.
                    JSONObject jsonObject = new JSONObject(json);
                    String floorName = jsonObject.optString("floorName");
                    String placeNo = jsonObject.optString("placeNo");
                    String locationMode = jsonObject.optString("locationMode");
                    // The indoor screen reads these extras when the json has no floor or parkingNumber.
                    intent.putExtra("floorName", floorName);
                    intent.putExtra("placeNo", placeNo);
                    context.startActivity(intent);
                    Log.e("floorName ", "floorName:" + floorName + "  placeNo:" + placeNo);
                    Log.e("跳转室内导航2 ", "json:" + json);
                }


            } catch (Exception e) {
                ToastUtils.showToast("异常");
            }

        }

        /**
         * 导航到标记位置
         */
        @JavascriptInterface
        public void naviToMarkedPosition(String json) {
            try {
                LogUtils.logError("收到");
                // Same Bluetooth gate as searchCar.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    ((Activity) context).runOnUiThread(H5WebView.this::showBluetoothDialog);
                } else {
                    Intent intent = new Intent(context, DMapIndoorNavActivity.class);
                    intent.putExtra("json", json);
                    intent.putExtra("type", 3);
                    intent.putExtra("serviceType", 1);
                    // floorName and placeNo are read here only for logging. Parsing before
                    // startActivity still means invalid JSON prevents the launch.
                    JSONObject jsonObject = new JSONObject(json);
                    String floorName = jsonObject.optString("floorName");
                    String placeNo = jsonObject.optString("placeNo");
                    context.startActivity(intent);
                    Log.e("floorName ", "floorName:" + floorName + "  placeNo:" + placeNo);
                    Log.e("跳转室内导航3 ", "json:" + json);
                }

            } catch (Exception e) {
                ToastUtils.showToast("异常");
            }

        }

        /**
         * Starts the asynchronous fix; the result reaches the page later through
         * AMAP_LOCATION_BACK, not as a return value.
         */
        @JavascriptInterface
        public void startLocation() {
            startToLocation();
        }

        /**
         * 下一站
         */
        @JavascriptInterface
        public void lookingForExport(String json) {
            LogUtils.logErrorWithTag("下一站", json);
            // Opens the parking selection screen with type 0 and the page's JSON.
            Intent intent = new Intent(context, NewSelectParkingActivity.class);
            intent.putExtra("json", json);
            intent.putExtra("type", 0);
            context.startActivity(intent);

        }

        /**
         * 通过EventBus转发MQTT通知
         */
        @JavascriptInterface
        public void mqttNotice(String json) {
            // Mode 3 carries the JSON to other EventBus subscribers; this view's onEvent ignores
            // mode 3.
            StateHolder stateHolder = new StateHolder();
            stateHolder.setMode(3);
            stateHolder.setLabel(json);
            EventBus.getDefault().post(stateHolder);
        }

        /**
         * 通知宿主App执行返回操作
         */
        @JavascriptInterface
        public void backToApp(String json) {
            LogUtils.logError("返回键-");
            // Does nothing when no host callback is set.
            if (h5Callback != null) {
                h5Callback.onBack(json);
            }

        }

        /**
         * 通过EventBus发送锁状态查询
         */
        @JavascriptInterface
        public void getLockStatus(int count) {
            StateHolder stateHolder = new StateHolder();
            stateHolder.setMode(4);
            stateHolder.setCount(count);
            EventBus.getDefault().post(stateHolder);
        }


        /**
         * 将H5传来的用户信息交给宿主
         */
        @JavascriptInterface
        public void getUserData(String jsonString) {
            LogUtils.logError("用户信息(SDK)" + jsonString);
            // Passes the user JSON to the host unchanged.
            h5Callback.onUserData(jsonString);
        }

        @JavascriptInterface
        public void callBack(String data) {
            LogUtils.logError("和第三方APP传数据" + data);
            // Passes the page's data to the host unchanged.
            h5Callback.onCallBack(data);

        }

        /**
         * 查看发票
         */
        @JavascriptInterface
        public void queryInvoice(String invoicePdfUrl) {
            LogUtils.logError("查看发票" + invoicePdfUrl);
            // Opens the invoice viewer with the URL the page supplied.
            Intent intent = new Intent(context, QueryInvoiceImageActivity.class);
            intent.putExtra("invoicePdfUrl", invoicePdfUrl);
            context.startActivity(intent);


        }


    }

    /**
     * Keeps the file callback and starts the image chooser; the result comes back through
     * setScanResult and onActivityResultAboveL.
     */
    public class UploadChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileParams) {
            // Saves the callback so the chooser result can be delivered to the page later.
            uploadMessageAboveL = filePath;
            openImageChooserActivity();
            // Returning true commits this code to call filePath exactly once, which
            // onActivityResultAboveL does.
            return true;
        }

    }

    /**
     * Builds a double-quoted JS string literal with JSON escaping. Each % becomes \x25 so that
     * percent-decoding of the javascript: URL cannot change the text. For example, a%22b becomes
     * "a\x2522b", which JS reads back as a%22b.
     */
    private static String jsStringLiteral(String value) {
        return JSONObject.quote(value).replace("%", "\\x25");
    }

    /**
     * Offers only images, through the system chooser, tagged with FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity) context).startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * Turns a chooser result into the Uri array for the page, then sends it and clears the
     * callback.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }

        // Stays null when the user cancels or no Intent comes back; passing null tells the WebView
        // that no file was chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item pick arrives as ClipData, giving one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data Uri, when present, replaces any ClipData list, so the result then
                // has exactly one entry.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * view. Every message it handles ends in a loadUrl call into the page.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // what 1 carries a location JSONObject from the listener.
            if (msg.what == 1) {

                LogUtils.logError("定位-----------");
                JSONObject jsonObject = (JSONObject) msg.obj;
                loadUrl("javascript:AMAP_LOCATION_BACK(" + jsStringLiteral(jsonObject.toString()) + ")");

            } else if (msg.what == 2) {
                // what 2 comes from onEvent for mode 1.
                String string = (String) msg.obj;
                loadUrl("javascript:TagVehicleBack(" + jsStringLiteral(string) + ")");
                LogUtils.logError("收到标记车位命令:" + string);
            } else if (msg.what == 3) {
                // what 3 comes from onEvent for mode 2 and calls the page's unlock function.
                String string = (String) msg.obj;
                LogUtils.logErrorWithTag("降锁", string);
                loadUrl("javascript:unlock(" + jsStringLiteral(string) + ")");
                LogUtils.logError("收到降锁命令:" + string);
            }
            // Returning false lets Handler.handleMessage run as well, and that method is not
            // overridden here.
            return false;
        }
    });

}
