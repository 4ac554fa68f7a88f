/*
 * Wraps one SharedPreferences file. Getters return the default when the key holds a value of
 * another type, because the ClassCastException is caught. Each write opens its own Editor and
 * calls apply. A Serializable is stored as a Base64 string of its Java serialization and read back
 * through getSerializable.
 */
package com.teltaria.framework.preferences;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes one SharedPreferences file. Writes are applied at once in memory and saved in
 * the background.
 */
public class PreferenceOperator {

    private static final String TAG = "PreferenceOperator";

    /**
     * The instance passed in by AppPreferences, used for all reads and writes.
     */
    private final SharedPreferences preferences;

    PreferenceOperator(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * "" when the key is unset.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        try {
            // A key written with put(key, 5) and read here throws ClassCastException, so defValue
            // is returned.
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * 0 when the key is unset.
     */
    public int getInt(String key) {
        try {
            // Also 0 when the key holds another type, such as a long written with put(key, 5L).
            return preferences.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    /**
     * 0 when the key is unset.
     */
    public long getLong(String key) {
        try {
            return preferences.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    /**
     * The object stored with put(key, Serializable); null when unset or no longer readable (e.g.
     * its class changed).
     */
    public Serializable getSerializable(String key) {
        // Passing null as the default tells an unset key apart from a stored "".
        String encoded = getString(key, null);
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        // NO_WRAP matches the encoding put uses. Text that is not Base64 throws
        // IllegalArgumentException, and the catch turns it into null.
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            // A string not written by put(key, Serializable) fails at decoding or at the stream
            // header and gives null.
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException | ClassCastException e) {
            Log.w(TAG, "getSerializable: cannot read " + key + " (" + e + ")");
            return null;
        }
    }

    public void put(String key, String value) {
        // Each put is its own edit, so several puts are several separate applies rather than one
        // batch.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Stored as Base64 text of the Java serialization; null removes the key.
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, flushing its buffered data into bytes before
        // toByteArray is read.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // A field that is not serializable raises NotSerializableException, an IOException,
            // which is rethrown unchecked.
            throw new IllegalArgumentException("cannot serialize " + value.getClass().getName(), e);
        }
        put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file, including keys written by other callers of the same
        // file.
        preferences.edit().clear().apply();
    }
}
