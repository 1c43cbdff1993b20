package mapsdk.seeklane.com.entity;

/**
 * A change of the Bluetooth state the beacon scan rests on: 1 open, 0 closed.
 */
public class BeaconStatus {
    public int from;
    public int to;

    public BeaconStatus(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
