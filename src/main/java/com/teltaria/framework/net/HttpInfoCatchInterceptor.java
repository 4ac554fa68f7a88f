/*
 * An OkHttp interceptor that records each call, when capture is enabled and a listener is set. It
 * copies the method, URL, headers, request body, elapsed time, response code and response body, or
 * the error, into an HttpInfoEntity. It hands the entity to the listener on the calling thread and
 * returns the response unchanged. The request body is copied by writing it into a buffer, and the
 * response body through peekBody, so whoever consumes the response still reads all of it.
 */
package com.teltaria.framework.net;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.GzipSource;

/**
 * Captures each request and response as an HttpInfoEntity and hands it to the listener. The
 * exchange itself is left as it was: the response body is only peeked.
 */
public class HttpInfoCatchInterceptor implements Interceptor {

    /**
     * Bodies up to 1 MB are captured.
     */
    private static final long MAX_BODY_BYTES = 1024 * 1024;

    /**
     * volatile, so a change made on another thread is seen by calls running on network threads.
     */
    private volatile boolean catchEnabled = true;
    private volatile HttpInfoCatchListener httpInfoCatchListener;

    public void setCatchEnabled(boolean catchEnabled) {
        this.catchEnabled = catchEnabled;
    }

    public void setHttpInfoCatchListener(HttpInfoCatchListener httpInfoCatchListener) {
        this.httpInfoCatchListener = httpInfoCatchListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once into a local, so a concurrent setter cannot change the listener between the
        // null check and its use.
        HttpInfoCatchListener listener = httpInfoCatchListener;
        if (!catchEnabled || listener == null) {
            // With capture off, no copying or timing is done.
            return chain.proceed(request);
        }

        HttpInfoEntity entity = new HttpInfoEntity();
        entity.method = request.method();
        entity.url = request.url().toString();
        entity.requestHeaders = request.headers().toString();
        RequestBody body = request.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            entity.requestContentType = contentType == null ? null : contentType.toString();
            // An IOException while copying the body leaves intercept before the request is sent.
            entity.requestBody = readRequestBody(body);
        }

        // nanoTime is monotonic, so wall-clock changes do not affect tookMs, which covers proceed
        // but not the later body peek.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            entity.tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            entity.error = e.toString();
            listener.onHttpInfoCaught(entity);
            throw e;
        }
        entity.tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        entity.responseCode = response.code();
        entity.responseBody = readResponseBody(response);
        listener.onHttpInfoCaught(entity);
        return response;
    }

    private static String readRequestBody(RequestBody body) throws IOException {
        MediaType contentType = body.contentType();
        long length = body.contentLength();
        // Writing a one-shot body here would use up its only write, and a duplex body streams, so
        // neither is copied.
        if (body.isOneShot() || body.isDuplex()) {
            return "(body not captured)";
        }
        // contentLength is -1 when unknown, which passes the size check, so an unknown-size binary
        // body reads "(binary body, -1 bytes)".
        if (!isText(contentType) || length > MAX_BODY_BYTES) {
            return "(binary body, " + length + " bytes)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readString(charsetOf(contentType));
    }

    private static String readResponseBody(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        MediaType contentType = body.contentType();
        if (!isText(contentType)) {
            return "(binary body, " + body.contentLength() + " bytes)";
        }
        try {
            // peekBody copies at most MAX_BODY_BYTES without consuming the real body, so a longer
            // body is captured only up to that limit.
            ResponseBody peeked = response.peekBody(MAX_BODY_BYTES);
            Buffer buffer = new Buffer();
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                // A network interceptor sees the body before OkHttp unzips it.
                try (GzipSource gzip = new GzipSource(peeked.source())) {
                    buffer.writeAll(gzip);
                } catch (EOFException e) {
                    return "(gzip body larger than " + MAX_BODY_BYTES + " bytes)";
                }
            } else {
                buffer.writeAll(peeked.source());
            }
            return buffer.readString(charsetOf(contentType));
        } catch (IOException e) {
            return "(body not readable: " + e + ")";
        }
    }

    /**
     * A missing content type counts as text; so do text/*, JSON, XML and form bodies.
     */
    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        // For example, "application/json; charset=utf-8" and "application/vnd.api+json" both match
        // on "json", while "image/png" counts as binary.
        String subtype = contentType.subtype().toLowerCase();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charsetOf(MediaType contentType) {
        // Uses the charset parameter of the content type when it has one, otherwise UTF-8.
        return contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
    }
}
