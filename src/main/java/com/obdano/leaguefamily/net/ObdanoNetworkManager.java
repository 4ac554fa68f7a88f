/*
 * Builds one shared ClientApi on first use. The private constructor creates an ApiConverterFactory
 * whose global handler clears user data on error code 10002, then passes it with the API host to
 * initClientApi. The OkHttp builder hook adds an interceptor that puts the current region's id in
 * a Region header on outgoing requests.
 */
package com.obdano.leaguefamily.net;

import com.teltaria.framework.net.ApiConverterFactory;
import com.teltaria.framework.net.AppNetworkManager;
import com.teltaria.framework.user.UserDataManager;
import com.obdano.leaguefamily.main.RegionSelectHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ObdanoNetworkManager extends AppNetworkManager {
    private static ObdanoNetworkManager instance;

    public static ObdanoNetworkManager getInstance() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // calls still build a single instance; every call takes the lock.
        synchronized (ObdanoNetworkManager.class) {
            if (instance == null) {
                instance = new ObdanoNetworkManager();
            }
        }
        return instance;
    }

    public static ClientApi getClientApi() {
        // Goes through getInstance, so the first access builds the manager and its ClientApi.
        return getInstance().clientApi;
    }

    private ClientApi clientApi;

    private ObdanoNetworkManager() {
        ApiConverterFactory factory = ApiConverterFactory.create();
        factory.setGlobalHandler(e -> {
           // Codes other than 10002 match no case, and the handler does nothing for them.
           switch (e.code) {
               case 10002:
                   // 清空所有用户数据 回到未登录状态
                   UserDataManager.clearUserData();
                   return;
           }
        });
        // The host is read once here, so a later change to beta mode does not affect an instance
        // that is already built.
        clientApi = initClientApi(URLFactory.getAPIHost(), factory, ClientApi.class);
    }

    @Override
    protected void onBuildOkHttpClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Request origin = chain.request();
            // The region is read on each request, so switching regions affects later calls;
            // addHeader appends, so any Region header already present is kept, and a region id of
            // 3 gives the value "3".
            Request request = origin.newBuilder().addHeader("Region", String.valueOf(RegionSelectHelper.get().getCurrentRegion().getId())).build();
            return chain.proceed(request);
        });
    }
}
