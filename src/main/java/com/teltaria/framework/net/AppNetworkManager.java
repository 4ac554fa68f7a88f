/*
 * Builds one shared OkHttp client and turns Retrofit interfaces into API instances that use it.
 * getInstance creates the singleton, whose constructor builds the client with a persistent cookie
 * jar, HTTP/1.1 only, a 5-second connect timeout, a network interceptor that adds user agent,
 * platform, network, trace, device and token headers to each request, and a capture interceptor
 * whose listener logs captured exchanges on a separate thread. init then stores the user agent and
 * base URL and creates the CommonApi instance, which getCommonApi otherwise creates lazily. Base
 * URL, user agent, cookie jar and capture interceptor are static, so every instance shares them.
 */
package com.teltaria.framework.net;

import android.util.Log;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.teltaria.framework.GlobalConfig;
import com.teltaria.framework.common.ContextProvider;
import com.teltaria.framework.common.SimpleSubscriber;
import com.teltaria.framework.user.UserDataManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络管理类
 */

public class AppNetworkManager {

    private static String baseUrl = "";
    /**
     * Cookies are cached in memory and persisted to shared preferences, so they survive restarts
     * until clearCookie empties the jar.
     */
    private static final ClearableCookieJar cookieJar =
            new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(ContextProvider.get()));
    private static final HttpInfoCatchInterceptor infoCatchInterceptor = new HttpInfoCatchInterceptor();
    private static String userAgent = "";
    private static AppNetworkManager instance;
    private OkHttpClient mOkHttpClient;
    private CommonApi commonApi;

    public static AppNetworkManager getInstance() {
        // Locking on the class makes concurrent first calls create exactly one instance.
        synchronized (AppNetworkManager.class) {
            if (instance == null) {
                instance = new AppNetworkManager();
            }
        }
        return instance;
    }

    protected AppNetworkManager() {
        // Instance field initializers, including infoCatchListener, run before this body, so the
        // listener exists when the client is built; a subclass's onBuildOkHttpClient override runs
        // here, before that subclass's own fields are initialized.
        initOKHttpClient();
    }

    /**
     * The header interceptor reads userAgent on each request, so a change here reaches later calls
     * without rebuilding the client; commonApi is rebuilt against the new base URL.
     */
    public void init(String userAgent, String baseUrl) {
        AppNetworkManager.userAgent = userAgent;
        AppNetworkManager.baseUrl = baseUrl;
        commonApi = initClientApi(baseUrl, CommonApi.class);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static void setUserAgent(String userAgent) {
        AppNetworkManager.userAgent = userAgent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public CommonApi getCommonApi() {
        // Uses whatever baseUrl is stored when init has not yet created the instance.
        if (commonApi == null)
            commonApi = initClientApi(baseUrl, CommonApi.class);
        return commonApi;
    }

    public void clearCookie() {
        cookieJar.clear();
    }

    public OkHttpClient getOKHttpClient() {
        return mOkHttpClient;
    }

    public void setHttpInfoCatchEnabled(boolean b) {
        // The interceptor is static and shared, and each client build sets it back to enabled.
        infoCatchInterceptor.setCatchEnabled(b);
    }

    protected <T> T initClientApi(String baseUrl, Class<T> apiClazz) {
        return initClientApi(baseUrl, ApiConverterFactory.create(), apiClazz);
    }

    /**
     * @param baseUrl      接口的baseurl
     * @param factory      json转换工厂 例如{@link GsonConverterFactory#create()} 或 {@link ApiConverterFactory#create()}
     * @param apiClazz     Api接口的类型，例如{@link CommonApi }
     * @param <T>          Api接口的类型，例如{@link CommonApi }
     * @return             根据传入的信息生成的接口实例
     */
    protected <T> T initClientApi(String baseUrl, Converter.Factory factory, Class<T> apiClazz) {
        // Retrofit needs a base URL ending in a slash; for example "api/v1" becomes "api/v1/", so
        // a relative path such as v1/user/follow is appended instead of replacing the last
        // segment.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (mOkHttpClient == null) {
            initOKHttpClient();
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(mOkHttpClient);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(factory);
        Retrofit retrofit = builder.build();
        return retrofit.create(apiClazz);
    }

    /**
     * A dedicated thread scheduler keeps log output off the thread that runs the request.
     */
    private final Scheduler logScheduler = Schedulers.newThread();
    /**
     * Called with each captured exchange; in debug mode the whole entity is logged, otherwise only
     * its URL.
     */
    private final HttpInfoCatchListener infoCatchListener = entity -> {
        if(entity==null)
            return;
        Observable.just(entity)
                .subscribeOn(logScheduler)
                .doOnNext(httpInfoEntity -> {
                    if (GlobalConfig.isDebugMode()) {
                        entity.logOut();
                    } else {
                        Log.i("http_okhttp", "request url: "+entity.url);
                    }
                })
                .subscribe(new SimpleSubscriber());
    };

    private void initOKHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(cookieJar);
        configTrustAll(builder);
        //强制Http1.1
        List<Protocol> protocols = new ArrayList<>();
        // Offering only HTTP/1.1 means HTTP/2 is never negotiated.
        protocols.add(Protocol.HTTP_1_1);
        builder.protocols(protocols);

        //添加数据拦截器
        infoCatchInterceptor.setHttpInfoCatchListener(infoCatchListener);
        infoCatchInterceptor.setCatchEnabled(true);

        //设置超时
        builder.connectTimeout(5, TimeUnit.SECONDS);

        Interceptor interceptor = chain -> {
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();
            // Header values are read at send time, so a new token or trace id applies without
            // rebuilding the client; addHeader appends, so a request already carrying one of these
            // names sends both values.
            newBuilder.addHeader("User-Agent", userAgent+ GlobalConfig.version())
                    .addHeader("platform",     String.valueOf(4))
                    .addHeader("network",      GlobalConfig.network())
                    .addHeader("traceid",      GlobalConfig.getTraceId())
                    .addHeader("device",       GlobalConfig.getDevice())
                    .addHeader("apply",        String.valueOf(GlobalConfig.ZHANQI_APPLY))
                    .addHeader("Authorization", UserDataManager.getUserToken());
            return chain.proceed(newBuilder.build());
        };
        builder.addNetworkInterceptor(interceptor);
        // Added after the header interceptor, so the captured request includes the added headers.
        builder.addNetworkInterceptor(infoCatchInterceptor);

        //额外定制
        onBuildOkHttpClient(builder);

        // Built after onBuildOkHttpClient so the hook's changes are part of the client.
        mOkHttpClient = builder.build();
    }

    /** 集成方可在此方法内对okhttp进行额外的设置*/
    protected void onBuildOkHttpClient(OkHttpClient.Builder builder) {}

    /** 证书与主机名校验保持系统默认设置*/
    protected static OkHttpClient.Builder configTrustAll(OkHttpClient.Builder builder) {
        // Returns the builder unchanged, leaving certificate and host name checks at OkHttp's
        // defaults.
        return builder;
    }
}
