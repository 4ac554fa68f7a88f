package com.obdano.leaguefamily.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil
import com.obdano.leaguefamily.mine.entity.MineCreatedTask
import com.obdano.leaguefamily.mine.entity.MineTask
import com.teltaria.framework.user.UserDataManager
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * Data for the mine tests: every test works on users it signs up itself (through the stand-in's
 * SMS login) and on rows it inserts for them, so no other test sees or changes them.
 */
internal object MineTestData {

    private val http = OkHttpClient()

    /** Signs up a new user (SMS code login with an unused mobile) and returns the login answer. */
    fun newUser(): JsonObject {
        val server = AppTestRunner.server()
        val mobile = synchronized(server.store()) {
            var n = server.store().all("users").size
            var m: String
            do {
                m = "177%08d".format(n++)
            } while (server.store().first("users") { it.get("mobile")?.asString == m } != null)
            m
        }
        post("msg/sms/v1/send", "{\"mobile\":\"$mobile\"}")
        return post("account/v1/login", "{\"mobile\":\"$mobile\",\"code\":\"${server.lastSmsCode(mobile)}\"}")
    }

    /** A new user, signed in the way the app stores a login. */
    fun logInNewUser(): JsonObject = newUser().also { logIn(it) }

    fun logIn(user: JsonObject) {
        UserDataManager.saveUserData(JSONObject(user.toString()))
    }

    fun uid(user: JsonObject) = user.get("uid").asInt

    private fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(AppTestRunner.server().baseUrl() + path)
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        http.newCall(request).execute().use { response ->
            val envelope = JsonParser.parseString(response.body()!!.string()).asJsonObject
            check(envelope.get("code").asInt == 0) { "$path: $envelope" }
            return envelope.getAsJsonObject("data")
        }
    }

    /** Inserts a row into the stand-in's table and returns it (with its new id). */
    fun insert(table: String, vararg kv: Pair<String, Any?>): JsonObject {
        val row = JsonObject()
        kv.forEach { (k, v) ->
            when (v) {
                is Number -> row.addProperty(k, v)
                is String -> row.addProperty(k, v)
                is Boolean -> row.addProperty(k, v)
                is JsonObject -> row.add(k, v)
                is JsonArray -> row.add(k, v)
            }
        }
        val store = AppTestRunner.server().store()
        return synchronized(store) { store.insert(table, row) }
    }

    /**
     * A task published by uid; terminal is the sign-up deadline, in seconds from now. Unpaid, so it
     * stays out of the task gallery other tests read.
     */
    fun recruit(uid: Int, title: String, status: Int, terminal: Long = 86400, appeal: Int? = null): Int {
        val row = insert(
            "recruits", "uid" to uid, "agency_id" to 0, "title" to title, "salary" to "100", "cnt" to 1,
            "start_date" to date(terminal + 86400), "end_date" to date(terminal + 2 * 86400),
            "terminal_date" to date(terminal), "location" to "浙江省杭州市", "address" to "文三路1号",
            "description" to "测试任务", "status" to status, "region_id" to 1, "member_type" to 11,
            "game_id" to JsonArray().apply { add(1) }, "paid" to false,
            "appeal" to appeal?.let { JsonObject().apply { addProperty("status", it); addProperty("remark", ""); addProperty("result", "") } }
        )
        return row.get("id").asInt
    }

    /** uid's sign-up for the task, in the given member (accept) status; returns the member id. */
    fun member(recruitId: Int, uid: Int, status: Int): Int =
        insert("members", "recruit_id" to recruitId, "uid" to uid, "status" to status, "appeal_status" to 0,
            "appeal_remark" to "", "accept_remark" to "").get("id").asInt

    fun row(table: String, id: Int): JsonObject? {
        val store = AppTestRunner.server().store()
        return synchronized(store) { store.get(table, id)?.deepCopy() }
    }

    private fun date(fromNow: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + fromNow * 1000))

    /** Lets animations and delayed layout passes run (the main looper's clock only moves when told). */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** The list of the status tab at position tab (a ViewPager2 page), once it holds rows. */
    fun tabList(activity: FragmentActivity, tab: Int): RecyclerView {
        var list: RecyclerView? = null
        TestUtil.waitFor("tab $tab's list") {
            list = activity.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById(R.id.rv_task)
            list != null && data(list!!).isNotEmpty()
        }
        return list!!
    }

    fun data(list: RecyclerView): List<*> = (list.adapter as BaseQuickAdapter<*, *>).data

    /** Scrolls the list to the row titled title and returns that row's view. */
    fun rowTitled(list: RecyclerView, title: String): View {
        val index = data(list).indexOfFirst {
            when (it) {
                is MineTask -> it.title == title
                is MineCreatedTask -> it.title == title
                else -> false
            }
        }
        check(index >= 0) { "no row $title" }
        list.scrollToPosition(index)
        settle()
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Scrolls to the end of the list until it holds count rows (the next pages load on the way). */
    fun scrollUntil(list: RecyclerView, count: Int) {
        TestUtil.waitFor("$count rows") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            settle()
            data(list).size >= count
        }
    }

    /** The first view under root, in tree order, of the type that passes test. */
    fun <T : View> find(root: View, type: Class<T>, test: (T) -> Boolean = { true }): T =
        findOrNull(root, type, test) ?: throw NoSuchElementException(type.simpleName)

    private fun <T : View> findOrNull(root: View, type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(root) && test(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) findOrNull(root.getChildAt(i), type, test)?.let { return it }
        }
        return null
    }

    fun textView(root: View, text: String): TextView = find(root, TextView::class.java) { it.text.toString() == text }

    fun text(row: View, id: Int): String =
        row.findViewById<TextView>(id)!!.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
}
