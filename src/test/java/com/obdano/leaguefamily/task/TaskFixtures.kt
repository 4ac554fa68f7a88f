package com.obdano.leaguefamily.task

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.TestUtil
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.teltaria.framework.user.UserDataManager
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

/**
 * Data and screen helpers for the task, form and setting tests. Every test makes its own users
 * (signed in through the stand-in's SMS login) and its own rows, so tests don't share state with
 * each other or with other areas' tests; the operator's part (approving, advancing a status) is
 * played on the stand-in's store.
 */
object TaskFixtures {

    data class User(val uid: Int, val token: String, val mobile: String, val nickname: String)

    private val random = Random()

    val store get() = AppTestRunner.server().store()

    /** A fresh user; cert = real-name verified (with an 18-digit ID), bank = a bound card. */
    fun newUser(cert: Boolean = true, bank: Boolean = true): User {
        val mobile = synchronized(store) {
            var m: String
            do {
                m = "166" + String.format("%08d", random.nextInt(100_000_000))
            } while (store.first("users") { it.get("mobile")?.asString == m } != null)
            m
        }
        post("msg/sms/v1/send", null, JsonObject().apply { addProperty("mobile", mobile) })
        val code = AppTestRunner.server().lastSmsCode(mobile)
        val data = post("account/v1/login", null, JsonObject().apply {
            addProperty("mobile", mobile)
            addProperty("code", code)
        }).asJsonObject
        val uid = data.get("uid").asInt
        val nickname = "测试用户$uid"
        synchronized(store) {
            val u = store.get("users", uid)
            u.addProperty("nickname", nickname)
            if (cert) {
                u.addProperty("cert", true)
                u.addProperty("card_name", "测试" + uid)
                u.addProperty("card_no", "3301021990" + String.format("%08d", uid))
            }
            if (bank) {
                u.add("bank", JsonObject().apply {
                    addProperty("account_name", "测试$uid")
                    addProperty("card_number", "62220202" + String.format("%011d", uid))
                    addProperty("name", "中国工商银行")
                    addProperty("sub_name", "杭州支行")
                })
            }
        }
        return User(uid, data.get("token").asString, mobile, nickname)
    }

    /** Stores the session the way the login screen does. */
    fun login(user: User) {
        UserDataManager.saveUserData(JSONObject()
                .put("uid", user.uid.toString())
                .put("token", user.token)
                .put("nickname", user.nickname)
                .put("mobile", user.mobile))
    }

    /** Region 1 is the app's built-in default region. */
    fun selectRegion(id: Int) {
        val names = mapOf(1 to "浙江", 2 to "江苏南京", 3 to "广东深圳")
        RegionSelectHelper.get().selectRegion(RegionSelectHelper.Region(id, names.getValue(id), id == 1))
    }

    /**
     * Takes this test's tasks and experts out of the public lists once it is done, so other tests'
     * feeds look as they would without it.
     */
    fun retire(vararg uids: Int) {
        synchronized(store) {
            for (t in store.where("recruits") { it.get("uid").asInt in uids }) {
                t.addProperty("paid", false)
            }
            for (w in store.where("workers") { it.get("uid").asInt in uids }) {
                w.addProperty("status", 2)
            }
        }
    }

    /** An agency application of uid in the given status (1 approved, 2 reviewing, 0 refused). */
    fun agency(uid: Int, status: Int, reason: String = ""): JsonObject = insert("agencies",
            "uid" to uid, "status" to status, "reason" to reason, "logo" to "${base()}static/agency_$uid.png",
            "name" to "测试机构$uid", "location" to "浙江省杭州市西湖区", "leader_name" to "负责人$uid",
            "leader_card_no" to "330102199001011234", "mobile" to "13900000000",
            "identity_proof" to arrayOf("${base()}static/proof_$uid.png"), "region_id" to 1)

    /** An expert application of uid (status 1 approved, 2 reviewing, 0 refused); returns its id. */
    fun worker(uid: Int, name: String, status: Int = 1, region: Int = 1, profession: Int = 2,
               skills: IntArray = intArrayOf(1), level: Int = 1, reason: String = ""): Int = insert("workers",
            "uid" to uid, "status" to status, "reason" to reason, "avatar" to "${base()}static/worker_$uid.png",
            "name" to name, "id_no" to "330102199001011234", "gender" to 2, "nation" to "汉族", "edu" to 3,
            "location" to "广东省深圳市南山区", "mobile" to "13900000000", "profession" to profession,
            "skill" to skills.toTypedArray(), "level" to level, "cert" to arrayOf("${base()}static/cert_$uid.png"),
            "summary" to "$name 的简介", "picture" to arrayOf("${base()}static/pic_$uid.png"), "region_id" to region,
            "birthday" to 0).get("id").asInt

