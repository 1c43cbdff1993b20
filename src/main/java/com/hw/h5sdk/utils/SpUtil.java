/*
 * Stores objects in SharedPreferences by turning them into text. saveObject writes the object with
 * Java serialization, Base64-encodes the bytes and stores the string. readObject reverses those
 * steps, so both must be given the same key and file name. Either step logs a failure and carries
 * on rather than throwing.
 */
package com.hw.h5sdk.utils;

import android.content.Context;
import android.util.Base64;

import com.hw.h5sdk.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable objects kept across launches: each is serialized, Base64-encoded and stored under
 * key in the SharedPreferences file name.
 */
public class SpUtil {
    public static void saveObject(Context context, String key, String name, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            String value = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            // apply writes to disk in the background, and a readObject right after it still sees
            // the new value through the in-memory copy.
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } catch (Exception e) {
            // A non-serializable object fails at writeObject, and then nothing is stored and any
            // earlier value under key stays.
            LogUtils.logError("saveObject failed: " + e);
        }
    }

    /** Null when nothing is stored or it cannot be read back. */
    public static Object readObject(Context context, String key, String name) {
        String value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return null;
        }
        // The DEFAULT flag inserts line breaks when encoding, and decoding with the same flag
        // accepts them.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logError("readObject failed: " + e);
            return null;
        }
    }
}
