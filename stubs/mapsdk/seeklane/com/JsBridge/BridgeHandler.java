// Stand-in for the indoor map SDK's JsBridge.BridgeHandler (outside SDK, served by no registry):
// handles one message the map page sends under a bound name; the answer goes back through
// the CommandResult.
package mapsdk.seeklane.com.JsBridge;

import mapsdk.seeklane.com.CommandResult;

public interface BridgeHandler {
    void handler(String data, CommandResult commandResult);
}
