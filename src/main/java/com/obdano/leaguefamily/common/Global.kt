package com.obdano.leaguefamily.common

/**
 * The global options loaded at start-up from open/v1/options. Every field defaults to "", so the
 * values are readable (empty) before the options have arrived.
 */
data class Global(
    val obdanoMqttUser: String = "",
    val h5BaseHost: String = "",
    val privacyPolicy: String = "",
    val userAgreement: String = "",
    val organCertExplain: String = "",
    val awardExplain: String = "",
    val matchSignPerson: String = "",
    val matchSignTeam: String = ""
)
