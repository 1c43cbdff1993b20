// Stand-in for AMap's location client (AMap location SDK, not served by any registry here):
// takes one fix from Android's LocationManager (the last known one, else the next one from an
// enabled GPS or network provider), names its province, city and area code with Android's
// Geocoder where that answers, and reports it as an AMapLocation on the main thread; without
// permission or an enabled provider it reports an AMapLocation with an error code and text.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private LocationListener pending;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            post(new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限"));
            return;
        }
        String provider = null;
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager != null && locationManager.isProviderEnabled(name)) {
                Location last = locationManager.getLastKnownLocation(name);
                if (last != null) {
                    post(toAMapLocation(last));
                    return;
                }
                if (provider == null) {
                    provider = name;
                }
            }
        }
        if (provider == null) {
            post(new AMapLocation(AMapLocation.ERROR_CODE_NO_PROVIDER, "定位服务未开启"));
            return;
        }
        pending = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                stopLocation();
                deliver(toAMapLocation(location));
            }
        };
        locationManager.requestLocationUpdates(provider, 1000L, 0f, pending, Looper.getMainLooper());
    }

    public void stopLocation() {
        if (pending != null) {
            locationManager.removeUpdates(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private AMapLocation toAMapLocation(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        try {
            List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                location.setProvince(address.getAdminArea());
                location.setCity(address.getLocality());
                // The nearest area code Android's Geocoder gives.
                location.setAdCode(address.getPostalCode());
            }
        } catch (Exception e) {
            // No geocoder answer: the fix is reported without its place names.
        }
        return location;
    }

    private void post(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
