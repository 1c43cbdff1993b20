package mapsdk.seeklane.com.entity;

/**
 * A change of the beacon signal: 1 beacons heard, 0 none.
 */
public class SignalStatus {
    public int from;
    public int to;

    public SignalStatus(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
