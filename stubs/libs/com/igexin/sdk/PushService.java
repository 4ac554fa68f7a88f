/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushService, the service the app extends and
 * declares in its manifest. No push service exists here: it binds to nothing and does no work.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