    /** A task of owner; returns its id. */
    fun recruit(owner: Int, title: String, status: Int = 0, region: Int = 1, type: Int = 11,
                games: IntArray = intArrayOf(1), cnt: Int = 2, paid: Boolean = true): Int {
        val agencyId = synchronized(store) {
            store.first("agencies") { it.get("uid").asInt == owner }?.get("id")?.asInt ?: 0
        }
        return insert("recruits", "uid" to owner, "agency_id" to agencyId, "title" to title,
                "salary" to "200", "cnt" to cnt, "start_date" to "2030-05-01 09:00:00",
                "end_date" to "2030-05-02 18:00:00", "terminal_date" to "2030-04-30 12:00:00",
                "location" to "浙江省杭州市西湖区", "address" to "文三路1号", "description" to "要求：$title",
                "status" to status, "region_id" to region, "member_type" to type, "game_id" to games.toTypedArray(),
                "paid" to paid).get("id").asInt
    }

    /** A member (sign-up) row; returns its id. */
    fun member(recruitId: Int, uid: Int, status: Int, acceptRemark: String = ""): Int =
            insert("members", "recruit_id" to recruitId, "uid" to uid, "status" to status, "appeal_status" to 0,
                    "appeal_remark" to "", "accept_remark" to acceptRemark).get("id").asInt

    fun insert(table: String, vararg kv: Pair<String, Any>): JsonObject {
        val row = JsonObject()
        for ((k, v) in kv) {
            row.add(k, json(v))
        }
        synchronized(store) {
            return store.insert(table, row).deepCopy()
        }
    }

    /** Changes fields of a stored row (the operator's part). */
    fun update(table: String, id: Int, vararg kv: Pair<String, Any>) {
        synchronized(store) {
            val row = store.get(table, id)
            for ((k, v) in kv) {
                row.add(k, json(v))
            }
        }
    }

    /** A copy of a stored row, or null. */
    fun row(table: String, id: Int): JsonObject? = synchronized(store) { store.get(table, id)?.deepCopy() }

    /** A copy of the first row of table matching the predicate, or null. */
    fun find(table: String, p: (JsonObject) -> Boolean): JsonObject? =
            synchronized(store) { store.first(table) { p(it) }?.deepCopy() }

    private fun json(v: Any): JsonElement = when (v) {
        is JsonElement -> v
        is Int -> com.google.gson.JsonPrimitive(v)
        is Boolean -> com.google.gson.JsonPrimitive(v)
        is String -> com.google.gson.JsonPrimitive(v)
        is Array<*> -> JsonArray().apply { v.forEach { add(json(it!!)) } }
        else -> throw IllegalArgumentException("unsupported $v")
    }

    private fun base() = AppTestRunner.server().baseUrl()

    private fun post(path: String, token: String?, body: JsonObject): JsonElement {
        val conn = URL(base() + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        if (token != null) {
            conn.setRequestProperty("Authorization", token)
        }
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
        val envelope = conn.inputStream.use { JsonParser.parseString(String(it.readBytes())).asJsonObject }
        check(envelope.get("code").asInt == 0) { "$path: $envelope" }
        return envelope.get("data")
    }

    /** A small PNG in the app's cache folder, for the picture pickers. */
    fun imageFile(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.writeBytes(java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="))
        return file.absolutePath
    }

    // ------------------------------------------------------------------ screens

    /** findViewById for a view that must be there. */
    fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

    fun <T : View> Dialog.v(id: Int): T = findViewById<T>(id)!!

    /** Runs what is due on the main looper, a frame's worth of time included (layout passes). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    /** Waits until a toast with exactly this text has been shown in this test. */
    fun waitForToast(text: String) = TestUtil.waitFor("toast $text") { ShadowToast.showedToast(text) }

    /**
     * The next activity the screen started, skipping runtime permission requests (the task hall
     * asks for location once a day).
     */
    fun nextStarted(activity: android.app.Activity): android.content.Intent? {
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") {
                return intent
            }
        }
    }

