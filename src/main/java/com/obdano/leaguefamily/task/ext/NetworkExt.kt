package com.obdano.leaguefamily.task.ext

import com.obdano.leaguefamily.net.ClientApi
import com.obdano.leaguefamily.net.ObdanoNetworkManager

/**
 * Shorthand so task code gets ClientApi from ObdanoNetworkManager.
 */
fun getClientApi(): ClientApi {
    return ObdanoNetworkManager.getClientApi()
}

val clientApi: ClientApi @JvmName("clientApiValue") get() = getClientApi()
