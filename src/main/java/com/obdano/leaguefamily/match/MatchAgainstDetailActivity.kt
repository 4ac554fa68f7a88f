/*
 * Shows one match pairing (stage, both sides, scores) and lets either a player self-report or a
 * judge rule on the result. onCreate reads the extras, and initView wires the score pickers, the
 * screenshot upload and the submit and share buttons. loadData then fetches the pairing and the
 * match in parallel, and setAgainstData fills the header, the contestant panels and the editable
 * state. The fields scoreHome and scoreGuest are shared by the pickers, by setAgainstData and by
 * submitResult, with -1 standing for a forfeit. A successful submit locks the controls and posts a
 * ResultChangedEvent.
 */
package com.obdano.leaguefamily.match

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ClipboardUtil
import com.teltaria.framework.common.ContextProvider
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.common.SelectPictureDialogFragment
import com.teltaria.framework.common.imgviewer.ImageViewerFragment
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.kcrason.library.CommonMotionEventPopupWindow
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMatchAgainstDetailBinding
import com.obdano.leaguefamily.databinding.LayoutContestantsInfoPanelBinding
import com.obdano.leaguefamily.event.ResultChangedEvent
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.qiniu.android.http.ResponseInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description : 对阵/成绩仲裁详情
 */
class MatchAgainstDetailActivity : SimpleViewBindingActivity<ActivityMatchAgainstDetailBinding>(){
    /**
     * Intent extra keys and mode values shared by both start overloads and onCreate.
     */
    companion object {
        const val SELF_UPLOAD = "self_upload" //是否能上传截图

        const val MODE_VIEW = 0 //查看
        const val MODE_JUDGE = 1 //裁判判决
        const val MODE = "mode" //0-查看 1-裁判判决
        const val MATCH_ID = "match_id"
        const val AGAINST_ID = "against_id"

        /**
         * Opens the screen without SELF_UPLOAD, so in MODE_VIEW the screen is read-only unless the
         * caller uses the other overload.
         */
        @JvmStatic
        fun start(context: Context, mode: Int, matchId: Int, againstId: Int) {
            val intent = Intent(context, MatchAgainstDetailActivity::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(AGAINST_ID, againstId)
            context.startActivity(intent)
        }

        /**
         * Same as the overload above, but selfUpload=true lets a player in MODE_VIEW edit and
         * submit their own result.
         */
        @JvmStatic
        fun start(context: Context, mode: Int, matchId: Int, againstId: Int, selfUpload: Boolean) {
            val intent = Intent(context, MatchAgainstDetailActivity::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(AGAINST_ID, againstId)
            intent.putExtra(SELF_UPLOAD, selfUpload)
            context.startActivity(intent)
        }
    }

    /**
     * These ids are fixed from the intent in onCreate and are sent unchanged with every request; 0
     * means the extra was missing.
     */
    private var mode = 0
    private var matchId = 0
    private var againstId = 0
    /**
     * Whether the submit controls are shown at all. Whether they are enabled is decided separately
     * by the server flags in setAgainstData.
     */
    private var submittable = false //是否可编辑
    /**
     * Currently chosen scores, where -1 means forfeit. They are seeded from the server data,
     * overwritten by a previous own submission, and then changed by the pickers.
     */
    var scoreHome = 0
    var scoreGuest= 0
    /**
     * Best-of count from the stage; it caps the picker options.
     */
    private var boNum = 0
    /**
     * Both start as empty objects, so reads before the responses arrive return defaults (for
     * example, match_rule reads as 0).
     */
    private var matchData = JSONObject()
    private var againstData = JSONObject()
    /**
     * Set only after a successful upload, and sent as "shot" only for player submissions.
     */
    private var uploadImageUrl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mode = intent.getIntExtra(MODE, MODE_VIEW)
        matchId = intent.getIntExtra(MATCH_ID, 0)
        againstId = intent.getIntExtra(AGAINST_ID, 0)
        val selfUpload = intent.getBooleanExtra(SELF_UPLOAD, false)
        // && binds tighter than ||, so this means (view AND selfUpload) OR judge. A judge can
        // always submit, and a viewer can submit only when launched with SELF_UPLOAD=true.
        submittable = mode == MODE_VIEW && selfUpload || mode == MODE_JUDGE
        // Both ids are required for the detail requests, so the screen closes at once instead of
        // loading with id 0.
        if (matchId == 0 || againstId == 0) {
            showToast("数据异常")
            finish()
            return
        }
        initView()
        loadData()
    }

    private fun initView() {
        viewBinding.tvTitle.text = if (mode == MODE_JUDGE) "成绩仲裁" else "对阵详情"
        viewBinding.btnSubmit.text = if (mode == MODE_JUDGE) "修改成绩" else "提交成绩"
        // This is an initial state only: updateEditable later shows the upload view only when
        // editable and in MODE_VIEW.
        viewBinding.fiUploadResult.visibility = if (mode == MODE_JUDGE) View.GONE else View.VISIBLE
        viewBinding.panelContestants1.root.visibility = View.GONE
        viewBinding.panelContestants2.root.visibility = View.GONE

        // Builds home score options limited by the guest score. For example, with boNum=5 and
        // scoreGuest=2, the loop stops when i+2>5 or i>3, giving 0,1,2,3 plus forfeit. If the
        // guest forfeited (-1), only 0 or forfeit is offered.
        viewBinding.tvTeamScoreHome.setOnClickListener {
            val options = ArrayList<String>()
            if (scoreGuest == -1) {
                options.add("0")
            }else {
                var i = 0
                while (i + scoreGuest <= boNum && i <= boNum / 2 + 1) {
                    options.add(i++.toString())
                }
            }
            options.add("弃权")
            // The chosen label is shown as is, while the forfeit label is stored as -1 and numbers
            // are parsed to Int.
            CommonMotionEventPopupWindow(this).showOptions(options).setOnClickItemOptionsListener { _: Int, option: String ->
                scoreHome = if (option == "弃权") -1 else option.toInt()
                viewBinding.tvTeamScoreHome.text = option
            }.showAsDropDown(it)
        }
        // Mirror of the home picker, with the limit taken from scoreHome.
        viewBinding.tvTeamScoreGuest.setOnClickListener {
            val options=ArrayList<String>()
            if (scoreHome == -1) {
                options.add("0")
            }else {
                var i=0
                while (i+scoreHome <= boNum && i <= boNum / 2 + 1) {
                    options.add(i++.toString())
                }
            }
            options.add("弃权")
            CommonMotionEventPopupWindow(this).showOptions(options).setOnClickItemOptionsListener { _: Int, option: String ->
                scoreGuest = if (option == "弃权") -1 else option.toInt()
                viewBinding.tvTeamScoreGuest.text = option
            }.showAsDropDown(it)
        }
        viewBinding.fiUploadResult.setOnClickListener {
            // The chosen picture is uploaded at once, and the dialog is dismissed right after the
            // upload starts.
            SelectPictureDialogFragment.newInstance(0).setOnTakePictureListener { dialog, path ->
                uploadImage(path)
                dialog.dismiss()
            }.show(supportFragmentManager)
        }
        viewBinding.btnSubmit.setOnClickListener {
            submitResult()
        }
        // Share is visible only when setAgainstData allows it, and it passes the latest pairing
        // JSON.
        viewBinding.ibShare.setOnClickListener {
            val shareDialog = ShareResultDialog(this, matchId)
            shareDialog.setAgainstData(againstData)
            shareDialog.showShare(this)
        }
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * Validates the chosen scores, then sends them through the player or judge endpoint, depending
     * on mode.
     */
    fun submitResult() {
        // Read from matchData, which getMatchDetail fills. If that response has not arrived yet,
        // the rule reads as 0.
        val rule = matchData.optInt("match_rule")

        val params = ArrayMap<String, Any>()
        params["home"] = scoreHome
        params["guest"] = scoreGuest
        // Equal scores are rejected except 1:1 when match_rule is 1. For example, 2:2 is always
        // refused and 1:1 passes only under rule 1. Two forfeits (-1:-1) are also equal, so they
        // stop here.
        if (scoreHome == scoreGuest && !(rule == 1 && scoreHome == 1)) {
            showToast("两队比分不能相同")
            return
        }
        // A forfeit side allows only 0 on the other side. For example, -1:0 passes and -1:2 is
        // refused.
        if ((scoreHome == -1 && scoreGuest != 0) || (scoreGuest == -1 && scoreHome != 0)) {
            showToast("一方弃权，另一方只能选择0或弃权")
            return
        }
        val observable: Observable<JSONObject>
        if (mode == MODE_VIEW) { //选手自判
            // Player submissions carry the uploaded screenshot URL. It is an empty string if
            // nothing was uploaded.
            params["shot"] = uploadImageUrl
            observable = ObdanoNetworkManager.getClientApi().submitResultByPlayer(matchId, againstId, params)
        } else { //裁判判决
            observable = ObdanoNetworkManager.getClientApi().submitResultByJudge(matchId, againstId, params)
        }
        // Network runs on the io scheduler and results are handled on the main thread. The chain
        // is composed with bindToLifecycle from the base activity.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject?>() {
                    override fun onNext(data: JSONObject) {
                        showToast("提交成功")
                        // Keeps the controls visible but disables them, so the same result cannot
                        // be submitted twice from this screen.
                        updateEditable(submittable, false)
                        // Notifies other EventBus subscribers that a result changed.
                        EventBus.getDefault().post(ResultChangedEvent())
                    }

                    override fun onError(e: Throwable) {
                        showToast(this.getErrorMessage(e))
                    }
                })

    }