    /** The latest dialog, if it is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Waits for a showing dialog with a text containing the given one, and returns it. */
    fun waitForDialog(containing: String): Dialog {
        var found: Dialog? = null
        try {
            TestUtil.waitFor("dialog with $containing") {
                found = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && texts(d).any { it.contains(containing) } }
                found != null
            }
        } catch (e: AssertionError) {
            throw AssertionError(e.message + "; showing: " +
                    ShadowDialog.getShownDialogs().filter { it.isShowing }.map { texts(it) })
        }
        return found!!
    }

    fun texts(dialog: Dialog): List<String> = TestUtil.visibleTexts(dialog.window!!.decorView)

    /** Clicks the visible view whose text is exactly text. */
    fun click(root: View, text: String) {
        val view = findText(root, text) ?: throw AssertionError("no \"$text\" in ${TestUtil.visibleTexts(root)}")
        view.performClick()
        idle()
    }

    fun click(dialog: Dialog, text: String) = click(dialog.window!!.decorView, text)

    fun findText(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    // ------------------------------------------------------------------ forms (form/FormAdapter rows)

    /** The row at position of a form list, scrolled into view. */
    fun formRow(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Types into a text or number row. */
    fun type(list: androidx.recyclerview.widget.RecyclerView, position: Int, text: String) {
        formRow(list, position).v<android.widget.EditText>(com.obdano.leaguefamily.R.id.et_info_value).setText(text)
        idle()
    }

    /**
     * Opens a choice row (area, time, single or multi choice) and confirms its dialog; in a multi
     * choice the options named in checks are ticked first.
     */
    fun choose(list: androidx.recyclerview.widget.RecyclerView, position: Int, vararg checks: String) {
        formRow(list, position).v<View>(com.obdano.leaguefamily.R.id.tv_info_value).performClick()
        idle()
        val d = dialog()!!
        for (c in checks) {
            click(d, c)
        }
        d.findViewById<View>(com.obdano.leaguefamily.R.id.tv_confirm)!!.performClick()
        idle()
    }

    /** Picks a picture for an icon row through its picture dialog (the gallery answers with path). */
    fun pickIcon(list: androidx.recyclerview.widget.RecyclerView, position: Int, path: String) {
        com.zhihu.matisse.Matisse.queueSelection(path)
        formRow(list, position).v<View>(com.obdano.leaguefamily.R.id.fi_image).performClick()
        idle()
        click(dialog()!!, "从相册选择")
    }

    /** Adds pictures to an images row through its add button (storage permission granted). */
    fun addImages(list: androidx.recyclerview.widget.RecyclerView, position: Int, vararg paths: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        com.zhihu.matisse.Matisse.queueSelection(*paths)
        val grid = formRow(list, position).v<androidx.recyclerview.widget.RecyclerView>(com.obdano.leaguefamily.R.id.rcv_images)
        idle()
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
        idle()
    }

    /** Opens a single choice row, turns its wheel to index and confirms. */
    fun chooseAt(list: androidx.recyclerview.widget.RecyclerView, position: Int, index: Int) {
        formRow(list, position).v<View>(com.obdano.leaguefamily.R.id.tv_info_value).performClick()
        idle()
        val d = dialog()!!
        d.v<com.teltaria.framework.widgets.wheelview.WheelView>(com.obdano.leaguefamily.R.id.wheel_view).currentItem = index
        d.v<View>(com.obdano.leaguefamily.R.id.tv_confirm).performClick()
        idle()
    }

    /** The text a choice row shows. */
    fun shown(list: androidx.recyclerview.widget.RecyclerView, position: Int): String =
            formRow(list, position).v<TextView>(com.obdano.leaguefamily.R.id.tv_info_value).text.toString()

    /** A user's pull-down on a PullRefreshLayout, far enough to refresh. */
    fun pullToRefresh(layout: View) {
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        fun send(action: Int, y: Float) {
            val ev = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0)
            layout.dispatchTouchEvent(ev)
            ev.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 5f)
        var y = 5f
        while (y < 800f) {
            y += 40f
            send(MotionEvent.ACTION_MOVE, y)
        }
        send(MotionEvent.ACTION_UP, y)
        idle()
    }
}
