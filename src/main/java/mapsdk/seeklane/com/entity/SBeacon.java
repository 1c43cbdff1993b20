package mapsdk.seeklane.com.entity;

/**
 * One beacon heard in a scan, read from its iBeacon frame.
 */
public class SBeacon {
    public String uuid;
    public int major;
    public int minor;
    /** Signal strength received, in dBm. */
    public int rssi;
    /** Strength the beacon says it gives at 1 m, in dBm. */
    public int txPower;
    public String mac;
    public long timestamp;

    public SBeacon(String uuid, int major, int minor, int rssi, int txPower, String mac, long timestamp) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.txPower = txPower;
        this.mac = mac;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "SBeacon{uuid=" + uuid + ", major=" + major + ", minor=" + minor + ", rssi=" + rssi
                + ", txPower=" + txPower + ", mac=" + mac + "}";
    }
}
