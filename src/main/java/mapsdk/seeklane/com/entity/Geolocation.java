/*
 * Copies one android.location.Location into public fields at construction time, so later changes
 * to the Location do not reach it. toString prints every field for logging.
 */
package mapsdk.seeklane.com.entity;

import android.location.Location;

/**
 * One position fix from the location sensor, handed on to the map.
 */
public class Geolocation {
    public double latitude;
    public double longitude;
    public double altitude;
    /**
     * Horizontal accuracy radius in metres, 0 when the fix carries none.
     */
    public float accuracy;
    /**
     * Metres per second. Bearing is in degrees, and both are 0 when not reported.
     */
    public float speed;
    public float bearing;
    public String provider;
    /**
     * Fix time in milliseconds since the Unix epoch, UTC.
     */
    public long timestamp;

    public Geolocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        bearing = location.getBearing();
        provider = location.getProvider();
        timestamp = location.getTime();
    }

    @Override
    public String toString() {
        return "Geolocation{provider=" + provider + ", latitude=" + latitude + ", longitude=" + longitude
                + ", altitude=" + altitude + ", accuracy=" + accuracy + ", speed=" + speed
                + ", bearing=" + bearing + ", timestamp=" + timestamp + "}";
    }
}
