package com.obdano.leaguefamily.match

import android.app.Activity
import com.teltaria.framework.preferences.AppPreferences
import com.teltaria.framework.preferences.PreferenceOperator
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Match reminders kept on the device, keyed by battle id. A reminder holds the title and the start
 * time in milliseconds. No request goes to the server.
 *
 * The returned Observables do their work when subscribed and emit on the subscribing thread, so a
 * subscriber on the main thread needs no observeOn.
 */
class BookingManager private constructor() {

    private val preferences: PreferenceOperator
        get() = AppPreferences.getPrivate(PREFERENCES_NAME)

    fun checkIsBookingMatch(id: Int): Boolean {
        return preferences.getString(id.toString()).isNotEmpty()
    }

    @Suppress("UNUSED_PARAMETER")
    fun bookingMatch(activity: Activity, id: Int, title: String, startMillis: Long): Observable<Boolean> {
        return Observable.fromCallable {
            val booking = JSONObject()
            booking.put("title", title)
            booking.put("start_time", startMillis)
            preferences.put(id.toString(), booking.toString())
            true
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun cancelBookingMatch(activity: Activity, id: Int): Observable<Boolean> {
        return Observable.fromCallable {
            preferences.remove(id.toString())
            true
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "match_booking"

        private var instance: BookingManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BookingManager {
            return instance ?: BookingManager().also { instance = it }
        }
    }
}
