/*
 * Shows one user's registration for a match and lets the viewer pass or refuse it. onCreate reads
 * the match and user ids from the launching intent, then loadData fetches the registration record.
 * loadFormData spreads that record over the registrant header, the match summary, the read-only
 * form list and the status label. The form rows come from the "player_detail" group of the
 * record's "options", each filled with its submitted value from "option_values", with the member's
 * mobile number added as the first row. ReviewDialog posts the decision, reloads the record and
 * posts a ReviewChangedEvent on the default EventBus.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.dialog.SimpleViewBindingDialog
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityRegisterReviewPersonBinding
import com.obdano.leaguefamily.databinding.DialogReviewBinding
import com.obdano.leaguefamily.event.ReviewChangedEvent
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RegisterReviewPersonActivity : SimpleViewBindingActivity<ActivityRegisterReviewPersonBinding?>() {

    companion object {
        const val UID = "uid"
        const val MATCH_ID = "matchId"

        @JvmStatic
        fun start(context: Context, matchId: Int, uid: Int) {
            val starter = Intent(context, RegisterReviewPersonActivity::class.java)
                .putExtra(MATCH_ID, matchId)
                .putExtra(UID, uid)
            context.startActivity(starter)
        }
    }

    /**
     * Both ids stay 0 until onCreate reads them, and 0 counts as missing. matchId is later
     * overwritten with the "id" of the loaded match.
     */
    private var uid = 0
    private var matchId = 0
    private var memberData = JSONObject()
    /**
     * Set in loadFormData. ReviewDialog reads registerData when it is created and updateEditMode
     * reads matchData, so a load must have succeeded before either runs.
     */
    private lateinit var matchData: JSONObject
    private lateinit var registerData: JSONObject
    private lateinit var formAdapter: MatchRegisterFormAdapter
    /**
     * Shared list behind the form adapter. updateForm clears and refills it on every load.
     */
    private val registerForm = ArrayList<JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Click listeners read the matchId field when clicked, not when set, so wiring them before
        // the extras are read still opens the right match.
        initView()
        matchId = intent.getIntExtra(MATCH_ID, 0)
        uid = intent.getIntExtra(UID, 0)
        if (matchId == 0 || uid == 0) {
            showToast("数据异常, uid = $uid" + "matchId = $matchId")
            finish()
            return
        }
        loadData()
    }

    private fun initView() {
        viewBinding.panelMatchDetail.setOnClickListener {
            MatchDetailActivity.start(this@RegisterReviewPersonActivity, matchId)
        }
        formAdapter = MatchRegisterFormAdapter(this)
        formAdapter.setDataSource(registerForm)
        formAdapter.setEditMode(false)
        viewBinding.btnReview.setOnClickListener {
            ReviewDialog(this).show()
        }
        viewBinding.rcvRegisterForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvRegisterForm.adapter = formAdapter
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * Called from onCreate and again after a successful review. The request runs on the io
     * scheduler and results arrive on the main thread; bindToLifecycle ties the subscription to
     * this activity's lifecycle.
     */
    fun loadData() {
        viewBinding.loadingView.showLoading()
        ObdanoNetworkManager.getClientApi().getRegisterInfoPersonal(matchId, uid)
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

    private fun loadFormData(registerData: JSONObject) {
        this.registerData = registerData
        matchData = registerData.optJSONObject("match") ?: return
        memberData = registerData.optJSONObject("member") ?: JSONObject()
        matchId = matchData.optInt("id")
        val matchProgress = matchData.optString("match_status")
        val regUserData = registerData.optJSONObject("member") ?: return

        // One listener serves both the avatar and the nickname and opens the registrant's personal
        // page using the "uid" from the member object.
        val listener = View.OnClickListener {
            val starter = Intent()
            PersonalPageActivity.setUid(starter, regUserData.optInt("uid"))
            starter.setClass(this, PersonalPageActivity::class.java)
            startActivity(starter, null)
        }
        viewBinding.fiAvatar.setOnClickListener(listener)
        viewBinding.tvUserNickname.setOnClickListener(listener)
        viewBinding.tvUserNickname.text = regUserData.optString("nickname")
        viewBinding.fiAvatar.setImageURI(regUserData.optString("avatar"))

        updateMatchInfo(matchData)
        updateForm(registerData, "player_detail")
        updateEditMode(UserDataManager.getUidAsInteger(), false)

        // battle_start_time is in seconds and is multiplied to milliseconds for formatting, e.g.
        // 60 becomes 60000.
        val reviewTime = DateUtil.formatDate("yyyy.MM.dd HH:mm", matchData.optLong("battle_start_time") * 1000)
        viewBinding.tvReviewPeriod.text = "*请于对阵管理开始时间 $reviewTime 前进行报名审核"
        // Per the inline notes, 1 is success, 2 is under review and 0 is failed. 3 asks for
        // team-member details, and any other value gets the warning colours with the failure text.
        when (registerData.optInt("status")) {
            1 -> {// 报名成功
                viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, R.color.lv_J_Assist_Green))
                viewBinding.tvStatusDesc.setBackgroundResource(R.color.bg_register_status_success)
                viewBinding.tvStatusDesc.text = "报名成功"
            }
            3 -> {
                viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, R.color.lv_E_Auxiliary_second_color))
                viewBinding.tvStatusDesc.setBackgroundResource(R.color.bg_register_status_warning)
                viewBinding.tvStatusDesc.text = "请补充队员信息"
            }
            2 -> {// 审核中
                viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, R.color.lv_E_Auxiliary_second_color))
                viewBinding.tvStatusDesc.setBackgroundResource(R.color.bg_register_status_warning)
                viewBinding.tvStatusDesc.text = "审核中"
            }
            0 -> {// 报名失败
                viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, R.color.lv_K_Auxiliary_color))
                viewBinding.tvStatusDesc.setBackgroundResource(R.color.bg_register_status_failed)
                viewBinding.tvStatusDesc.text = "报名失败,点击查看原因"
            }
            else -> {
                viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, R.color.lv_E_Auxiliary_second_color))
                viewBinding.tvStatusDesc.setBackgroundResource(R.color.bg_register_status_warning)
                viewBinding.tvStatusDesc.text = "报名失败,点击查看原因"
            }
        }
        // The label is shown only while match_status is "signing". The check below then forces it
        // visible for statuses 0 and 2.
        viewBinding.tvStatusDesc.visibility = if (matchProgress == "signing") View.VISIBLE else View.GONE
        // For status 0 or 2 a click shows the record's "tips" in a dialog. For status 0 that
        // dialog opens at once through performClick, on every load.
        if (registerData.optInt("status") == 0 || registerData.optInt("status") == 2) {
            viewBinding.tvStatusDesc.visibility = View.VISIBLE
            viewBinding.tvStatusDesc.setOnClickListener {
                ZhanqiAlertDialog.Builder(this)
                    .setTitle("报名失败原因")
                    .setMessage(registerData.optString("tips"))
                    .showNegativeButton(false)
                    .setPositiveButton("我知道啦") { dialog, which -> dialog?.dismiss() }
                    .create().show()
            }
            if (registerData.optInt("status") == 0) {
                viewBinding.tvStatusDesc.performClick()
            }
        }
    }

    /**
     * Takes the first option group whose "identity" matches. If none matches, connectLeaderForm
     * stays an empty object and the check below closes the screen.
     */
    private fun updateForm(data: JSONObject, connectLeaderIdentity: String) {
        var connectLeaderForm = JSONObject()
        for (formObj in ApiGsonParser.fromJSONArray(data.optJSONArray("options"), JSONObject::class.java)) {
            if (formObj.optString("identity") == connectLeaderIdentity) {
                connectLeaderForm = formObj
                break
            }
        }

        // An empty object has no keys, so this also catches a matching group that came back empty.
        if (!connectLeaderForm.keys().hasNext()) {
            showToast("报名信息数据异常, 缺失：$connectLeaderIdentity")
            finish()
            return
        }

        registerForm.clear()
        registerForm.addAll(ApiGsonParser.fromJSONArray(connectLeaderForm.optJSONArray("list"), JSONObject::class.java))
        // org.json putOpt skips a null value, so an item with no submitted answer gets no
        // "input_data" key.
        val inputData = registerData.optJSONObject("option_values") ?: JSONObject()
        for (formItem in registerForm) {
            formItem.putOpt("input_data", inputData.opt(formItem.optString("identity")))
        }
        val mobileItem = JSONObject()
        mobileItem.put("identity", "leader_info")
        mobileItem.put("type", "input")
        mobileItem.put("name", "手机号")
        mobileItem.put("input_data", memberData.optString("mobile"))
        // Inserted at index 0 so the mobile row is on top, e.g. three form items become four rows
        // with the mobile number first.
        registerForm.add(0, mobileItem)

        // Each load attaches a new adapter and layout manager, replacing the ones set up in
        // initView.
        formAdapter = MatchRegisterFormAdapter(this)
        formAdapter.setDataSource(registerForm)
        viewBinding.rcvRegisterForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvRegisterForm.adapter = formAdapter
    }

    private fun updateMatchInfo(matchData: JSONObject) {
        viewBinding.fiMatchIcon.setImageURI(matchData.optString("game_logo"))
        viewBinding.tvMatchName.text = matchData.optString("title")
        // A type of 1 shows as an individual match and any other value as a team match. The
        // description shows that label and total_bonus, separated by two spaces.
        val matchType = if (matchData.optInt("type") == 1) "个人赛" else "战队赛"
        val prize = matchData.optString("total_bonus")
        viewBinding.tvMatchDesc.text = "$matchType  $prize"
    }

    /**
     * Visibility depends only on match_status: the review panel shows for "signing" or
     * "wait_schedule" and is hidden for any other value.
     */
    private fun updateEditMode(uid: Int, isSelfLeader: Boolean) {
        val matchProgress = matchData.optString("match_status")
        val matchType = matchData.optInt("type")
        val userTeam = UserDataManager.getUidAsInteger()
        if ((matchProgress == "signing" || matchProgress == "wait_schedule")) {
            viewBinding.panelReviewManage.visibility = View.VISIBLE
        } else {
            viewBinding.panelReviewManage.visibility = View.GONE
        }
    }

    /**
     * An inner class, so it can reach matchId, uid, registerData and loadData on the enclosing
     * activity.
     */
    inner class ReviewDialog(context: Context) : SimpleViewBindingDialog<DialogReviewBinding?>(context) {
        /**
         * Starts as pass. The radio listeners flip it, and choosing refuse shows the reason panel.
         */
        var reviewPassed = true

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            viewBinding.rbPass.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    reviewPassed = true
                    viewBinding.panelReason.visibility = View.GONE
                }
            }
            viewBinding.rbRefuse.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    reviewPassed = false
                    viewBinding.panelReason.visibility = View.VISIBLE
                }
            }
            viewBinding.tvCancel.setOnClickListener { dismiss() }
            viewBinding.tvSave.setOnClickListener { submitReview() }
            // Any status other than 1 or 2, including 3, is shown with the failure text.
            viewBinding.tvCurrentReviewStatus.text = when (registerData.optInt("status")) {
                1 -> "报名成功"
                2 -> "审核中"
                else -> "报名失败"
            }
        }

        /**
         * Sends status 1 to pass or 0 to refuse, with the reviewed user as "target". A refusal
         * with an empty reason only shows a toast and sends nothing, so the dialog stays open.
         */
        private fun submitReview() {
            val param = ArrayMap<String, Any?>()
            param.put("status", if (reviewPassed) 1 else 0)
            if (!reviewPassed) {
                val reason = viewBinding.etReason.text.toString()
                if (TextUtils.isEmpty(reason)) {
                    showToast("必须填写审核不通过理由")
                    return
                } else {
                    param.put("remark", reason)
                }
            }
            param.put("match_id", matchId)
            param.put("target", uid)
            ObdanoNetworkManager.getClientApi().submitReview(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    // On success the dialog closes and the record reloads so the status label
                    // updates. On error only a toast is shown and the dialog stays open for
                    // another try.
                    override fun onNext(data: JSONObject) {
                        showToast("提交成功")
                        dismiss()
                        loadData()
                        EventBus.getDefault().post(ReviewChangedEvent())
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
        }
    }
}
