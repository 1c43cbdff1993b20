/*
 * Exercises H5WebView inside a bare activity: how it routes links, what it sends back to the page,
 * and how activity results reach it. setUp calls initWebView with a page address and a hidden
 * child WebView, then takes the bridge the page calls as android. Replies to the page show up as
 * javascript: URLs loaded into the web view, and pageArgument parses the last one back into its
 * string argument. Results the host activity would get are passed in directly through
 * setScanResult: 1028 for scans, 10000 for the file chooser.
 */
package com.hw.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class H5WebViewTest {
    private static final String PAGE = "https://page.example/h5/index.html";

    private Activity activity;
    private H5WebView webView;
    private WebView childWebView;
    private H5WebView.JsBridge bridge;

    /** A geocoder that names every position Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setPostalCode("518000");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new H5WebView(activity, null);
        childWebView = new WebView(activity);
        childWebView.setVisibility(View.GONE);
        webView.initWebView(PAGE, childWebView);
        bridge = (H5WebView.JsBridge) shadowOf(webView).getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        // The default EventBus is shared across tests; unregistering here keeps one test's view
        // from receiving another test's events.
        EventBus.getDefault().unregister(webView);
    }

    private void grant(String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The string argument of the page function the last javascript: url called. */
    private String pageArgument(String function) throws Exception {
        String js = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:" + function + "(";
        assertTrue(js, js.startsWith(prefix) && js.endsWith(")"));
        // The argument is written as a JavaScript string literal with % escaped as \x25; putting %
        // back and wrapping the literal in brackets lets JSONArray parse it, so fee=100\x25
        // becomes fee=100%.
        String literal = js.substring(prefix.length(), js.length() - 1).replace("\\x25", "%");
        return new JSONArray("[" + literal + "]").getString(0);
    }

    private boolean follow(String url) {
        // Asks the installed client whether it handles the URL itself; true means the web view
        // does not load it on its own.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void payLinksGoToAlipayUnpaidOrToTheWeChatChildView() {
        // An Alipay cashier link is handled by the client; since it carries no return URL, the
        // main page is not navigated.
        assertTrue(follow("https://mclient.alipay.com/cashier/mobilepay.htm?order=42"));
        idle();
        // Unpaid: no return url, so the page stays where it was.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        String wxPage = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=7";
        // A WeChat pay page opens in the child view with a Referer header, while the main page
        // keeps its URL.
        assertTrue(follow(wxPage));
        assertEquals(View.VISIBLE, childWebView.getVisibility());
        assertEquals(wxPage, shadowOf(childWebView).getLastLoadedUrl());
        assertEquals("https://www.vendor.example", shadowOf(childWebView).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        WebViewClient child = shadowOf(childWebView).getWebViewClient();
        // In the child, a weixin: link becomes a VIEW intent and marks a WeChat payment as in
        // progress; other links load in the child.
        assertTrue(child.shouldOverrideUrlLoading(childWebView, "weixin://wap/pay?prepayid=7"));
        Intent wx = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals("weixin://wap/pay?prepayid=7", wx.getDataString());
        assertTrue(webView.isWxPaying());
        child.shouldOverrideUrlLoading(childWebView, "https://wx.tenpay.com/done");
        assertEquals("https://wx.tenpay.com/done", shadowOf(childWebView).getLastLoadedUrl());
    }

    @Test
    public void telCallsOnlyWithThePhonePermissionAndOtherLinksLoadInPlace() {
        // Without CALL_PHONE a tel: link only asks for the permission; Robolectric records the
        // request as one started intent, and nothing else is started.
        assertTrue(follow("tel:10086"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grant(Manifest.permission.CALL_PHONE);
        assertTrue(follow("tel:10086"));
        // Once the permission is granted, the same link opens the dialer with the same tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // An ordinary link loads in the main view and leaves the child hidden.
        assertTrue(follow("https://page.example/h5/order.html"));
        assertEquals("https://page.example/h5/order.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, childWebView.getVisibility());
    }

    @Test
    public void aSecondInitAndTheHostsEndLeaveNoSubscriber() {
        // The view is initialised twice and its host then destroyed; no EventBus registration may
        // remain.
        webView.initWebView(PAGE, childWebView);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        host.get().setContentView(webView);
        host.destroy();
        assertFalse(EventBus.getDefault().isRegistered(webView));
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void startLocationSendsTheFixWithItsPlaceToThePage() throws Exception {
        // A GPS position at a known point; the Shenzhen geocoder supplies the place fields.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        bridge.startLocation();
        idle();

        // errorCode 0 marks success; latitude and longitude come as numbers, and cityCode carries
        // the geocoder's postal code.
        JSONObject json = new JSONObject(pageArgument("AMAP_LOCATION_BACK"));
        assertEquals(0, json.getInt("errorCode"));
        assertEquals(22.5431, json.getDouble("latitude"), 1e-9);
        assertEquals(114.0579, json.getDouble("longitude"), 1e-9);
        assertEquals("广东省", json.getString("province"));
        assertEquals("深圳市", json.getString("city_name"));
        assertEquals("518000", json.getString("cityCode"));
    }

    @Test
    public void startLocationWithoutPermissionSendsTheErrorFields() throws Exception {
        // Without the location permission the reply still holds every field: a non-zero errorCode,
        // a message and empty strings for position and place, along with a toast.
        bridge.startLocation();
        idle();

        JSONObject json = new JSONObject(pageArgument("AMAP_LOCATION_BACK"));
        assertTrue(json.getInt("errorCode") != 0);
        assertTrue(json.getString("errorMsg").length() > 0);
        assertEquals("", json.getString("latitude"));
        assertEquals("", json.getString("city_name"));
        assertEquals("定位网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeScansAfterTheCameraPermissionAndAcceptsOnlyTheExpectedUrl() throws Exception {
        // Without the camera permission qrCode only asks for it; the request shows up as exactly
        // one started-for-result intent.
        bridge.qrCode("https://park.example/lot");
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        grant(Manifest.permission.CAMERA);
        bridge.qrCode("https://park.example/lot");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1028, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The % in this code checks that the page argument comes out unchanged after escaping.
        String code = "https://park.example/lot?id=7&fee=100%";
        webView.setScanResult(1028, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", code));
        assertEquals(code, pageArgument("QRCode_BACK"));

        // A code under another address is refused with a toast, and the page still shows the
        // previous result.
        webView.setScanResult(1028, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", "https://other.example/x"));
        assertEquals("二维码不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(code, pageArgument("QRCode_BACK"));

        // After an empty expected URL, any scan result is refused with a different toast.
        bridge.qrCode("");
        webView.setScanResult(1028, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", code));
        assertEquals("JS url错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserHandsThePickedImagesBack() {
        final Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        };
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", target.getType());

        Uri one = Uri.parse("content://media/images/1");
        Uri two = Uri.parse("content://media/images/2");
        // A single pick arrives as the intent's data, several as ClipData, passed on in order.
        webView.setScanResult(10000, Activity.RESULT_OK, new Intent().setData(one));
        assertEquals(1, picked[0].length);
        assertEquals(one, picked[0][0]);

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        Intent both = new Intent();
        ClipData clip = ClipData.newRawUri("images", one);
        clip.addItem(new ClipData.Item(two));
        both.setClipData(clip);
        webView.setScanResult(10000, Activity.RESULT_OK, both);
        assertEquals(2, picked[0].length);
        assertEquals(two, picked[0][1]);

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // A cancelled choice passes null to the callback.
        webView.setScanResult(10000, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void queryInvoiceShowsTheInvoiceWithBack() {
        String invoice = "https://invoice.example/2024/0001.png";
        // queryInvoice opens QueryInvoiceImageActivity; its content root holds the back view as
        // child 0 and the WebView showing the address as child 1.
        bridge.queryInvoice(invoice);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryInvoiceImageActivity.class.getName(), intent.getComponent().getClassName());

        QueryInvoiceImageActivity invoiceActivity = Robolectric.buildActivity(QueryInvoiceImageActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) invoiceActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(invoice, shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
        root.getChildAt(0).performClick();
        assertTrue(invoiceActivity.isFinishing());
    }
}
