/*
 * Points AppNetworkManager's Retrofit client, built with ApiConverterFactory, at a local JDK
 * HttpServer that answers three paths with fixed {code, message, data} envelopes. Code 0 must
 * yield only the data part, decoded into the method's declared type: a JSONObject, or a
 * BaseListResult of Gson-mapped items. A non-zero code must throw ApiException with that code and
 * message. It must also pass the exception to the factory's global handler, whose calls build up
 * in handled. setUp binds the server to a free port and tearDown stops it.
 */
package com.teltaria.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpServer;
import com.teltaria.framework.mvp.BaseListResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The envelope {code, message, data} through AppNetworkManager's Retrofit client.
 */
/** The framework layer alone, under a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiConverterFactoryTest {

    /**
     * error and raw both hit "error" and differ only in their declared type: raw asks for the
     * ApiResponse envelope itself.
     */
    interface Api {
        @GET("object")
        Single<JSONObject> object();

        @GET("list")
        Single<BaseListResult<Item>> list();

        @GET("error")
        Single<JSONObject> error();

        @GET("error")
        Single<ApiResponse> raw();
    }

    static class Item {
        @SerializedName("nick_name")
        String nickName;
    }

    /**
     * Exposes initClientApi through a method the test can call, so the client can use the local
     * server's base URL.
     */
    static class Client extends AppNetworkManager {
        <T> T create(String baseUrl, ApiConverterFactory factory, Class<T> cls) {
            return initClientApi(baseUrl, factory, cls);
        }
    }

    private HttpServer server;
    private Api api;
    /**
     * Gets one entry per ApiException handed to the global handler, in call order.
     */
    private final List<ApiException> handled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back by getAddress().getPort() when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/object", "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":7,\"title\":\"hi\"}}");
        answer("/list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"cnt\":5,\"list\":[{\"nick_name\":\"a\"},{\"nick_name\":\"b\"}]}}");
        // A non-zero code with a message and null data: the error case both failing calls receive.
        answer("/error", "{\"code\":10002,\"message\":\"请先登录\",\"data\":null}");
        server.start();
        ApiConverterFactory factory = ApiConverterFactory.create();
        // The handler is set before the client is created from this factory.
        factory.setGlobalHandler(handled::add);
        // The base URL ends in "/" because Retrofit rejects a base URL that does not, and the
        // relative paths "object", "list" and "error" resolve against it.
        api = new Client().create("http://127.0.0.1:" + server.getAddress().getPort() + "/", factory, Api.class);
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Every request to the path gets the same 200 JSON body. The length sent is the UTF-8 byte
     * count, not the character count: "请先登录" is 4 characters but 12 bytes.
     */
    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    public void successUnwrapsDataIntoTheDeclaredType() {
        JSONObject data = api.object().blockingGet();
        assertEquals(7, data.optInt("id"));
        assertEquals("hi", data.optString("title"));

        // cnt is 5 while only 2 items arrive, so cnt is taken as sent rather than counted from the
        // list.
        BaseListResult<Item> list = api.list().blockingGet();
        assertEquals(5, list.getCnt());
        assertEquals(2, list.getList().size());
        assertEquals("b", list.getList().get(1).nickName);
        // Successful calls must not reach the global handler.
        assertTrue(handled.isEmpty());
    }

    @Test
    public void errorCodeBecomesApiExceptionAndReachesTheGlobalHandler() {
        try {
            api.error().blockingGet();
            fail("expected ApiException");
        } catch (ApiException e) {
            assertEquals(10002, e.code);
            assertEquals("请先登录", e.getMessage());
        }
        try {
            // Asking for the raw envelope type still throws once the code is non-zero.
            api.raw().blockingGet();
            fail("expected ApiException for the raw envelope too");
        } catch (ApiException e) {
            assertEquals(10002, e.code);
        }
        // Two failed calls give two handler calls, the first carrying 10002.
        assertEquals(2, handled.size());
        assertEquals(10002, handled.get(0).code);
    }
}
