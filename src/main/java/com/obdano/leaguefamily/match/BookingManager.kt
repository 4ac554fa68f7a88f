package com.obdano.leaguefamily.match

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obdano.leaguefamily.R
import com.teltaria.framework.preferences.AppPreferences
import com.teltaria.framework.preferences.PreferenceOperator
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Match reminders kept on the device, keyed by battle id. A reminder holds the title and the start
 * time in milliseconds, and an alarm at the start time posts a notification with the title. No
 * request goes to the server.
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

    fun bookingMatch(activity: Activity, id: Int, title: String, startMillis: Long): Observable<Boolean> {
        return Observable.fromCallable {
            val booking = JSONObject()
            booking.put("title", title)
            booking.put("start_time", startMillis)
            preferences.put(id.toString(), booking.toString())
            alarmManager(activity).set(AlarmManager.RTC_WAKEUP, startMillis, reminder(activity, id, title))
            true
        }
    }

    fun cancelBookingMatch(activity: Activity, id: Int): Observable<Boolean> {
        return Observable.fromCallable {
            preferences.remove(id.toString())
            alarmManager(activity).cancel(reminder(activity, id, null))
            true
        }
    }

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun reminder(context: Context, id: Int, title: String?): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java).putExtra("id", id).putExtra("title", title)
        return PendingIntent.getBroadcast(context.applicationContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** Posts a battle's reminder when its alarm goes off. */
    class ReminderReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(context.getString(R.string.app_name)).build())
            manager.notify(intent.getIntExtra("id", 0), NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setAutoCancel(true)
                    .build())
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "match_booking"
        private const val CHANNEL_ID = "match_booking"

        private var instance: BookingManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BookingManager {
            return instance ?: BookingManager().also { instance = it }
        }
    }
}