    /**
     * Starts two independent requests. Their order of arrival is not fixed, so setAgainstData must
     * not depend on matchData.
     */
    fun loadData() {
        ObdanoNetworkManager.getClientApi().getAgainstDetail(matchId, againstId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<JSONObject>(this.bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject?>() {
                    override fun onNext(data: JSONObject) {
                        // Stored for the share dialog, then rendered.
                        againstData = data!!
                        setAgainstData(data)
                    }

                    override fun onError(e: Throwable) {
                        showToast(this.getErrorMessage(e))
                    }
                })
        ObdanoNetworkManager.getClientApi().getMatchDetail(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<JSONObject>(this.bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject?>() {
                    override fun onNext(data: JSONObject) {
                        matchData = data!!
                    }

                    override fun onError(e: Throwable) {
                        showToast(this.getErrorMessage(e))
                    }
                })
    }

    /**
     * Renders the pairing. It decides from stage start time whether scores may be shown, and from
     * server flags whether editing is enabled. From view_angle it picks which contestant panels
     * and which own submission to display.
     */
    private fun setAgainstData(data: JSONObject) {
        var started = false

        val stage = data.optJSONObject("stage")?:JSONObject()
        // start_time is converted from seconds to milliseconds to compare with the current time.
        // Before the start, scores show "-".
        val stageStart = stage.optLong("start_time")*1000 //单位毫秒
        if(DateUtil.currentTimeMillis()>stageStart) started=true
        val home = data.optJSONObject("home")
        val homeScore = data.optInt("home_score")
        val guest = data.optJSONObject("guest")
        val guestScore = data.optInt("guest_score")
        // Seeds the picker state with the official scores. An own earlier submission may replace
        // them below.
        scoreHome = homeScore
        scoreGuest = guestScore
        boNum=stage.optInt("bo_num")
        var stageDesc = stage.optString("name")
        val num = data.optInt("group_id") //场次编号
        // Builds the round header from the stage name, the group_id number and the best-of count.
        stageDesc += " | 第"+num+"场 | BO"+boNum
        viewBinding.tvRoundDesc.text = stageDesc
        // A missing side or uid 0 is treated as empty and shown with placeholder texts.
        if (home == null||home.optInt("uid")==0) {
            viewBinding.fiTeamIconHome.setImageURI("")
            viewBinding.tvTeamNameHome.text = "暂无"
            viewBinding.tvTeamScoreHome.text = "-"
        }else {
            viewBinding.fiTeamIconHome.setImageURI(home.optString("avatar"))
            viewBinding.tvTeamNameHome.text = home.optString("nickname")
            if(started) {
                viewBinding.tvTeamScoreHome.text = if(homeScore>=0){ homeScore.toString() }else{"弃权"}
            }else{
                viewBinding.tvTeamScoreHome.text = "-"
            }
        }
        if (guest == null||guest.optInt("uid")==0) {
            viewBinding.fiTeamIconGuest.setImageURI("")
            viewBinding.tvTeamNameGuest.text = "暂无"
            // With no guest, the score text reads as a bye when home is null or has a non-zero
            // uid, and as "-" otherwise.
            viewBinding.tvTeamScoreGuest.text = if(home == null||home.optInt("uid")!=0) "轮空" else "-"
        }else {
            viewBinding.fiTeamIconGuest.setImageURI(guest.optString("avatar"))
            viewBinding.tvTeamNameGuest.text = guest.optString("nickname")
            if(started) {
                viewBinding.tvTeamScoreGuest.text = if(guestScore>=0){guestScore.toString()}else{"弃权"}
            }else{
                viewBinding.tvTeamScoreGuest.text = "-"
            }
        }
        // Both server flags must be true for the controls to be enabled. Visibility still follows
        // the local submittable value.
        val allowed = data.optBoolean("submittable") && data.optBoolean("need_submit")
        updateEditable(submittable, allowed)

        val homeContactInfo = data.optJSONObject("home_contact")?: JSONObject() //主队联系方式
        val guestContactInfo = data.optJSONObject("guest_contact")?: JSONObject()
        // The snapshots are each side's own reported result. They are null when that side has not
        // submitted.
        val homeResultInfo = data.optJSONObject("home_snapshot")?:null //主队自判
        val guestResultInfo = data.optJSONObject("guest_snapshot")?:null
        val localResult:JSONObject?

        val viewAngle = data.optString("view_angle")//judge裁判视角，home主队视角、guest客队视角
        // Judge sees both contestant panels and has no own result. A guest sees the home panel and
        // their own guest snapshot; a home player sees the guest panel and the home snapshot. Any
        // other value shows no panel.
        when(viewAngle) {
            "judge"->{
                setPlayerInfo(viewBinding.panelContestants1, submittable, homeContactInfo, home, guest, homeResultInfo)
                setPlayerInfo(viewBinding.panelContestants2, submittable, guestContactInfo, home, guest, guestResultInfo)
                localResult=null
            }
            "guest"->{
                setPlayerInfo(viewBinding.panelContestants1, submittable, homeContactInfo, home, guest, homeResultInfo)
                localResult = guestResultInfo
            }
            "home"->{
                setPlayerInfo(viewBinding.panelContestants2, submittable, guestContactInfo, home, guest, guestResultInfo)
                localResult = homeResultInfo
            }
            else->localResult=null
        }
        val resultStatus = data.optInt("status")

        // Shows the screenshot this user uploaded before, if there is one.
        if(localResult?.has("shot") == true) viewBinding.fiUploadResult.setImageURI(localResult.optString("shot"))
        //提交成绩后更新上次提交的内容
        if(localResult!=null && resultStatus != 0 && resultStatus != 2) {
            val score1=localResult.optInt("home_score")
            val score2=localResult.optInt("guest_score")
            scoreHome = score1
            scoreGuest = score2
            viewBinding.tvTeamScoreHome.text = if(score1>=0){score1.toString()}else{"弃权"}
            viewBinding.tvTeamScoreGuest.text = if(score2>=0){score2.toString()}else{"弃权"}
        }

        // In judge mode, statuses 2 and 3 replace the button label. Other statuses keep the label
        // set in initView.
        if (mode == MODE_JUDGE) {
            viewBinding.btnSubmit.text = when(resultStatus) {
                2 -> "已完成修改"
                3 -> "仲裁超时未完成"
                else -> viewBinding.btnSubmit.text
            }
        }
        // Sharing is offered only to viewers and only for statuses 0 and 2.
        val allowShare = mode == MODE_VIEW && (resultStatus==0||resultStatus==2)
        viewBinding.ibShare.visibility = if (allowShare) View.VISIBLE else View.GONE
    }

    /**
     * editable controls visibility of the submit and upload views, and enabled controls
     * interaction. For example, (true,false) after a submit leaves the button visible but
     * disabled.
     */
    private fun updateEditable(editable: Boolean, enabled: Boolean) {
        viewBinding.btnSubmit.visibility = if(editable) View.VISIBLE else View.GONE
        viewBinding.fiUploadResult.visibility = if(editable && mode == MODE_VIEW) View.VISIBLE else View.GONE

        // The score background is drawn only when the scores can be changed. Otherwise the
        // background and padding are cleared so the scores read as plain text.
        if (editable && enabled) {
            viewBinding.tvTeamScoreHome.setBackgroundResource(R.drawable.bg_against_detail_score)
            viewBinding.tvTeamScoreGuest.setBackgroundResource(R.drawable.bg_against_detail_score)
        } else {
            viewBinding.tvTeamScoreHome.setBackgroundColor(Color.TRANSPARENT)
            viewBinding.tvTeamScoreGuest.setBackgroundColor(Color.TRANSPARENT)
            viewBinding.tvTeamScoreHome.setPadding(0, 0, 0, 0)
            viewBinding.tvTeamScoreGuest.setPadding(0, 0, 0, 0)
        }
        viewBinding.btnSubmit.isEnabled = enabled
        viewBinding.tvTeamScoreHome.isEnabled = enabled
        viewBinding.tvTeamScoreGuest.isEnabled = enabled
        viewBinding.fiUploadResult.isClickable = enabled
    }
    /**
     * Fills one contestant panel. The panel is hidden for a null contact or when the contact uid
     * equals the logged-in user's uid. An empty contact object reads uid 0 and is compared the
     * same way.
     */
    private fun setPlayerInfo(infoBinding: LayoutContestantsInfoPanelBinding, submittable: Boolean, contactInfo: JSONObject?, teamHomeData: JSONObject?, teamGuestData: JSONObject?, resultInfo: JSONObject?) {
        if (contactInfo == null) {
            infoBinding.root.visibility = View.GONE
        } else if (contactInfo.optInt("uid") == UserDataManager.getUidAsInteger()) {
            infoBinding.root.visibility = View.GONE
        } else {
            infoBinding.root.visibility = View.VISIBLE
            infoBinding.tvTag.text = if (mode == MODE_JUDGE) "选手信息" else "对手信息"
            infoBinding.fiAvatar.setImageURI(contactInfo.optString("avatar"))
            infoBinding.tvName.text = contactInfo.optString("nickname")
            // Tapping the avatar or the name opens that contestant's personal page using the
            // contact uid.
            val openUserPage = View.OnClickListener {
                val intent = Intent()
                PersonalPageActivity.setUid(intent, contactInfo.optInt("uid"))
                intent.setClass(this, PersonalPageActivity::class.java)
                this.startActivity(intent, null)
            }
            infoBinding.fiAvatar.setOnClickListener(openUserPage)
            infoBinding.tvName.setOnClickListener(openUserPage)
            // Each contact line copies its value on tap. A missing key falls back to "-", which
            // disables the view and removes its drawables.
            val setClipboardItem = { title: String, content: String, view: TextView ->
                if (content == "-") {
                    view.isEnabled = false
                    view.setCompoundDrawables(null, null, null, null)
                }
                view.setOnClickListener {
                    ClipboardUtil.writeTo(content)
                    showToast("已复制到剪贴板")
                }
                view.text = "$title：$content"
            }
            setClipboardItem("手机", contactInfo.optString("mobile", "-"), infoBinding.tvMobile)
            setClipboardItem("微信", contactInfo.optString("wx", "-"), infoBinding.tvWechat)
            setClipboardItem("QQ", contactInfo.optString("qq", "-"), infoBinding.tvQq)
            // The judging details (status, screenshot, reported score) appear only when this
            // screen is submittable.
            if (!submittable) {
                infoBinding.tvJudgeStatus.visibility = View.GONE
                infoBinding.cardResultImage.visibility = View.GONE
                infoBinding.panelScore.visibility = View.GONE
            } else {
                // A snapshot's presence is the only sign that this contestant has submitted.
                val judged = resultInfo != null
                infoBinding.tvJudgeStatus.visibility = View.VISIBLE
                infoBinding.cardResultImage.visibility = View.VISIBLE
                infoBinding.panelScore.visibility = View.VISIBLE
                val status = if (judged) "已提交成绩" else "未提交成绩"
                infoBinding.tvJudgeStatus.text = "选手自判：$status"
                // Null when there is no snapshot. The viewer and image view then receive null.
                val resultPic: String? = resultInfo?.optString("shot")
                infoBinding.cardResultImage.setOnClickListener {
                    ImageViewerFragment.newInstance(resultPic).show(supportFragmentManager, "ImageViewer")
                }
                infoBinding.fiResultImage.setImageURI(resultPic)
                if (teamHomeData != null) {
                    infoBinding.fiTeamIconHome.setImageURI(teamHomeData.optString("avatar"))
                    infoBinding.tvTeamNameHome.text = teamHomeData.optString("nickname")
                    if (!judged) {
                        infoBinding.tvTeamScoreHome.text = "-"
                    } else {
                        // judged guarantees resultInfo is non-null here. A negative score is shown
                        // as forfeit.
                        val score = resultInfo!!.optInt("home_score")
                        infoBinding.tvTeamScoreHome.text = if(score>=0){score.toString()}else{"弃权"}

                    }
                } else {
                    infoBinding.fiTeamIconHome.setImageURI("")
                    infoBinding.tvTeamNameHome.text = "暂无"
                    infoBinding.tvTeamScoreHome.text = "-"
                }
                if (teamGuestData != null) {
                    infoBinding.fiTeamIconGuest.setImageURI(teamGuestData.optString("avatar"))
                    infoBinding.tvTeamNameGuest.text = teamGuestData.optString("nickname")
                    if (!judged) {
                        infoBinding.tvTeamScoreGuest.text = "-"
                    } else {
                        val score = resultInfo!!.optInt("guest_score", 0)
                        infoBinding.tvTeamScoreGuest.text = if(score>=0){score.toString()}else{"弃权"}
                    }
                } else {
                    infoBinding.fiTeamIconGuest.setImageURI("")
                    infoBinding.tvTeamNameGuest.text = "暂无"
                    // With no guest data, the text reads as a bye unless home exists with uid 0.
                    infoBinding.tvTeamScoreGuest.text = if (!(teamHomeData != null && teamHomeData.optInt("uid") == 0)) "轮空" else "-"
                }
            }
        }
    }

    /**
     * Uploads the picked image under the user's uid and shows a blocking progress dialog until a
     * callback dismisses it. On success it stores the full URL for submitResult.
     */
    private fun uploadImage(filePath: String) {
        val loadingDialog = ProgressDialog(this)
        // The dialog is shown before its title and message are set. Cancel on touch and on back
        // are turned off, so only the callbacks close it.
        loadingDialog.show() //默认上传中
        QiNiuUploader.init(UserDataManager.getUserUid())
        val uploadTask = QiNiuUploader.getImpl().createUploadTask(filePath)
        uploadTask.setUploadType(UploadTask.UPLOAD_TYPE_IMAGE)
        loadingDialog.setTitle("提示消息")
        loadingDialog.setMessage("正在上传，请稍后...")
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setCancelable(false)
        uploadTask.setVideoUploadCallback(object : UploadCallback {
            override fun onProgress(task: UploadTask, percent: Double) {
            }

            override fun onComplete(task: UploadTask, key: String?, info: ResponseInfo?, rawJson: JSONObject) {
                val data = rawJson.optJSONObject("data")?: JSONObject()
                // The full URL is the domain plus the path. It is empty only when both fields are
                // missing, and that case is treated as a failed upload.
                val imgUrl = data.optString("static_domain") + data.optString("url")
                val result = JSONObject()
                if (TextUtils.isEmpty(imgUrl)) {
                    loadingDialog.dismiss()
                    ZhanqiAlertDialog.Builder(this@MatchAgainstDetailActivity).setTitle("图片上传失败")
                            .showNegativeButton(false)
                            .setPositiveButton("确定") { dialog1: DialogInterface, _: Int -> dialog1.dismiss() }
                            .create().show()
                    result.put("result", 1)
                } else {
                    result.putOpt("result", 0)
                    result.putOpt("imageUrl", imgUrl)
                    loadingDialog.dismiss()
                    // Only this branch updates uploadImageUrl. A failed upload keeps the previous
                    // URL.
                    uploadImageUrl = imgUrl
                    viewBinding.fiUploadResult.setImageURI(uploadImageUrl)
                }
            }

            // Dismisses the dialog, shows the message through the application context, and cancels
            // the task with the uploader.
            override fun onError(task: UploadTask, message: String) {
                loadingDialog.dismiss()
                Toast.makeText(ContextProvider.get(), "上传失败：$message", Toast.LENGTH_SHORT).show()
                QiNiuUploader.getImpl().cancel(task)
            }

            // No dismiss call appears in this callback.
            override fun onCanceled(task: UploadTask) {
                Toast.makeText(ContextProvider.get(), "已取消上传：", Toast.LENGTH_SHORT).show()
            }

            override fun onPause(task: UploadTask) {}
        })
        // The upload starts only after the callback is attached, so no event is missed.
        QiNiuUploader.getImpl().start(uploadTask)
    }

}
