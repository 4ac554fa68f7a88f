/*
 * Singleton holding the Retrofit ClientApi, built once through AppNetworkManager.initClientApi
 * against IMConfig.httpServerUrl(). getClientApi is the static access point, so callers use the
 * API without handling the manager itself.
 */
package com.obdano.im.net;

import com.teltaria.framework.net.AppNetworkManager;
import com.obdano.im.IMConfig;

public class IMRetrofitManager extends AppNetworkManager {
    private static IMRetrofitManager instance;
    private final ClientApi clientApi;

    public static IMRetrofitManager getInstance() {
        // Creation happens under the class lock, so initClientApi runs once.
        synchronized (IMRetrofitManager.class) {
            if (instance == null) {
                instance = new IMRetrofitManager();
            }
        }
        return instance;
    }

    private IMRetrofitManager() {
        clientApi = initClientApi(IMConfig.httpServerUrl(), ClientApi.class);
    }


    public static ClientApi getClientApi() {
        return getInstance().clientApi;
    }
}
