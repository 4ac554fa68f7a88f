/*
 * Starts the app. AppConfig.init runs in every process; the rest runs only in the main process,
 * whose name equals the package name. That part sets up image loading, networking, downloads, the
 * web view and scheme handlers and the channel ID, and then asks the server for its global config.
 * That reply arrives later on the main thread and replaces GLOBAL, the MQTT user tag and the H5
 * host, so code that reads them earlier sees their starting values.
 */
package com.obdano.leaguefamily

import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.facebook.drawee.backends.pipeline.Fresco
import com.teltaria.framework.GlobalConfig
import com.teltaria.framework.activity.BaseZhanqiActivity
import com.teltaria.framework.common.ApplicationUtil
import com.teltaria.framework.componentize.AppSchemes
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.net.AppNetworkManager
import com.teltaria.framework.widgets.ZhanqiWebView
import com.obdano.im.IMConfig
import com.obdano.leaguefamily.common.Global
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.net.URLFactory
import com.liulishuo.filedownloader.FileDownloader
import com.meituan.android.walle.WalleChannelReader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppApplication : MultiDexApplication() {


    private val TAG = AppApplication::class.java.simpleName


    override fun onCreate() {
        super.onCreate()

        val process = ApplicationUtil.getCurrentProcessName()
        AppConfig.init()
        Log.d(TAG, "onCreate: process = $process")

        // Any other process of the app skips all of this set-up.
        if (TextUtils.equals(process, packageName)) {

            GlobalConfig.init(this)
            Fresco.initialize(this)

            AppNetworkManager.getInstance().init(AppConfig.USER_AGENT, URLFactory.getAPIHost())
            try {
                // The thread cap goes in with the set-up, so the download service is not bound at
                // start (it binds when a download starts).
                FileDownloader.setupOnApplicationOnCreate(this).maxNetworkThreadCount(2).commit()
            } catch (e: Exception) {

            }

            ZhanqiWebView.addJSProtocolHandler(AppJSProtocolHandler())
            AppSchemes.registerHandler(AppSchemeHandler())
            // Falls back to "General" when the installed package carries no Walle channel.
            GlobalConfig.ChannelID = WalleChannelReader.getChannel(this, "General")

            // Remote web debugging follows the build's debuggable flag, so it is on in debuggable
            // builds and off otherwise.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            BaseZhanqiActivity.setDefaultStatusBarColorRes(R.color.foreground_color)

            // Runs last, once the network and the handlers are set up.
            getGlobalConfig()
        }

    }

    fun getGlobalConfig() {
        ObdanoNetworkManager.getClientApi().globalConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<Global>() {
                // Only a successful reply reaches here; on failure all three values keep what they
                // held before.
                override fun onNext(global: Global) {
                    GLOBAL = global
                    IMConfig.USER_NAME_TAG = global.obdanoMqttUser
                    AppConfig.H5_URL_RELEASE = global.h5BaseHost
                }

            })

    }

    companion object {
        /**
         * Holds empty values until getGlobalConfig succeeds.
         */
        var GLOBAL = Global()
    }


}
