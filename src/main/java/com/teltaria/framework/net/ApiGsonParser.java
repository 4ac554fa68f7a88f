/*
 * Converts between org.json values and Gson-mapped classes through one shared Gson. That Gson's
 * adapters turn JSONObject and JSONArray into Gson trees and back by re-parsing their JSON text,
 * so entities may hold org.json fields. fromJSONArray sends each element through convertValue,
 * toJSONArray sends each item through toJSONValue, and fromJSONObject parses text directly. The
 * readers log bad input and return empty or null results instead of throwing; only toJSONValue,
 * and so toJSONArray, throws.
 */
package com.teltaria.framework.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Moves data between org.json and Gson entities. The shared Gson also reads and writes
 * JSONObject/JSONArray fields and values as plain JSON.
 */
public class ApiGsonParser {

    private static final String TAG = "ApiGsonParser";

    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeHierarchyAdapter(JSONObject.class,
                    (JsonSerializer<JSONObject>) (src, type, context) -> JsonParser.parseString(src.toString()))
            .registerTypeHierarchyAdapter(JSONObject.class,
                    (JsonDeserializer<JSONObject>) (json, type, context) -> {
                        try {
                            // json.toString() is the element's compact JSON text. A non-object
                            // element, such as an array or a string, fails in the JSONObject
                            // constructor and is rethrown as JsonParseException, the exception
                            // type Gson callers already handle.
                            return new JSONObject(json.toString());
                        } catch (JSONException e) {
                            throw new JsonParseException("not a JSON object: " + json, e);
                        }
                    })
            .registerTypeHierarchyAdapter(JSONArray.class,
                    (JsonSerializer<JSONArray>) (src, type, context) -> JsonParser.parseString(src.toString()))
            .registerTypeHierarchyAdapter(JSONArray.class,
                    (JsonDeserializer<JSONArray>) (json, type, context) -> {
                        try {
                            return new JSONArray(json.toString());
                        } catch (JSONException e) {
                            throw new JsonParseException("not a JSON array: " + json, e);
                        }
                    })
            .create();

    /**
     * Package-private, so other classes in this package share the same configured instance.
     */
    static Gson gson() {
        return GSON;
    }

    /**
     * Converts each element to clazz (JSONObject, JSONArray, String, Integer/int, or a Gson
     * entity). Null elements and elements that do not convert are left out. Never returns null;
     * the list is mutable.
     */
    public static <T> List<T> fromJSONArray(JSONArray array, Class<T> clazz) {
        // A new list for each call, so callers may change it without affecting anything else.
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            // opt gives JSONObject.NULL for a JSON null element; that element is dropped like a
            // missing one.
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            // A failure drops only its element. For example, ["1","x","3"] read as Integer gives
            // [1, 3] because "x" fails in Gson's Integer adapter.
            try {
                T item = convertValue(value, clazz);
                // convertValue gives null when JSONObject or JSONArray is asked for and the
                // element is neither that type nor a string, for example a number.
                if (item != null) {
                    list.add(item);
                }
            } catch (JSONException | RuntimeException e) {
                Log.w(TAG, "fromJSONArray: skipped element " + i + " (" + e + ")");
            }
        }
        return list;
    }

    /**
     * As {@link #fromJSONArray(JSONArray, Class)} for JSON text; null, empty or malformed text
     * gives an empty list.
     */
    public static <T> List<T> fromJSONArray(String json, Class<T> clazz) {
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            return fromJSONArray(new JSONArray(json), clazz);
        } catch (JSONException e) {
            Log.w(TAG, "fromJSONArray: not a JSON array: " + json);
            return new ArrayList<>();
        }
    }

    /**
     * JSON text to clazz. For JSONObject, null or malformed text gives an empty JSONObject; for
     * other classes it gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJSONObject(String json, Class<T> clazz) {
        // A JSONObject target skips Gson and never yields null.
        if (clazz == JSONObject.class) {
            if (TextUtils.isEmpty(json)) {
                return (T) new JSONObject();
            }
            try {
                return (T) new JSONObject(json);
            } catch (JSONException e) {
                Log.w(TAG, "fromJSONObject: not a JSON object: " + json);
                return (T) new JSONObject();
            }
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JsonSyntaxException is a JsonParseException, so malformed text is caught here; the
            // text "null" yields null without an exception.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Log.w(TAG, "fromJSONObject: cannot read " + clazz.getName() + " from " + json);
            return null;
        }
    }

    /**
     * Each element becomes a JSON value: org.json values, strings, numbers and booleans as they
     * are, null as JSON null, anything else through Gson. A null collection gives an empty array.
     */
    public static JSONArray toJSONArray(Collection<?> collection) {
        JSONArray array = new JSONArray();
        if (collection == null) {
            return array;
        }
        for (Object item : collection) {
            array.put(toJSONValue(item));
        }
        return array;
    }

    /**
     * Gson writes the item as text, and JSONTokener reads that text back as a JSONObject,
     * JSONArray, string, number, boolean or JSONObject.NULL. For example, an entity whose only
     * field is name="a" becomes the JSONObject {"name":"a"}.
     */
    private static Object toJSONValue(Object item) {
        if (item == null) {
            return JSONObject.NULL;
        }
        if (item instanceof JSONObject || item instanceof JSONArray || item instanceof String
                || item instanceof Number || item instanceof Boolean) {
            return item;
        }
        try {
            return new JSONTokener(GSON.toJson(item)).nextValue();
        } catch (JSONException e) {
            throw new JsonParseException("cannot write " + item.getClass().getName() + " as JSON", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T convertValue(Object value, Class<T> clazz) throws JSONException {
        // An org.json target accepts a value of the same type or a string to parse. A malformed
        // string throws JSONException, and the caller then skips the element.
        if (clazz == JSONObject.class) {
            if (value instanceof JSONObject) {
                return (T) value;
            }
            return value instanceof String ? (T) new JSONObject((String) value) : null;
        }
        if (clazz == JSONArray.class) {
            if (value instanceof JSONArray) {
                return (T) value;
            }
            return value instanceof String ? (T) new JSONArray((String) value) : null;
        }
        if (clazz == String.class) {
            // Any value becomes text: a nested JSONObject gives its compact JSON, and a number
            // gives its decimal form.
            return (T) value.toString();
        }
        JsonElement element;
        // Nested containers are re-parsed from their text into a JsonElement, so Gson's own
        // adapters decide how to read them.
        if (value instanceof JSONObject || value instanceof JSONArray) {
            element = JsonParser.parseString(value.toString());
        } else if (value instanceof Number) {
            element = new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            element = new JsonPrimitive((Boolean) value);
        } else {
            // Strings become string primitives. Gson's number adapters accept numeric strings, so
            // "42" read as Integer gives 42.
            element = new JsonPrimitive(value.toString());
        }
        return GSON.fromJson(element, clazz);
    }
}
