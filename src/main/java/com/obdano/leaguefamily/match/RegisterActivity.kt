/*
 * Loads a match's registration form from the server, reshapes its option sections into editable
 * rows, and submits the filled values. The form comes from loadRegisterForm, or from saved state,
 * and both paths go through loadFormData. That method fills formObjects with one section each and
 * formList with the rows per section, kept parallel by index, then binds FormListAdapter.
 * submitFormData reads every row's input_data, runs an optional bank-card check and a sync dialog
 * in order, and then calls uploadForm. A non-empty tCode switches the screen to member mode, which
 * changes both the sections kept and the header panel shown.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.AppApplication
import com.obdano.leaguefamily.databinding.ActivityRegisterBinding
import com.obdano.leaguefamily.databinding.ItemRegisterFormBinding
import com.obdano.leaguefamily.event.MatchRegisterChangeEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.setting.ui.BankInfoActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RegisterActivity : SimpleViewBindingActivity<ActivityRegisterBinding>() {

    /**
     * Zero means no match was given; onCreate finishes the screen when the intent yields 0.
     */
    private var matchId = 0
    /**
     * An empty value means leader or individual registration. Any other value selects member mode
     * and is also sent as "tcode" on submit.
     */
    private var tCode = ""
    /**
     * Last loaded response, kept so onSaveInstanceState can write edited rows back into its
     * "options". It stays null until the first load, and while null nothing is saved.
     */
    private var registerData: JSONObject? = null
    /**
     * Set only when the response contains "match". submitFormData checks isInitialized because a
     * failed or partial load leaves it unset.
     */
    private lateinit var matchData: JSONObject
    /**
     * Sections shown by the outer list; the entry at index i describes the rows in formList[i].
     */
    private val formObjects = ArrayList<JSONObject>()
    /**
     * Row lists per section; submit and autofill both read and write input_data on these same
     * JSONObjects.
     */
    private val formList = ArrayList<List<JSONObject>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // A saved bundle holding "registerData" takes precedence over the intent, so a recreated
        // screen rebuilds without a network call.
        if (savedInstanceState?.getString("registerData") != null) {
            matchId = savedInstanceState.getInt(MATCH_ID)
            tCode = savedInstanceState.getString(TCODE, "")
            registerData = JSONObject(savedInstanceState.getString("registerData"))
            loadFormData(registerData)
        } else {
            matchId = intent.getIntExtra(MATCH_ID, 0)
            tCode = intent.getStringExtra(TCODE) ?: ""
            // Aborts with a toast before any request; the return keeps the panel setup below from
            // running on a finishing activity.
            if (matchId == 0) {
                showToast("数据异常")
                finish()
                return
            }
            loadRegisterForm()
        }
        // Without tCode the match detail panel is shown; with it, the current user's avatar and
        // nickname panel.
        if (TextUtils.isEmpty(tCode)) {
            viewBinding.panelMatchDetail.visibility = View.VISIBLE
            viewBinding.panelUserInfo.visibility = View.GONE
        } else {
            viewBinding.panelMatchDetail.visibility = View.GONE
            viewBinding.panelUserInfo.visibility = View.VISIBLE
        }
    }

    /**
     * Writes each section's current rows back into its "list", then replaces "options" with the
     * sections, so restoring rebuilds from edited data rather than the original response.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing has loaded yet, so nothing is saved and onCreate falls back to the intent
        // extras.
        if (registerData == null) return
        for (list in formList) {
            formObjects[formList.indexOf(list)].put("list",
                    ApiGsonParser.toJSONArray(list))
        }
        registerData?.put("options", ApiGsonParser.toJSONArray(formObjects))
        outState.putString("registerData", registerData.toString())
        outState.putInt(MATCH_ID, matchId)
        outState.putString(TCODE, tCode)
    }

    /**
     * Leaving requires confirmation; only the positive button finishes the activity.
     */
    override fun onBackPressed() {
        ZhanqiAlertDialog.Builder(this)
                .setMessage("确定要退出报名吗？")
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    finish()
                }
                .setNegativeButton("取消") { di, _ -> di.dismiss() }
                .create()
                .show()
    }

    /**
     * Runs before any data arrives. The detail click reads matchId when tapped, so it sees the
     * value set later in onCreate.
     */
    private fun initView() {
        viewBinding.rcvRegisterForm.layoutManager = LinearLayoutManager(this)
        viewBinding.btnSubmit.setOnClickListener { submitFormData() }
        viewBinding.panelMatchDetail.setOnClickListener {
            MatchDetailActivity.start(this,matchId)
        }
        viewBinding.fiAvatar.setImageURI(UserDataManager.getUserAvatar())
        viewBinding.tvUserNickname.text = UserDataManager.getUserNickName()
    }

    /**
     * Closes the screen without the confirmation dialog that the back key shows.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBackClick(v: View) {
        finish()
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, bound to the lifecycle. On
     * success the loading view is hidden only after the form is built; on failure it switches to
     * its error state and shows a toast.
     */
    private fun loadRegisterForm() {
        viewBinding.loadingView.showLoading()
        ObdanoNetworkManager.getClientApi().getRegisterForm(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        loadFormData(data)
                        viewBinding.loadingView.cancelLoading()
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    /**
     * Rebuilds both section lists from a response or a restored copy. If "match" is missing, it
     * returns after storing registerData, leaving the old sections and possibly an unset
     * matchData.
     */
    private fun loadFormData(registerData: JSONObject?) {
        if (registerData == null) return
        this.registerData = registerData
        val match = registerData.optJSONObject("match") ?: return
        matchData = match
        // Type 1 is labelled 个人赛 further down; every other value is treated as 战队赛.
        val type = match.optInt("type")
        formObjects.clear()
        for (option in ApiGsonParser.fromJSONArray(registerData.optJSONArray("options"),
                        JSONObject::class.java)) {
            // Individual matches keep every section. Team matches filter by mode: without tCode
            // only team_detail and team_leader_contact survive, and with tCode only
            // team_member_contact does.
            if (type == 1) {
                formObjects.add(option)
            } else {
                val identity = option.optString("identity")
                if (TextUtils.isEmpty(tCode)) {
                    if (identity == "team_detail") {
                        formObjects.add(option)
                    }
                    if (identity == "team_leader_contact") {
                        val leaderInfo = JSONObject()
                        leaderInfo.put("identity","leader_info")
                        leaderInfo.put("name","队长logo")
                        leaderInfo.put("input_data", UserDataManager.getUserAvatar())
                        formObjects.add(option)
                    }

                } else {
                    if (identity == "team_member_contact") {
                        formObjects.add(option)
                    }
                }
            }
        }
        // Maps a row identity to a prefilled value. A missing object means no prefill.
        val values = registerData.optJSONObject("option_values") ?: JSONObject()
        formList.clear()
        for (formObject in formObjects) {
            val list = ApiGsonParser.fromJSONArray(formObject.optJSONArray("list"), JSONObject::class.java)
            // Restored lists still contain the leader_info rows inserted below; removing them
            // first keeps a rebuild from stacking duplicates.
            list.removeAll { it.optString("identity") == "leader_info" }
            for (item in list) {
                val identity = item.optString("identity")
                // For example, option_values {"qq":"123"} sets the qq row's input_data to "123".
                if (values.has(identity)) {
                    item.putOpt("input_data", values.opt(identity))
                }
            }
            val identity = formObject.optString("identity")
            // Each insert goes to index 0, so the rows end up in the order logo, nickname, mobile,
            // above the server rows. They are filled from the local user and skipped on submit.
            if (identity == "team_leader_contact" || identity == "player_detail") {
                val mobileInfo = JSONObject()
                mobileInfo.put("identity","leader_info")
                mobileInfo.put("type","input")
                mobileInfo.put("name","手机号")
                mobileInfo.put("input_data", UserDataManager.getBindMobile())
                list.add(0, mobileInfo)
                val nicknameInfo = JSONObject()
                nicknameInfo.put("identity","leader_info")
                nicknameInfo.put("type","input")
                nicknameInfo.put("name","平台昵称")
                nicknameInfo.put("input_data", UserDataManager.getUserNickName())
                list.add(0, nicknameInfo)
                val logoInfo = JSONObject()
                logoInfo.put("identity","leader_info")
                logoInfo.put("type","image")
                logoInfo.put("name",if (identity == "team_leader_contact") "队长logo" else "选手logo")
                logoInfo.put("input_data", UserDataManager.getUserAvatar())
                list.add(0, logoInfo)
            }
            // Member sections get only the bound mobile row on top.
            if (identity == "team_member_contact"){
                val mobileInfo = JSONObject()
                mobileInfo.put("identity","leader_info")
                mobileInfo.put("type","input")
                mobileInfo.put("name","手机号")
                mobileInfo.put("input_data", UserDataManager.getBindMobile())
                list.add(0, mobileInfo)
            }
            formList.add(list)
        }
        val matchAddon = registerData.optJSONObject("match_addon")
        // A missing match_addon or award leaves only the type label in the description.
        val rewardString = matchAddon?.optString("match_final_award") ?: ""
        viewBinding.fiMatchIcon.setImageURI(matchData.optString("game_logo"))
        viewBinding.tvMatchName.text = matchData.optString("title")
        val matchType = if (type == 1) "个人赛" else "战队赛"
        viewBinding.tvMatchDesc.text = matchType + "  " + rewardString
        // A fresh adapter is bound on every load, whether the form came from the network or from
        // restore.
        val adapter = FormListAdapter(this)
        adapter.dataSource = formObjects
        viewBinding.rcvRegisterForm.adapter = adapter
        viewBinding.tvRegisterAttention.text =
                if (type == 1) AppApplication.GLOBAL.matchSignPerson else AppApplication.GLOBAL.matchSignTeam
        // The autofill offer appears after every build, including a restore.
        checkAutoInput()
    }

    /**
     * The dialog is skipped only when school, QQ and WX are all empty. Accepting overwrites the
     * matching rows in every section, and notifyDataSetChanged rebinds the outer list, which
     * recreates the inner adapters with the updated rows.
     */
    private fun checkAutoInput() {
        //如果没有个人信息，不要自动填充
        if (TextUtils.isEmpty(UserDataManager.getUserSchool())
                && TextUtils.isEmpty(UserDataManager.getUserQQ())
                && TextUtils.isEmpty(UserDataManager.getUserWX())) {
            return
        }
        ZhanqiAlertDialog.Builder(this)
                .setTitle("")
                .setMessage(Html.fromHtml("系统检测到<font color=\"#319ffd\">[我的参赛信息]</font>中已有部分相关数据，是否自动填充？").toString())
                .showNegativeButton(true)
                .setNegativeButton("自行填写") { di, _ -> di.dismiss() }
                .setPositiveButton("自动填充") { di, _ ->
                    for (list in formList) {
                        for (item in list) {
                            when (item.optString("identity")) {
                                "school" -> item.put("input_data", UserDataManager.getUserSchool())
                                "qq" -> item.put("input_data", UserDataManager.getUserQQ())
                                "wx" -> item.put("input_data", UserDataManager.getUserWX())
                            }
                        }
                    }
                    viewBinding.rcvRegisterForm.adapter?.notifyDataSetChanged()
                    di.dismiss()
                }
                .create()
                .show()
    }

    private fun submitFormData() {
        // Ignores taps until a form with "match" has loaded.
        if (!this::matchData.isInitialized) return
        val postForm = ArrayMap<String, Any>()
        val updateAutoInputParam = ArrayMap<String, Any>()
        for (list in formList) {
            for (formObject in list) {
                val identity = formObject.optString("identity")
                // Locally inserted rows show user data only and are never posted.
                if(identity=="leader_info")continue
                val value = formObject.optString("input_data")
                val name = formObject.optString("name")
                // The first empty row stops the whole submission with a toast naming it. A missing
                // input_data reads as "" and counts as empty.
                if (TextUtils.isEmpty(value)) {
                    showToast("${name}还未填写")
                    return
                }
                when (identity) {
                    "school" -> updateAutoInputParam["school"] = value
                    "qq" -> updateAutoInputParam["qq"] = value
                    "wx" -> updateAutoInputParam["wx"] = value
                }
                // Identities are flat keys, so a repeated identity across sections keeps the last
                // value.
                postForm[identity] = value
            }
        }
        // Sponsor 2 is the institution case that needs a bound bank card; for any other value the
        // check is skipped by emitting true.
        val userType = matchData.optInt("sponsor")
        //机构
        Observable
                .just(userType == 2)
                .flatMap { b ->
                    if(b)checkBindBankCard() else Observable.just(true)
                }
                .flatMap {  //弹窗
                    // True (card bound, or check skipped) continues at once. Otherwise "continue"
                    // emits true, while "go add" opens BankInfoActivity and completes the stream,
                    // so nothing is submitted.
                    if (it == true) {
                        Observable.just(true)
                    } else Observable.create<Boolean>({ emitter ->
                        ZhanqiAlertDialog.Builder(this)
                                .setTitle("")
                                .setMessage("当前报名的赛事为机构办赛，届时您所获得的奖金将会发放至您的银行卡账号。为了奖金的正常发放，请及时补充银行卡信息")
                                .showNegativeButton(true)
                                .setNegativeButton("继续提交报名"){
                                    d,_->
                                    d.dismiss()
                                    emitter.onNext(true)
                                }
                                .setPositiveButton("前往补充"){
                                    d,_->
                                    d.dismiss()
                                    startActivity(Intent(this, BankInfoActivity::class.java))
                                    emitter.onComplete()
                                }
                                .create()
                                .show()
                    })
                }
                .flatMap {  //弹窗
                    // Always asks. Both buttons emit true and continue to uploadForm, and the sync
                    // button also fires a separate profile update first.
                    Observable.create<Boolean>({ emitter ->
                        ZhanqiAlertDialog.Builder(this)
                                .setTitle("")
                                .setMessage(Html.fromHtml("是否将您提交的参赛信息同步到<font color=\"#319ffd\">[我的-参赛信息]</font>中？").toString())
                                .showNegativeButton(true)
                                .setNegativeButton("不同步并提交"){
                                    d,_->
                                    d.dismiss()
                                    emitter.onNext(true)
                                }
                                .setPositiveButton("同步并提交"){
                                    d,_->
                                    d.dismiss()
                                    uploadAutoInputUpdate(updateAutoInputParam)
                                    emitter.onNext(true)
                                }
                                .create()
                                .show()
                    })
                }
                .map { uploadForm(postForm) }
                .compose(bindToLifecycle())
                .subscribe(ApiSubscriber())
    }

    //上报填写信息更新
    private fun uploadAutoInputUpdate(inputData: Map<String, Any>) {
        // Sends only the school, qq and wx values that appeared in the form, nested under
        // entry_info. Its result only produces a toast and never blocks the registration.
        val map = HashMap<String, Any>()
        map["entry_info"] = inputData
        ObdanoNetworkManager.getClientApi().updateUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(jsonObject: JSONObject) {
                        super.onNext(jsonObject)
                        showToast("保存成功")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    /**
     * Emits the profile's bind_bank on the main thread; the flatMap that follows treats only true
     * as bound.
     */
    fun checkBindBankCard() = ObdanoNetworkManager.getClientApi()
            .getMineUserInfo()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.bind_bank }

    /**
     * The payload holds match_id, tcode only when non-empty, and the identity-to-value map under
     * "data".
     */
    private fun uploadForm(postForm: Map<String, Any>) {
        val map = ArrayMap<String, Any>()
        map["match_id"] = matchId
        if (!TextUtils.isEmpty(tCode)) {
            map["tcode"] = tCode
        }
        map["data"] = postForm
        ObdanoNetworkManager.getClientApi()
            .submitRegisterForm(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                // Success notifies EventBus listeners and opens the result screen with the
                // response's tcode. It also returns RESULT_OK to the caller before closing.
                override fun onNext(data: JSONObject) {
                    showToast("报名成功")
                    EventBus.getDefault().post(MatchRegisterChangeEvent())
                    RegisterResultActivity.start(this@RegisterActivity, matchData, data.optString("tcode"))
                    setResult(RESULT_OK, Intent())
                    finish()
                }

                // Failure only shows a toast, so the screen and its filled rows stay for a retry.
                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    /**
     * Draws one card per section. position indexes formList, so formList must stay parallel to
     * dataSource, which is formObjects.
     */
    private inner class FormListAdapter(context: Context
    ) : ViewBindingSingleItemAdapter<JSONObject, ItemRegisterFormBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemRegisterFormBinding>
                             , position: Int, data: JSONObject) {
            // Member sections show no title panel.
            if (data.optString("identity") == "team_member_contact") {
                holder.viewBinding.panelTitle.visibility = View.GONE
            } else {
                holder.viewBinding.panelTitle.visibility = View.VISIBLE
            }
            // Known section identities get fixed titles; any other section uses its
            // server-provided name.
            val name = when (data.optString("identity")) {
                "team_member_contact" -> "队员信息"
                "team_leader_contact" -> "队长信息"
                "player_detail" -> "个人信息"
                else -> data.optString("name")
            }
            holder.viewBinding.tvFormName.text = name
            // A new inner adapter is built on each bind over the same row objects, so rebinding
            // shows current input_data.
            val adapter = MatchRegisterFormAdapter(this@RegisterActivity)
            adapter.dataSource = formList[position]
            adapter.setEditMode(true)
            holder.viewBinding.rcvTeamForm.layoutManager = LinearLayoutManager(context)
            holder.viewBinding.rcvTeamForm.adapter = adapter
        }
    }

    companion object {
        /**
         * These keys are shared by the intent extras and the saved-state bundle.
         */
        const val MATCH_ID = "matchId"
        const val TCODE = "tCode"

        @JvmStatic
        fun start(context: Context, matchId: Int) {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, matchId: Int, tCode: String) {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(TCODE, tCode)
            context.startActivity(intent)
        }
    }
}
