// Stand-in for the indoor map SDK's GeoLocationListener (outside SDK, served by no registry):
// the map page asks the app to start or stop its location updates.
package mapsdk.seeklane.com.SInterface;

import mapsdk.seeklane.com.CommandResult;

public interface GeoLocationListener {
    void startLocation(CommandResult commandResult);

    void stopLocation(CommandResult commandResult);
}
