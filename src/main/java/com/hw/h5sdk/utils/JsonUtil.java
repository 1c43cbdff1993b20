package com.hw.h5sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {
    /**
     * The map as a JSON object; a null value stays as JSON null.
     */
    public static JSONObject mapToJson(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            } catch (JSONException e) {
                // A value JSON cannot hold (NaN, infinity) is left out.
            }
        }
        return json;
    }
}
