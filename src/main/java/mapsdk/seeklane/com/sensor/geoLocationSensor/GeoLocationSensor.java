/*
 * Collects location fixes from Android's LocationManager and passes each one to a GeoDataListener.
 * start asks for every enabled provider that matches the criteria, except the passive one, and
 * registers a single listener with each provider. stop and destroy unregister that listener, and
 * destroy also clears the receiver. Accuracy and power settings change the criteria, which are
 * read only at the next start.
 */
package mapsdk.seeklane.com.sensor.geoLocationSensor;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

import mapsdk.seeklane.com.CommandResult;
import mapsdk.seeklane.com.entity.Geolocation;

/**
 * Location updates from Android's LocationManager, from every enabled provider that meets the
 * accuracy and power asked for. Each fix goes to the GeoDataListener.
 */
public class GeoLocationSensor {
    /**
     * Smallest time between updates per provider. The distance threshold passed with it is 0, so
     * any movement qualifies.
     */
    private static final long MIN_TIME_MS = 1000;

    private final LocationManager locationManager;
    private final Criteria criteria = new Criteria();
    private GeoDataListener geoDataListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (geoDataListener != null) {
                // With several providers registered, fixes from each arrive here mixed together,
                // and provider tells them apart.
                geoDataListener.onChange(new Geolocation(location));
            }
        }
    };

    public GeoLocationSensor(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start(CommandResult callback) {
        // The true argument limits the list to providers that are currently enabled.
        List<String> providers = locationManager.getProviders(criteria, true);
        // The passive provider only relays fixes other apps request, so it is left out.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            CommandResult.answer(callback, "fail", "没有可用的定位方式");
            return;
        }
        try {
            for (String provider : providers) {
                // The main looper delivers onLocationChanged on the UI thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, locationListener,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A permission failure partway through the loop would leave earlier providers
            // registered, and this removes them.
            locationManager.removeUpdates(locationListener);
            CommandResult.answer(callback, "fail", "没有定位权限");
            return;
        }
        CommandResult.answer(callback, "success", "定位已开启");
    }

    public void stop(CommandResult callback) {
        locationManager.removeUpdates(locationListener);
        // Answers success even when no updates were registered.
        CommandResult.answer(callback, "success", "定位已关闭");
    }

    /** Criteria.ACCURACY_FINE or ACCURACY_COARSE. */
    public void setAccuracy(int accuracy) {
        criteria.setAccuracy(accuracy);
    }

    /** Criteria.POWER_LOW, POWER_MEDIUM or POWER_HIGH. */
    public void setPower(int power) {
        criteria.setPowerRequirement(power);
    }

    public void destroy() {
        locationManager.removeUpdates(locationListener);
        // Clearing the receiver drops any fix already queued on the main looper.
        geoDataListener = null;
    }

    public void setGeoDataListener(GeoDataListener listener) {
        geoDataListener = listener;
    }

    public interface GeoDataListener {
        void onChange(Geolocation location);
    }
}
