package mapsdk.seeklane.com;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer to a call made to the map, or to a request the map made of the app, as a JSON string.
 */
public interface CommandResult {
    void onCommandResult(String result);

    /** Answers in the form {key: message, complete: message}, key being success or fail. */
    static void answer(CommandResult callback, String key, String message) {
        if (callback == null) {
            return;
        }
        try {
            callback.onCommandResult(new JSONObject().put(key, message).put("complete", message).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
