package com.teltaria.framework.net;

/**
 * Receives each exchange HttpInfoCatchInterceptor captured, on the request's thread.
 */
public interface HttpInfoCatchListener {
    void onHttpInfoCaught(HttpInfoEntity entity);
}
