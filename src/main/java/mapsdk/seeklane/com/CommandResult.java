package mapsdk.seeklane.com;

/**
 * One answer to a call made to the map, or to a request the map made of the app, as a JSON string.
 */
public interface CommandResult {
    void onCommandResult(String result);
}
