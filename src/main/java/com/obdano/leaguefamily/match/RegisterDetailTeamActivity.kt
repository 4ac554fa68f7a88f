/*
 * Shows one team's registration for a match and lets the current user act on it according to their
 * role. onCreate validates the match and team ids, then loadData fetches the registration.
 * loadFormData fills the shared fields (registerData, matchData, matchStatus, teamIcon,
 * isSelfLeader, isSelfInTeam) and the member list, and sets which buttons are shown. The click
 * handlers, the member adapter and the share dialog read those fields, so they depend on a load
 * having finished first. Every action that changes the team (kick, resubmit, registration edits
 * signalled by RegisterInfoChangeEvent) ends by calling loadData again, so the page is rebuilt
 * from the server instead of patched locally.
 */
package com.obdano.leaguefamily.match

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ClipboardUtil
import com.teltaria.framework.common.ContextProvider
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.common.SelectPictureDialogFragment
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.dialog.ShareDialog
import com.teltaria.framework.dialog.SimpleViewBindingDialog
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityRegisterDetailTeamBinding
import com.obdano.leaguefamily.databinding.DialogTcodeShareBinding
import com.obdano.leaguefamily.databinding.ItemRegisterTeamMemberBinding
import com.obdano.leaguefamily.event.MatchRegisterChangeEvent
import com.obdano.leaguefamily.event.RegisterInfoChangeEvent
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.net.URLFactory
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity
import com.obdano.leaguefamily.setting.util.IdentityVerifyHelper
import com.qiniu.android.http.ResponseInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class RegisterDetailTeamActivity : SimpleViewBindingActivity<ActivityRegisterDetailTeamBinding>() {

    /**
     * Both ids come from the launching intent, and 0 means the extra was missing; onCreate closes
     * the page in that case.
     */
    private var matchId = 0
    private var teamId = 0
    /**
     * Holds the whole last registration response. The tcode read by the join button and the share
     * dialog comes from here, so those paths only work after a successful load.
     */
    private lateinit var registerData: JSONObject
    /**
     * Set only when the response contains a "match" object. The share text and the sign-up
     * deadline read it.
     */
    private lateinit var matchData: JSONObject
    private var teamData: JSONObject? = null
    /**
     * Worked out on each load by comparing the response's leader_uid with the logged-in uid. It
     * decides whether editing, kicking, resubmitting and viewing every member's info are allowed.
     */
    private var isSelfLeader = false // 自己是否是队长
    private var isSelfInTeam = false // 是否在队伍中
    /**
     * Only the value "signing" is treated specially: it enables all self-related actions and the
     * kick buttons in the member rows.
     */
    private lateinit var matchStatus: String
    /**
     * Holds the logo URL last loaded or uploaded. submitTeamInfo always sends it together with the
     * name, so saving the name resends the current logo too.
     */
    private lateinit var teamIcon: String

    /**
     * The same list instance is handed to the adapter in initView. loadFormData clears and refills
     * it in place, then notifies the adapter.
     */
    private val memberList = ArrayList<JSONObject>()
    private lateinit var listAdapter: ListAdapter

    /**
     * Another screen changed this registration; reloading keeps the member list and button states
     * in step with the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterInfoChangeEvent) {
        loadData()
    }

    /**
     * initView must run first: it creates listAdapter and binds it to memberList before any load
     * can fill them. The EventBus subscription is made only once the ids are known to be valid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()

        matchId = intent.getIntExtra(MATCH_ID, 0)
        teamId = intent.getIntExtra(TEAM_ID, 0)
        if (matchId == 0 || teamId == 0) {
            showToast("数据异常")
            finish()
            return
        }

        EventBus.getDefault().register(this)

        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Wires the list and every click handler once. What the handlers do later depends on state
     * written by loadFormData.
     */
    private fun initView() {
        listAdapter = ListAdapter(this)
        listAdapter.setDataSource(memberList)
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvList.adapter = listAdapter

        // 取消报名
        viewBinding.btnCancelRegister.setOnClickListener {
            // Both "cancel registration" and "leave team" go through this one button; only the
            // label set in loadFormData differs.
            showAlert("确定取消报名吗？", true, "确认") { di, _ ->
                di.dismiss()
                cancelRegister()
            }
        }

        // 报名
        viewBinding.btnJoinTeam.setOnClickListener {
            enterRegisterPage()
        }

        viewBinding.tvInvite.setOnClickListener {
            ShareTCodeDialog(this).show()
        }

        viewBinding.panelMatchDetail.setOnClickListener {
            // 跳转到赛事详情
            MatchDetailActivity.start(this, matchId)
        }

        // Starts an inline edit of the team name by making the field editable and swapping the
        // edit icon for the save label.
        viewBinding.ivEditTeamName.setOnClickListener {
            viewBinding.ivEditTeamName.visibility = View.GONE
            viewBinding.tvSaveTeamName.visibility = View.VISIBLE
            viewBinding.etTeamName.isEnabled = true
        }

        // Locks the field again before submitting. If the submit fails, the field keeps showing
        // the unsaved text until the next reload.
        viewBinding.tvSaveTeamName.setOnClickListener {
            viewBinding.ivEditTeamName.visibility = View.VISIBLE
            viewBinding.tvSaveTeamName.visibility = View.GONE
            viewBinding.etTeamName.isEnabled = false
            submitTeamInfo()
        }

        viewBinding.fiTeamIcon.setOnClickListener {
            // When a picture is chosen, its path is uploaded, and on success the logo is saved
            // together with the current team name.
            SelectPictureDialogFragment.newInstance(0)
                .setOnTakePictureListener { d, s ->
                    uploadImage(s)
                    d.dismiss()
                }
                .show(supportFragmentManager)
        }

        viewBinding.btnResubmit.setOnClickListener {
            showAlert("确认重新提交审核吗？\n（提交后不可修改哦）", true, "确认") { d, _ ->
                resubmitReview()
                d.dismiss()
            }
        }
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * Shows the loading view and fetches this team's registration. On success loadFormData
     * rebuilds the page; on failure the loading view shows the error and a toast repeats it.
     */
    private fun loadData() {
        viewBinding.loadingView.showLoading()

        ObdanoNetworkManager.getClientApi().getRegisterInfoTeam(matchId, teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    registerData = data
                    loadFormData(registerData)
                    viewBinding.loadingView.cancelLoading()
                }

                override fun onError(e: Throwable) {
                    viewBinding.loadingView.showError(e)
                    showToast(getErrorMessage(e))
                }
            })
    }

    /**
     * Runs after every successful fetch, so it first resets anything a previous run may have set.
     * If the response has no "match" object it returns at once, leaving the earlier page state
     * unchanged.
     */
    private fun loadFormData(registerData: JSONObject) {
        val matchData = registerData.optJSONObject("match") ?: return
        this.matchData = matchData

        isSelfLeader = registerData.optInt("leader_uid") == UserDataManager.getUidAsInteger()

        memberList.clear()
        memberList.addAll(
            ApiGsonParser.fromJSONArray(registerData.optJSONArray("member_list"), JSONObject::class.java)
        )

        // The flag is reset before scanning, so a user who has left the team is no longer counted
        // after a reload.
        isSelfInTeam = false
        for (member in memberList) {
            if (member.optInt("uid") == UserDataManager.getUidAsInteger()) {
                isSelfInTeam = true
                break
            }
        }

        // Picks the first option whose identity is "team_detail"; if none matches, teamData keeps
        // its earlier value.
        val options = ApiGsonParser.fromJSONArray(registerData.optJSONArray("options"), JSONObject::class.java)
        for (option in options) {
            val identity = option.optString("identity")
            if (identity == "team_detail") {
                this.teamData = option
                break
            }
        }

        listAdapter.notifyDataSetChanged()

        val optionValues = registerData.optJSONObject("option_values") ?: JSONObject()
        teamIcon = optionValues.optString("team_logo")
        viewBinding.fiTeamIcon.setImageURI(teamIcon)
        viewBinding.etTeamName.setText(optionValues.optString("team_name"))
        // Joined count over target. For example, 3 members with sign_target_cnt "5" shows "3/5".
        val scaleDesc = memberList.size.toString() + "/" + registerData.optString("sign_target_cnt")
        viewBinding.tvScaleDesc.text = scaleDesc

        viewBinding.fiMatchIcon.setImageURI(matchData.optString("game_logo"))
        viewBinding.tvMatchName.text = matchData.optString("title")
        // A type of 1 is labelled as an individual match; every other value is labelled as a team
        // match.
        val typeText = if (matchData.optInt("type") == 1) "个人赛" else "战队赛"
        val totalBonus = matchData.optString("total_bonus")
        viewBinding.tvMatchDesc.text = "$typeText  $totalBonus"

        matchStatus = matchData.optString("match_status")

        // The warning colours and failure text set below are defaults. Status 2 and 3 change only
        // the text. Any value outside 0–3 keeps the warning colours together with the failure
        // text.
        val status = registerData.optInt("status") // 报名状态 0失败 1成功 2审核中 3队员信息不完整
        // status 对应的颜色
        var bgRes = R.color.bg_register_status_warning
        var textColorRes = R.color.lv_E_Auxiliary_second_color
        var statusText = "报名失败,点击查看原因"
        when (status) {
            0 -> {
                bgRes = R.color.bg_register_status_failed
                textColorRes = R.color.lv_K_Auxiliary_color
                statusText = "报名失败,点击查看原因"
            }

            1 -> {
                bgRes = R.color.bg_register_status_success
                textColorRes = R.color.lv_J_Assist_Green
                statusText = "报名成功"
            }

            2 -> {
                statusText = "审核中"
            }

            3 -> {
                statusText = "请补充队员信息"
            }
        }
        viewBinding.tvStatusDesc.setTextColor(ContextCompat.getColor(this, textColorRes))
        viewBinding.tvStatusDesc.setBackgroundResource(bgRes)
        viewBinding.tvStatusDesc.text = statusText
        // The status badge is normally shown only during sign-up; the failure branch below
        // overrides this so a failed registration is always shown.
        viewBinding.tvStatusDesc.visibility =
            if (("signing" == matchStatus)) View.VISIBLE else View.GONE

        // 如果是失败，则默认点击一下
        viewBinding.tvStatusDesc.setOnClickListener(null)
        // The listener was cleared just above, so only a failed status ends up with a clickable
        // badge that shows the server's "tips" as the failure reason.
        if (status == 0) {
            viewBinding.tvStatusDesc.visibility = View.VISIBLE
            viewBinding.tvStatusDesc.setOnClickListener {
                ZhanqiAlertDialog.Builder(this)
                    .setTitle("报名失败原因")
                    .setMessage(registerData.optString("tips"))
                    .showNegativeButton(false)
                    .setPositiveButton("我知道啦") { d: DialogInterface, _: Int ->
                        d.dismiss()
                    }
                    .create().show()
            }
            // Because this runs on every reload, the reason dialog pops up again after each
            // refresh while the registration is still failed and sign-up is open.
            if (("signing" == matchStatus)) {
                viewBinding.tvStatusDesc.performClick()
            }
        }


        // Outside sign-up, all actions that change the team are hidden or disabled whatever the
        // user's role.
        if ("signing" != matchStatus) { // 不在报名中，不显示自己相关的按钮
            viewBinding.panelAction.visibility = View.GONE
            viewBinding.btnCancelRegister.visibility = View.GONE
            viewBinding.btnJoinTeam.visibility = View.GONE
            viewBinding.fiTeamIcon.isClickable = false
            viewBinding.ivEditTeamName.visibility = View.GONE
        } else {
            // The resubmit button is shown to everyone on a failed registration but enabled only
            // for the leader.
            if (status == 0) {
                viewBinding.btnResubmit.visibility = View.VISIBLE
                viewBinding.tvReviewPeriod.visibility = View.VISIBLE
                viewBinding.btnResubmit.isEnabled = isSelfLeader
                // sign_end_time is in seconds, so it is multiplied by 1000 to get the milliseconds
                // DateUtil expects.
                val endTimeText =
                    DateUtil.formatDate("yyyy.MM.dd HH:mm", matchData.optLong("sign_end_time") * 1000L)
                viewBinding.tvReviewPeriod.text =
                    "*根据失败原因修改完信息后，请在${endTimeText}前重新提交报名审核"
            } else {
                viewBinding.btnResubmit.visibility = View.GONE
                viewBinding.tvReviewPeriod.visibility = View.GONE
            }

            viewBinding.panelAction.visibility = View.VISIBLE
            // Leader, member and outsider are checked in that order. A leader is normally also in
            // memberList, so the leader branch must come first to get the "cancel registration"
            // label.
            if (isSelfLeader) {
                viewBinding.btnCancelRegister.visibility = View.VISIBLE
                viewBinding.btnJoinTeam.visibility = View.GONE
                viewBinding.btnCancelRegister.setText("取消报名")
                viewBinding.tvInvite.visibility = View.VISIBLE
            } else if (isSelfInTeam) {
                viewBinding.btnCancelRegister.visibility = View.VISIBLE
                viewBinding.btnJoinTeam.visibility = View.GONE
                viewBinding.btnCancelRegister.setText("退出战队")
                viewBinding.tvInvite.visibility = View.VISIBLE
            } else {
                viewBinding.btnCancelRegister.visibility = View.GONE
                viewBinding.btnJoinTeam.visibility = View.VISIBLE
                viewBinding.tvInvite.visibility = View.GONE
            }
            viewBinding.fiTeamIcon.isClickable = isSelfLeader

            viewBinding.ivEditTeamName.visibility = if (isSelfLeader) View.VISIBLE else View.GONE

            // 如果已经提交了（状态=2审核中）
            if (status == 2) {
                viewBinding.fiTeamIcon.isClickable = false
                viewBinding.ivEditTeamName.visibility = View.GONE
            }
        }
    }

    /**
     * Removes the given member, then reloads so the list and count reflect the server.
     */
    private fun kickOut(uid: Int) {
        ObdanoNetworkManager.getClientApi().kickOutTeamMember(matchId, uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("已清出")
                    loadData()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    /**
     * Joining needs identity verification. A verified user opens the registration page with this
     * team's tcode; otherwise a dialog offers to open the verification page. The map is used only
     * for these side effects; its Unit result goes to a plain ApiSubscriber.
     */
    private fun enterRegisterPage() {
        IdentityVerifyHelper.checkVerified()
            .compose(bindToLifecycle())
            .map { hasVerified ->
                if (hasVerified) {
                    RegisterActivity.start(
                        this,
                        matchId,
                        registerData.optString("tcode")
                    )
                } else {
                    ZhanqiAlertDialog.Builder(this)
                        .setMessage(getString(R.string.identity_verify_attention))
                        .setPositiveButton("立即实名认证") { d: DialogInterface, _: Int ->
                            run {
                                val intent = Intent(this, IdentityVerifyActivity::class.java)
                                startActivity(intent)
                            }
                            d.dismiss()
                        }
                        .setNegativeButton("取消") { d: DialogInterface, _: Int -> d.dismiss() }
                        .create()
                        .show()
                }
            }
            .subscribe(ApiSubscriber())
    }

    /**
     * The same request serves a leader cancelling and a member leaving. On success a
     * MatchRegisterChangeEvent lets other screens refresh, and this page closes instead of
     * reloading.
     */
    private fun cancelRegister() {
        ObdanoNetworkManager.getClientApi().cancelRegister(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("已取消报名")
                    EventBus.getDefault().post(MatchRegisterChangeEvent()) // 通知刷新
                    finish()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    /**
     * Sends the failed registration back for review and reloads, which should move the status and
     * button layout out of the failed state.
     */
    private fun resubmitReview() {
        ObdanoNetworkManager.getClientApi().resubmitReview(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    showToast("已重新提交审核")
                    loadData()
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }

    // 队员列表
    private inner class ListAdapter internal constructor(context: Context?) :
        ViewBindingSingleItemAdapter<JSONObject, ItemRegisterTeamMemberBinding>(context) {
        /**
         * Binds one member row. Click handlers capture this row's data and uid at bind time, and
         * visibility reads the activity's role flags from the latest load.
         */
        override fun setData(
            holder: ViewBindingRecyclerHolder<ItemRegisterTeamMemberBinding>,
            position: Int,
            data: JSONObject
        ) {
            val uid = data.optInt("uid")
            val isSelf = uid == UserDataManager.getUidAsInteger()
            holder.viewBinding.fiAvatar.setImageURI(data.optString("avatar"))
            holder.viewBinding.tvName.text = data.optString("nickname")

            val activity: RegisterDetailTeamActivity = this@RegisterDetailTeamActivity
            val gotoPersonalPageListener = View.OnClickListener {
                val intent = Intent()
                PersonalPageActivity.setUid(intent, data.optInt("uid"))
                activity.startActivity(
                    intent.setClass(
                        it.context,
                        PersonalPageActivity::class.java
                    )
                )
            }

            holder.viewBinding.fiAvatar.setOnClickListener(gotoPersonalPageListener)
            holder.viewBinding.tvName.setOnClickListener(gotoPersonalPageListener)

            val isLeader = data.optInt("is_leader") == 1
            holder.viewBinding.tvTeamleaderTag.visibility = if (isLeader) View.VISIBLE else View.GONE

            // Opens the member's info page. A RESULT_OK result carrying "member_exit" reloads this
            // page, "team_dismissed" closes it, and any other result or missing event is ignored.
            holder.viewBinding.tvMemberInfo.setOnClickListener {
                val intent = Intent(context, RegisterDetailActivity::class.java)
                intent.putExtra(MATCH_ID, activity.matchId)
                intent.putExtra("memberData", data.toString())
                intent.putExtra("isLeader", activity.isSelfLeader)
                activity.startActivityForCallback(intent) { resultCode, data1 ->
                    if (resultCode != RESULT_OK) {
                        return@startActivityForCallback
                    }
                    val event = data1?.getStringExtra("event") ?: ""
                    if ("member_exit" == event) {
                        activity.loadData()
                    } else if ("team_dismissed" == event) {
                        activity.finish()
                    }
                }
            }
            // 队长或本人可查看队员信息
            holder.viewBinding.tvMemberInfo.visibility = if (isSelfLeader || isSelf) View.VISIBLE else View.GONE

            holder.viewBinding.tvKickOut.setOnClickListener {
                activity.showAlert("是否将该用户请离战队", true, "确认") { d, _ ->
                    d.dismiss()
                    activity.kickOut(uid)
                }
            }

            // 队长不能踢自己，不在报名中时不能踢人
            holder.viewBinding.tvKickOut.visibility =
                if (activity.isSelfLeader && !isLeader && (("signing" == activity.matchStatus))) View.VISIBLE else View.GONE
        }

    }

    /**
     * Shows the team's tcode with copy and share actions. The code is read from registerData when
     * the dialog is created, so it needs a loaded registration.
     */
    private inner class ShareTCodeDialog(context: Context) :
        SimpleViewBindingDialog<DialogTcodeShareBinding>(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val tcode = registerData.optString("tcode")

            viewBinding.ivClose.setOnClickListener {
                dismiss()
            }
            viewBinding.tvCopy.setOnClickListener {
                // Each action dismisses the dialog first, so a failure in copying or sharing
                // leaves no stale dialog behind.
                dismiss()
                ClipboardUtil.writeTo(tcode)
                showToast("已复制到剪贴板")
            }
            viewBinding.tvShare.setOnClickListener {
                dismiss()
                val shareTitle = "参赛T码-$tcode"
                val shareDesc = "参与" + matchData.optString("title") + "，共享赛事乐趣～"
                val shareHelper = ShareHelper(shareTitle, shareDesc)
                // The shared link points to the match detail page for matchId, not to the team.
                shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchId))
                shareHelper.setShareImage(R.drawable.ic_share_default_image)
                val shareDialog = ShareDialog(this@RegisterDetailTeamActivity)
                shareDialog.setShareHelper(shareHelper)
                shareDialog.showDefaultShare()
            }
            viewBinding.tvTcode.text = "T码：$tcode"
        }
    }

    /**
     * Uploads the chosen image under the current user's uid and blocks the page with a
     * non-cancelable progress dialog until the upload completes or fails.
     */
    private fun uploadImage(file: String) {
        val dialog = ProgressDialog(this)
        dialog.show()

        QiNiuUploader.init(UserDataManager.getUserUid())
        val task = QiNiuUploader.getImpl().createUploadTask(file)
        task.setUploadType(UploadTask.UPLOAD_TYPE_IMAGE)
        dialog.setTitle("提示消息")
        dialog.setMessage("正在上传，请稍后...")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        task.setVideoUploadCallback(object : UploadCallback {
            override fun onComplete(
                task: UploadTask,
                key: String,
                info: ResponseInfo,
                response: JSONObject
            ) {
                // The response's "url" becomes the new teamIcon and is saved at once through
                // submitTeamInfo. If the name field is empty at that point, the save is refused
                // and the new logo stays only on screen.
                dialog.dismiss()
                val url = response.optString("url")
                viewBinding.fiTeamIcon.setImageURI(url)
                teamIcon = url
                submitTeamInfo()
            }

            override fun onError(task: UploadTask, message: String) {
                dialog.dismiss()
                Toast.makeText(ContextProvider.get(), "上传失败：$message", Toast.LENGTH_SHORT).show()
                // After a failure the task is cancelled explicitly so the uploader does not keep
                // it.
                QiNiuUploader.getImpl().cancel(task)
            }

            override fun onCanceled(task: UploadTask) {
                Toast.makeText(ContextProvider.get(), "已取消上传：", Toast.LENGTH_SHORT).show()
            }

            override fun onProgress(task: UploadTask, percent: Double) {}
            override fun onPause(task: UploadTask) {}
        })
        QiNiuUploader.getImpl().start(task)
    }

    /**
     * Saves the logo and name together as {match_id, data: {team_logo, team_name}}. An empty name
     * stops the save before any request is sent.
     */
    private fun submitTeamInfo() {
        val teamName = viewBinding.etTeamName.text.toString()
        if (TextUtils.isEmpty(teamName)) {
            showToast("战队名称不能为空")
            return
        }

        val data = ArrayMap<String, Any>()
        data["team_logo"] = teamIcon
        data["team_name"] = teamName

        val params = ArrayMap<String, Any>()
        params["match_id"] = matchId
        params["data"] = data

        ObdanoNetworkManager.getClientApi().editRegisterInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                // Success only shows a toast; the page is not reloaded, so the edited values stay
                // as typed.
                override fun onNext(data: JSONObject) {
                    showToast("修改成功")
                }

                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }


    companion object {
        /**
         * Extra keys shared by start, onCreate and the member-info intent built by the adapter.
         */
        const val MATCH_ID: String = "matchId"
        const val TEAM_ID: String = "teamId"
        /**
         * Entry point for other screens. Both ids must be non-zero, or the page closes right after
         * opening.
         */
        @JvmStatic
        fun start(context: Context, matchId: Int, teamId: Int) {
            val intent = Intent(context, RegisterDetailTeamActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(TEAM_ID, teamId)
            context.startActivity(intent)
        }
    }
}
