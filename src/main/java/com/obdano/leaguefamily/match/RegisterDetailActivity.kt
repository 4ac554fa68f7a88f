/*
 * Shows one member's registration for a match and lets the viewer edit its form answers, resubmit
 * a failed registration, cancel their own registration, or, as leader, remove another member.
 * onCreate reads the match id and member JSON from the intent, or builds the current user's JSON,
 * then loadData fetches the registration and loadFormData fills the status banner, match summary,
 * form rows and action buttons. The registerForm list is shared by the adapter that shows and
 * edits it and by submitEdit, which reads it back. Edit mode lives in both tvEdit's selected state
 * and formAdapter.editMode, so every toggle sets both. resubmitReview saves pending edits through
 * submitEdit before asking for a new review, then reloads.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.BaseZhanqiActivity
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiException
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityRegisterDetailBinding
import com.obdano.leaguefamily.event.MatchRegisterChangeEvent
import com.obdano.leaguefamily.event.RegisterInfoChangeEvent
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RegisterDetailActivity : SimpleViewBindingActivity<ActivityRegisterDetailBinding>() {
    private var matchId = 0
    private var uid = 0
    /**
     * Assigned only in loadFormData once the response has a "match" object; updateEditMode reads
     * it, so it must run after that assignment.
     */
    private lateinit var matchData: JSONObject
    private var registerData: JSONObject = JSONObject()
    private var memberData: JSONObject = JSONObject()
    private lateinit var formAdapter: MatchRegisterFormAdapter
    /**
     * Form rows as JSON objects; each gains an "input_data" value, and the first row is always the
     * phone row added in updateForm.
     */
    private val registerForm = ArrayList<JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        matchId = intent.getIntExtra(MATCH_ID, 0)
        memberData = if (intent.hasExtra(MEMBER_DATA)) {
            // A missing string extra becomes "{}", which yields uid 0 and ends the screen at the
            // guard below.
            JSONObject(intent.getStringExtra(MEMBER_DATA) ?: "{}")
        } else {
            //没有传入成员数据时，拼装自己的数据
            JSONObject(
                """
                {
                    "uid":${UserDataManager.getUidAsInteger()},
                    "avatar":"${UserDataManager.getUserAvatar()}",
                    "nickname":${JSONObject.quote(UserDataManager.getUserNickName())},
                    "mobile":${JSONObject.quote(UserDataManager.getBindMobile())}
                }
            """
            )
        }
        uid = memberData.optInt("uid")

        // Either id being 0 means an unusable intent, so the screen closes before any request is
        // made.
        if (matchId == 0 || uid == 0) {
            showToast("数据异常, uid = $uid" + "matchId = $matchId")
            finish()
            return
        }
        loadData()
    }

    override fun onBackPressed() {
        // formAdapter is created in initView, before any data arrives, so it exists here even if
        // loading failed.
        if (formAdapter.editMode) {
            ZhanqiAlertDialog.Builder(this)
                .setMessage("确定要退出编辑吗？")
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    // Leaving edit mode resets the button and the adapter together, matching the
                    // state set by the tvEdit click listener.
                    viewBinding.tvEdit.text = "编辑"
                    viewBinding.tvEdit.isSelected = false
                    formAdapter.editMode = false
                    formAdapter.notifyDataSetChanged()
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        } else {
            super.onBackPressed()
        }
    }

    private fun initView() {
        viewBinding.tvEdit.setOnClickListener {
            // The selected state tells the two taps apart: the first enters edit mode, the second
            // saves through submitEdit.
            if (!viewBinding.tvEdit.isSelected) {
                viewBinding.tvEdit.text = "保存"
                formAdapter.editMode = true
                formAdapter.notifyDataSetChanged()
                viewBinding.tvEdit.isSelected = true
            } else {
                submitEdit()
            }
        }
        viewBinding.panelMatchDetail.setOnClickListener {
            MatchDetailActivity.start(this, matchId)
        }
        viewBinding.btnResubmit.setOnClickListener {
            showAlert("确认重新提交审核吗？\n（提交后不可修改哦）", true, "确认") { dialog, _ ->
                resubmitReview()
                dialog.dismiss()
            }
        }
        // This first adapter only covers the time before data loads; updateForm replaces it with a
        // new one, whose editMode starts out false.
        formAdapter = MatchRegisterFormAdapter(this as BaseZhanqiActivity)
        formAdapter.setDataSource(registerForm)
        viewBinding.rcvRegisterForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvRegisterForm.adapter = formAdapter
    }

    fun onBackClick(v: View) {
        // Closes directly, without the confirmation onBackPressed shows during editing.
        finish()
    }

    private fun loadData() {
        viewBinding.loadingView.showLoading()
        ObdanoNetworkManager.getClientApi().getRegisterInfoPersonal(matchId, uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    // loadFormData runs before cancelLoading, so the loading view is dismissed
                    // even when loadFormData returns early.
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
     * Picks which option set of the form to show: with no "is_leader" key it is "player_detail";
     * is_leader 1 gives "team_leader_contact" and any other value gives "team_member_contact".
     */
    private fun getFormKey(): String {
        var key = "player_detail"
        if (memberData.has("is_leader")) {
            key = if (memberData.optInt("is_leader") == 1) {
                "team_leader_contact"
            } else {
                "team_member_contact"
            }
        }
        return key
    }

    private fun loadFormData(registerData: JSONObject) {
        this.registerData = registerData
        matchData = registerData.optJSONObject("match") ?: return
        // The id is overwritten with the server's value, which later requests use.
        matchId = matchData.optInt("id")
        val matchStatus = matchData.optString("match_status")

        val status = registerData.optInt("status")
        val bgRes: Int
        val textColor: Int
        val statusDesc: String
        // Status 2 is under review, 3 asks for more member info, 1 is success and 0 is failure;
        // any other value shows the failure text with warning colours.
        when (status) {
            2 -> {
                statusDesc = "审核中"
                bgRes = R.color.bg_register_status_warning
                textColor = R.color.lv_E_Auxiliary_second_color
            }
            3 -> {
                statusDesc = "请补充队员信息"
                bgRes = R.color.bg_register_status_warning
                textColor = R.color.lv_E_Auxiliary_second_color
            }
            1 -> {
                statusDesc = "报名成功"
                bgRes = R.color.bg_register_status_success
                textColor = R.color.lv_J_Assist_Green
            }
            0 -> {
                statusDesc = "报名失败,点击查看原因"
                bgRes = R.color.bg_register_status_failed
                textColor = R.color.lv_K_Auxiliary_color
            }
            else -> {
                statusDesc = "报名失败,点击查看原因"
                bgRes = R.color.bg_register_status_warning
                textColor = R.color.lv_E_Auxiliary_second_color
            }
        }
        viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, textColor))
        viewBinding.tvStatusDesc.setBackgroundResource(bgRes)
        viewBinding.tvStatusDesc.text = statusDesc
        // The banner shows only while the match is in its "signing" phase; status 0 forces it
        // visible below either way.
        viewBinding.tvStatusDesc.isVisible = matchStatus == "signing"

        if (status == 0) {
            viewBinding.tvStatusDesc.isVisible = true
            viewBinding.tvStatusDesc.setOnClickListener {
                ZhanqiAlertDialog.Builder(this)
                    .setTitle("报名失败原因")
                    .setMessage(registerData.optString("tips"))
                    .showNegativeButton(false)
                    .setPositiveButton("我知道啦") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
            // While sign-up is still open, a failed registration opens the reason dialog
            // automatically on every load.
            if (matchStatus == "signing") {
                viewBinding.tvStatusDesc.performClick()
            }
        }

        // Avatar and nickname both open the current user's personal page, using the logged-in uid
        // rather than memberData's.
        val toPersonal = View.OnClickListener {
            val intent = Intent()
            with(PersonalPageActivity) {
                intent.setUid(UserDataManager.getUidAsInteger())
            }
            intent.setClass(this, PersonalPageActivity::class.java)
            startActivity(intent, null)
        }
        viewBinding.fiAvatar.setOnClickListener(toPersonal)
        viewBinding.tvUserNickname.setOnClickListener(toPersonal)
        viewBinding.tvUserNickname.text = UserDataManager.getUserNickName()
        viewBinding.fiAvatar.setImageURI(UserDataManager.getUserAvatar())

        updateMatchInfo(matchData)

        val formKey = getFormKey()
        updateForm(registerData, formKey, UserDataManager.getBindMobile())
        // The leader flag comes from the "isLeader" boolean extra; when the extra is absent the
        // viewer is treated as not being a leader.
        updateEditMode(uid, intent.getBooleanExtra("isLeader", false))

        if (matchStatus != "signing") {//不在报名中
            viewBinding.panelAction.isVisible = false
        } else {
            if (status == 0) {//失败
                val endTime = DateUtil.formatDate(
                    "yyyy.MM.dd HH:mm",
                    matchData.optLong("sign_end_time") * 1000
                )
                viewBinding.tvReviewPeriod.text =
                    "*根据失败原因修改完信息后，请在${endTime}前重新提交报名审核"
                viewBinding.btnResubmit.isVisible = true
            } else {
                viewBinding.btnResubmit.isVisible = false
                viewBinding.tvReviewPeriod.isVisible = false
            }
            viewBinding.panelAction.isVisible = true

            // This runs after updateEditMode, so it overrides the edit button visibility set there
            // for registrations under review.
            if (status == 2) {//审核中不能编辑
                viewBinding.tvEdit.isVisible = false
            }
        }
    }

    private fun updateForm(formObj: JSONObject, formKey: String, mobile: String) {
        var option = JSONObject()
        // Takes the first option whose "identity" equals formKey; if none matches, option stays an
        // empty JSONObject.
        for (item in ApiGsonParser.fromJSONArray(formObj.optJSONArray("options"), JSONObject::class.java)) {
            if (item.optString("identity") == formKey) {
                option = item
                break
            }
        }
        // An option with no keys means the response lacks the needed form, so the screen closes
        // rather than showing an empty list.
        if (!option.keys().hasNext()) {
            showToast("报名信息数据异常, 缺失：${formKey}")
            finish()
            return
        }
        registerForm.clear()
        registerForm.addAll(ApiGsonParser.fromJSONArray(option.optJSONArray("list"), JSONObject::class.java))
        // Saved answers are looked up by each row's identity; putOpt skips null values, so a row
        // with no saved answer gets no "input_data".
        val optionValues = registerData.optJSONObject("option_values") ?: JSONObject()
        for (item in registerForm) {
            item.putOpt("input_data", optionValues.opt(item.optString("identity")))
        }
        val leaderInfo = JSONObject().apply {
            put("identity", "leader_info")
            put("type", "input")
            put("name", "手机号")
            put("input_data", memberData.optString("mobile"))
        }
        // The phone row goes first with identity "leader_info", which submitEdit skips, so it is
        // shown but never sent back.
        registerForm.add(0, leaderInfo)

        // A new adapter replaces the old one; onBackPressed and the edit button then act on this
        // one.
        formAdapter = MatchRegisterFormAdapter(this as BaseZhanqiActivity)
        formAdapter.setDataSource(registerForm)
        viewBinding.rcvRegisterForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvRegisterForm.adapter = formAdapter
    }

    private fun updateMatchInfo(matchData: JSONObject) {
        viewBinding.fiMatchIcon.setImageURI(matchData.optString("game_logo"))
        viewBinding.tvMatchName.text = matchData.optString("title")
        // Type 1 reads as an individual match and any other value as a team match; with a bonus of
        // "500" the line reads "个人赛  500".
        val matchType = if (matchData.optInt("type") == 1) "个人赛" else "战队赛"
        val bonus = matchData.optString("total_bonus")
        viewBinding.tvMatchDesc.text = "$matchType  $bonus"
    }

    /**
     * Decides the edit and cancel buttons from who is viewed and who is viewing: outside sign-up
     * both are hidden, the edit button appears only on one's own registration, and the cancel
     * button becomes cancel, leave team or kick.
     */
    private fun updateEditMode(uid: Int, isSelfLeader: Boolean) {
        val matchStatus = matchData.optString("match_status")
        // Only type 2 counts as a team match for the button label below.
        val isTeamType = matchData.optInt("type") == 2
        val isSelf = UserDataManager.getUidAsInteger() == uid

        if (matchStatus != "signing") {//不在报名中
            viewBinding.btnCancelRegister.isVisible = false
            viewBinding.tvEdit.isVisible = false
            return
        }
        viewBinding.tvEdit.isVisible = isSelf

        viewBinding.btnCancelRegister.isVisible = true

        if (isSelf) {//是自己
            viewBinding.btnCancelRegister.setOnClickListener {
                showAlert("确定取消报名吗？", true, "确认") { dialog, _ ->
                    dialog.dismiss()
                    cancelRegister(isSelfLeader)
                }
            }
            viewBinding.btnCancelRegister.text =
                if (!isSelfLeader && isTeamType) "退出战队" else "取消报名"
        } else {
            if (isSelfLeader) {//自己是队长，显示清退
                viewBinding.btnCancelRegister.setOnClickListener {
                    showAlert("是否将该用户请离战队？", true, "确认") { dialog, _ ->
                        dialog.dismiss()
                        kickOut(uid)
                    }
                }
                viewBinding.btnCancelRegister.text = "清退"
            } else {
                // A non-leader viewing someone else gets no action.
                viewBinding.btnCancelRegister.isVisible = false
            }
        }
    }

    /**
     * Checks every row except the phone row and starts the save at once, not on subscription; the
     * returned subject hands the outcome to resubmitReview, and the edit button ignores it.
     */
    private fun submitEdit(): Observable<Any> {
        val itemCount = registerForm.size
        val data: ArrayMap<String, String> = ArrayMap()
        for (i in 0 until itemCount) {
            val item = registerForm[i]
            val identity = item.optString("identity")
            if (identity == "leader_info") {
                continue
            }
            val inpData = item.optString("input_data")
            val title = item.optString("name")
            // optString gives "" for a missing answer, so a row without input_data stops the save
            // here, before any request is sent.
            if (TextUtils.isEmpty(inpData)) {
                showToast("${title}还未填写")
                // The first empty row ends the check with a toast and an error Observable, and no
                // request is made.
                return Observable.error(
                    ApiException(
                        -1,
                        "${title}还未填写"
                    )
                )
            }
            data[identity] = inpData
        }
        // A BehaviorSubject keeps the outcome, so a subscriber that arrives after the request
        // completes still gets it.
        val callbackSubject = BehaviorSubject.create<Any>()
        val params: ArrayMap<String, Any> = ArrayMap()
        params[MATCH_ID_PARAM] = matchId
        // Answers go as a map from row identity to text, next to the match id under "match_id".
        params["data"] = data
        ObdanoNetworkManager.getClientApi().editRegisterInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("修改成功")
                    viewBinding.tvEdit.text = "编辑"
                    formAdapter.editMode = false
                    formAdapter.notifyDataSetChanged()
                    viewBinding.tvEdit.isSelected = false
                    // Other screens listening on EventBus learn that the registration info
                    // changed.
                    EventBus.getDefault().post(RegisterInfoChangeEvent())
                    callbackSubject.onNext(data)
                    callbackSubject.onComplete()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                    // The error reaches resubmitReview, which then skips the resubmit request.
                    callbackSubject.onError(e)
                    callbackSubject.onComplete()
                }
            })
        return callbackSubject
    }

    /*将队员清出战队*/
    private fun kickOut(uid: Int) {
        ObdanoNetworkManager.getClientApi().kickOutTeamMember(matchId, uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("已清出")
                    val intentRs = Intent()
                    // The caller gets the "member_exit" event through the activity result.
                    intentRs.putExtra("event", "member_exit")
                    setResult(RESULT_OK, intentRs)
                    finish()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    /*本人取消报名*/
    private fun cancelRegister(isSelfLeader: Boolean) {
        ObdanoNetworkManager.getClientApi().cancelRegister(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("已取消报名")
                    // Registration lists elsewhere are told through EventBus; the result event is
                    // "team_dismissed" for a leader and "member_exit" otherwise.
                    EventBus.getDefault().post(MatchRegisterChangeEvent())
                    val intentRs = Intent()
                    intentRs.putExtra("event", if (isSelfLeader) "team_dismissed" else "member_exit")
                    setResult(RESULT_OK, intentRs)
                    finish()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    private fun resubmitReview() {
        // When editing, unsaved answers are saved first; a failed check or failed save ends the
        // chain, so no resubmit request is sent.
        Observable.just(formAdapter.editMode)
            .flatMap { isEdit ->
                if (isEdit) {
                    submitEdit()
                } else {
                    Observable.just(true)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Runs once for the single value passed on by the previous step, on the io thread
                // chosen just above.
                ObdanoNetworkManager.getClientApi().resubmitReview(matchId)
            }.observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("已重新提交审核")
                    // Reloading refreshes the status, banner and buttons after resubmission.
                    loadData()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    companion object {
        /**
         * Intent extra keys; MATCH_ID_PARAM is the request field name used by submitEdit.
         */
        const val MATCH_ID = "matchId"
        const val MEMBER_DATA = "memberData"
        private const val MATCH_ID_PARAM = "match_id"

        @JvmStatic
        fun start(context: Context, matchId: Int) {
            // With no member data the screen builds the current user's own record in onCreate.
            val intent = Intent(context, RegisterDetailActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, matchId: Int, memberData: JSONObject) {
            val bd = Intent(context, RegisterDetailActivity::class.java)
            bd.putExtra(MATCH_ID, matchId)
            // The member JSON is sent as a string and parsed again in onCreate; its "uid" must be
            // nonzero or the screen closes.
            bd.putExtra(MEMBER_DATA, memberData.toString())
            context.startActivity(bd)
        }
    }
}
