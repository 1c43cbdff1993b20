// Stand-in for the indoor map SDK's BeaconListener (outside SDK, served by no registry):
// the map page asks the app to start or stop its beacon scan.
package mapsdk.seeklane.com.SInterface;

import mapsdk.seeklane.com.CommandResult;

public interface BeaconListener {
    void startBeacon(CommandResult commandResult);

    void stopBeacon(CommandResult commandResult);
}
