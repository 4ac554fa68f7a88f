package com.teltaria.framework.net;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for the API's envelope {"code":0,"message":"ok","data":&lt;payload&gt;}.
 * <p>
 * Code 0 is success: the payload is unwrapped into the declared type (JSONObject, JSONArray,
 * String, Object as an org.json value, or any Gson type such as an entity, BaseListResult&lt;T&gt;
 * or List&lt;T&gt;), and ApiResponse gets the whole envelope. Any other code is handed to the
 * global handler and then thrown as ApiException(code, message). Request bodies are sent as
 * application/json.
 */
public class ApiConverterFactory extends Converter.Factory {

    private static final String TAG = "ApiConverterFactory";

    public static final int CODE_SUCCESS = 0;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    private GlobalHandler globalHandler;

    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

    private ApiConverterFactory() {
    }

    /**
     * Called (on the request's thread) with every error code the server answers, before the
     * ApiException reaches the caller.
     */
    public void setGlobalHandler(GlobalHandler globalHandler) {
        this.globalHandler = globalHandler;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return convertEnvelope(body.string(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return (Converter<Object, RequestBody>) value -> {
            String json;
            if (value instanceof JSONObject || value instanceof JSONArray) {
                json = value.toString();
            } else {
                json = ApiGsonParser.gson().toJson(value);
            }
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        };
    }

    private Object convertEnvelope(String text, Type type) throws IOException {
        JsonObject envelope;
        try {
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("code")) {
                throw new JsonParseException("not an API envelope: " + text);
            }
            envelope = root.getAsJsonObject();
        } catch (JsonParseException e) {
            Log.w(TAG, "convert: " + e.getMessage());
            throw e;
        }
        int code = envelope.get("code").getAsInt();
        JsonElement messageElement = envelope.get("message");
        String message = messageElement == null || messageElement.isJsonNull() ? "" : messageElement.getAsString();
        JsonElement data = envelope.get("data");

        if (code != CODE_SUCCESS) {
            ApiException exception = new ApiException(code, message);
            GlobalHandler handler = globalHandler;
            if (handler != null) {
                try {
                    handler.handle(exception);
                } catch (RuntimeException e) {
                    Log.w(TAG, "global handler failed", e);
                }
            }
            throw exception;
        }
        if (type == ApiResponse.class) {
            return new ApiResponse(code, message, data == null || data.isJsonNull() ? null : data);
        }
        return convertData(data, type);
    }

    /**
     * The payload in the declared type. A null or absent payload gives an empty JSONObject
     * (also for Object), an empty JSONArray, "" or an empty collection; for other types it is an
     * error.
     */
    static Object convertData(JsonElement data, Type type) {
        boolean empty = data == null || data.isJsonNull();
        Class<?> rawType = TypeToken.get(type).getRawType();
        try {
            if (rawType == JSONObject.class) {
                return empty ? new JSONObject() : new JSONObject(data.toString());
            }
            if (rawType == JSONArray.class) {
                return empty ? new JSONArray() : new JSONArray(data.toString());
            }
            if (rawType == String.class) {
                if (empty) {
                    return "";
                }
                return data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
            if (rawType == Object.class) {
                return empty ? new JSONObject() : new JSONTokener(data.toString()).nextValue();
            }
        } catch (JSONException e) {
            throw new JsonParseException("cannot read " + type + " from " + data, e);
        }
        if (empty) {
            if (Collection.class.isAssignableFrom(rawType) || rawType.isArray()) {
                return ApiGsonParser.gson().fromJson("[]", type);
            }
            throw new JsonParseException("no data for " + type);
        }
        return ApiGsonParser.gson().fromJson(data, type);
    }

    public interface GlobalHandler {
        void handle(ApiException e);
    }
}
