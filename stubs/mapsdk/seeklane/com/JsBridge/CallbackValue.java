// Stand-in for the indoor map SDK's JsBridge.CallbackValue (outside SDK, served by no registry):
// the success / fail / complete answer handed back to the map page, serialised with Gson.
package mapsdk.seeklane.com.JsBridge;

public class CallbackValue {
    public String success;
    public String fail;
    public String complete;

    public CallbackValue(String success, String fail, String complete) {
        this.success = success;
        this.fail = fail;
        this.complete = complete;
    }
}
