/*
 * Shows one team's registration for a match and lets the viewer review it. onCreate reads the
 * match and team ids from the intent and closes the screen if either is missing. loadData then
 * fetches the registration, and loadFormData fills the shared fields and the header views from it.
 * The member adapter opens each member's detail screen and reloads or closes on the result it gets
 * back. ReviewDialog reads the fields set by a finished load, submits pass or refuse for the team
 * leader, and then triggers a reload and a ReviewChangedEvent.
 */
package com.obdano.leaguefamily.match

import android.app.Activity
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
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityRegisterReviewTeamBinding
import com.obdano.leaguefamily.databinding.DialogReviewBinding
import com.obdano.leaguefamily.databinding.ItemRegisterTeamMemberBinding
import com.obdano.leaguefamily.event.ReviewChangedEvent
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RegisterReviewTeamActivity : SimpleViewBindingActivity<ActivityRegisterReviewTeamBinding>() {

    companion object {
        /**
         * Puts both ids in the intent under the keys below; onCreate reads them back with a
         * default of 0.
         */
        @JvmStatic
        fun start(context: Context, matchId: Int, teamId: Int) {
            val intent = Intent(context, RegisterReviewTeamActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(TEAM_ID, teamId)
            context.startActivity(intent)
        }

        const val MATCH_ID = "matchId"
        const val TEAM_ID = "teamId"
    }

    /**
     * A value of 0 in matchId or teamId means the extra was absent.
     */
    private var matchId: Int = 0
    private var teamId: Int = 0
    /**
     * Taken from the registration's leader_uid and sent as the review target in submitReview.
     */
    private var leaderUid: Int = 0
    private var isSelfLeader: Boolean = false
    private var isSelfInTeam: Boolean = false

    private lateinit var registerData: JSONObject
    private lateinit var matchData: JSONObject
    private var teamData: JSONObject? = null
    /**
     * The same list instance is handed to the adapter in initView, so loadFormData refills it in
     * place and then notifies the adapter.
     */
    private val memberList: ArrayList<JSONObject> = ArrayList()
    private lateinit var listAdapter: ListAdapter
    private lateinit var teamIcon: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the extras are read, so the adapter and click listeners exist before any
        // load can fill them.
        initView()
        matchId = intent.getIntExtra(MATCH_ID, 0)
        teamId = intent.getIntExtra(TEAM_ID, 0)

        // getIntExtra returns 0 for a missing key, so 0 in either id stops the screen before any
        // request is sent.
        if (matchId == 0 || teamId == 0) {
            showToast("数据异常")
            finish()
            return
        }
        loadData()
    }

    private fun initView() {
        listAdapter = ListAdapter(this)
        listAdapter.setDataSource(memberList)
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvList.adapter = listAdapter

        viewBinding.btnReview.setOnClickListener {
            ReviewDialog(this).show()
        }
        viewBinding.panelMatchDetail.setOnClickListener {
            MatchDetailActivity.start(this, matchId)
        }
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * Called from onCreate, after a member exits and after a successful review. It loads on the io
     * scheduler, delivers on the main thread, and bindToLifecycle ties the subscription to this
     * activity's lifecycle.
     */
    private fun loadData() {
        viewBinding.loadingView.showLoading()
        ObdanoNetworkManager.getClientApi()
            .getRegisterInfoTeam(matchId, teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    registerData = t
                    loadFormData(t)
                    viewBinding.loadingView.cancelLoading()
                }

                override fun onError(e: Throwable) {
                    viewBinding.loadingView.showError(e)
                    showToast(getErrorMessage(e))
                }
            })
    }

    private fun loadFormData(registerData: JSONObject) {
        // If the response has no match object, this returns before any view is filled and
        // matchData stays as it was. onNext still cancels the loading view.
        val match = registerData.optJSONObject("match") ?: return
        this@RegisterReviewTeamActivity.matchData = match
        leaderUid = registerData.optInt("leader_uid")
        isSelfLeader = leaderUid == UserDataManager.getUidAsInteger()
        memberList.clear()
        memberList.addAll(
            ApiGsonParser.fromJSONArray(
                registerData.optJSONArray("member_list"),
                JSONObject::class.java
            )
        )
        // Stops at the first member whose uid equals the current user. The flag is only ever set
        // to true here.
        for (i in memberList) {
            if (i.optInt("uid") == UserDataManager.getUidAsInteger()) {
                isSelfInTeam = true
                break
            }
        }

        // teamData becomes the first option whose identity is team_detail. If there is none, the
        // earlier value is kept.
        val options =
            ApiGsonParser.fromJSONArray(registerData.optJSONArray("options"), JSONObject::class.java)
        for (i in options) {
            if (i.optString("identity") == "team_detail") {
                teamData = i
                break
            }
        }
        listAdapter.notifyDataSetChanged()
        // A missing option_values falls back to an empty object, so the logo and name below become
        // empty strings.
        val optionValues = registerData.optJSONObject("option_values") ?: JSONObject()
        teamIcon = optionValues.optString("team_logo")
        viewBinding.fiTeamIcon.setImageURI(teamIcon)
        viewBinding.etTeamName.setText(optionValues.optString("team_name"))
        // For example, 3 members and a sign_target_cnt of 5 give "3/5".
        viewBinding.tvScaleDesc.text =
            "${memberList.size}/${registerData.optString("sign_target_cnt")}"
        viewBinding.fiMatchIcon.setImageURI(matchData.optString("game_logo"))
        viewBinding.tvMatchName.text = matchData.optString("title")

        // A type of 1 is labelled as an individual match; any other value is labelled as a team
        // match.
        val typeName = if (matchData.optInt("type") == 1) "个人赛" else "战队赛"
        val bonus = matchData.optString("total_bonus")
        viewBinding.tvMatchDesc.text = "${typeName}  ${bonus}"

        val matchStatus = matchData.optString("match_status")
        // The review panel is shown only while match_status is signing or wait_schedule.
        when (matchStatus) {
            "signing", "wait_schedule" -> {
                viewBinding.panelReviewManage.visibility = View.VISIBLE
            }
            else -> viewBinding.panelReviewManage.visibility = View.GONE
        }
        val battleStartTime = matchData.optLong("battle_start_time")
        val battleStartTimeStr =
            DateUtil.formatDate("yyyy.MM.dd HH:mm", battleStartTime * 1000)
        viewBinding.tvReviewPeriod.text = "*请于对阵管理开始时间 $battleStartTimeStr 前进行报名审核"

        val status = registerData.optInt("status")
        // Status 1 gets success colours, 0 gets failure colours and any other value gets warning
        // colours. The text below has separate cases for 2 and 3, and every other value falls to
        // the failure text.
        val statusBgId: Int = when (status) {
            1 -> R.color.bg_register_status_success
            0 -> R.color.bg_register_status_failed
            else -> R.color.bg_register_status_warning
        }
        val statusColorId: Int = when (status) {
            1 -> R.color.lv_J_Assist_Green
            0 -> R.color.lv_K_Auxiliary_color
            else -> R.color.lv_E_Auxiliary_second_color
        }
        val statusDescId = when (status) {
            2 -> {
                // 报名待审核
                "审核中"
            }
            1 -> {
                // 报名成功
                "报名成功"
            }
            3 -> {
                "请补充队员信息"
            }
            else -> {
                // 报名失败， 查看原因
                "报名失败,点击查看原因"
            }
        }

        viewBinding.tvStatusDesc.setTextColor(
            ContextCompat.getColor(
                this@RegisterReviewTeamActivity,
                statusColorId
            )
        )
        viewBinding.tvStatusDesc.setBackgroundResource(statusBgId)
        viewBinding.tvStatusDesc.text = statusDescId
        // This visibility holds only for statuses other than 0 and 2; those two are forced visible
        // below.
        viewBinding.tvStatusDesc.visibility =
            if (matchStatus == "signing") View.VISIBLE else View.GONE
        // loadFormData runs again on every reload, so the previous listener is cleared before the
        // status decides whether to set a new one.
        viewBinding.tvStatusDesc.setOnClickListener(null)
        if (status == 0 || status == 2) {
            viewBinding.tvStatusDesc.visibility = View.VISIBLE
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
            if (status == 0) {
                // For status 0 the tips dialog opens at once through a simulated click, so every
                // load that returns status 0 shows it.
                viewBinding.tvStatusDesc.performClick()
            }
        }
    }

    /**
     * Binds one member row. It reads the activity's matchId and lifecycle helpers through the
     * inner-class reference.
     */
    private inner class ListAdapter(context: Context) :
        ViewBindingSingleItemAdapter<JSONObject, ItemRegisterTeamMemberBinding>(context) {
        override fun setData(
            holder: ViewBindingRecyclerHolder<ItemRegisterTeamMemberBinding>,
            position: Int,
            data: JSONObject
        ) {
            val memberUid = data.optInt("uid")
            val isSelf = memberUid == UserDataManager.getUidAsInteger()
            holder.viewBinding.fiAvatar.setImageURI(data.optString("avatar"))
            holder.viewBinding.tvName.text = data.optString("nickname")
            // One lambda is shared by the avatar and the name, so both open the same member's
            // personal page.
            val enterPersonalPage = { v: View ->
                PersonalPageActivity.start(this@RegisterReviewTeamActivity, memberUid)
            }
            holder.viewBinding.fiAvatar.setOnClickListener(enterPersonalPage)
            holder.viewBinding.tvName.setOnClickListener(enterPersonalPage)

            val isLeader = data.optInt("is_leader") == 1
            holder.viewBinding.tvTeamleaderTag.visibility =
                if (isLeader) View.VISIBLE else View.GONE

            holder.viewBinding.tvMemberInfo.setOnClickListener {
                val intent = Intent(context, RegisterDetailActivity::class.java)
                intent.putExtra("matchId", matchId)
                intent.putExtra("memberData", data.toString())
                // Only RESULT_OK is handled. A member_exit event reloads the whole screen and
                // team_dismissed closes it. A null result or any other event is read as an empty
                // or unmatched string and ignored.
                startActivityForCallback(intent) { resultCode, resultData ->
                    if (resultCode == Activity.RESULT_OK) {
                        val event = resultData?.getStringExtra("event") ?: ""
                        if (event == "member_exit") {
                            loadData()
                        } else if (event == "team_dismissed") {
                            finish()
                        }
                    }
                }
            }
            // Set on every bind, so rows reused by the RecyclerView never keep a visible kick-out
            // button.
            holder.viewBinding.tvMemberInfo.visibility = View.VISIBLE
            holder.viewBinding.tvKickOut.visibility = View.GONE
        }
    }

    inner class ReviewDialog(context: Context) :
        SimpleViewBindingDialog<DialogReviewBinding>(context) {

        /**
         * Starts as passed. Each radio listener acts only when its own button becomes checked, so
         * the flag follows the last checked choice.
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
            viewBinding.tvCancel.setOnClickListener {
                dismiss()
            }
            viewBinding.tvSave.setOnClickListener {
                submitReview()
            }
            // Reads registerData, which is assigned only when loadData succeeds. Unlike the
            // screen's label, here status 3 falls to the failure text together with 0 and unknown
            // values.
            val status = registerData.optInt("status")
            val statusDescId = when (status) {
                2 -> {
                    // 报名待审核
                    "审核中"
                }
                1 -> {
                    // 报名成功
                    "报名成功"
                }
                else -> {
                    // 报名失败
                    "报名失败"
                }
            }
            viewBinding.tvCurrentReviewStatus.text = statusDescId
        }

        /**
         * Builds the request body from status (1 for pass, 0 for refuse), an optional remark,
         * match_id and target set to leaderUid.
         */
        private fun submitReview() {
            val map = ArrayMap<String, Any>()
            map.put("status", if (reviewPassed) 1 else 0)
            // A refusal needs a non-empty reason. Without one, the method returns before any
            // request and the dialog stays open.
            if (!reviewPassed) {
                val reason = viewBinding.etReason.text.toString()
                if (TextUtils.isEmpty(reason)) {
                    showToast("必须填写审核不通过理由")
                    return
                }
                map.put("remark", reason)
            }
            map.put("match_id", matchId)
            map.put("target", leaderUid)
            ObdanoNetworkManager.getClientApi()
                .submitReview(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    // On success the dialog closes, this screen reloads to show the new status,
                    // and other subscribers are told through EventBus.
                    override fun onNext(t: JSONObject) {
                        showToast("提交成功")
                        dismiss()
                        loadData()
                        EventBus.getDefault().post(ReviewChangedEvent())
                    }

                    // On failure only a toast is shown. The dialog stays open with its input, so
                    // the user can submit again.
                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
        }
    }
}
