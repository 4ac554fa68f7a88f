/*
 * Shows one task's details and builds the action buttons for either the task's publisher or an
 * applicant. The task id comes from the launching intent, and onCreate asks the presenter for the
 * details. onGetTaskDetailsInfo fills the text fields, stores the ids later actions need, and then
 * calls recruiter or candidate. Success callbacks for applying, cancelling and confirming reload
 * the details so the buttons are rebuilt, while completion results switch the buttons locally.
 * Applying first passes through login, a region warning and an identity and bank-card check.
 */
package com.obdano.leaguefamily.task.work_info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.dialog.ShareDialog
import com.teltaria.framework.mvp.BaseMvpActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityWorkInfoBinding
import com.obdano.leaguefamily.im.IMChatActivity
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.URLFactory
import com.obdano.leaguefamily.setting.ui.BankInfoActivity
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity
import com.obdano.leaguefamily.setting.util.IdentityVerifyHelper
import com.obdano.leaguefamily.task.ext.IntentExtras
import com.obdano.leaguefamily.task.person.PersonActivity
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus
import com.obdano.leaguefamily.task.work_info.entity.WorkDetailsInfo
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity
import com.obdano.leaguefamily.task.work_info.order.OrderDetailsActivity

class WorkInfoActivity : BaseMvpActivity<ActivityWorkInfoBinding, WorkInfoPresenter>(), WorkInfoContract.WorkInfoView {

    /**
     * Gives Intent a taskId extra so callers can set the task id before starting this screen; it
     * is read back here through _taskId.
     */
    companion object{
        @JvmStatic
        var Intent.taskId by IntentExtras<Int>()

    }

    /**
     * Details id of the loaded task, set on every details load; internal so other code in the same
     * module can read it.
     */
    internal var recruitId : Int? = null

    /**
     * Applicant record id from the latest details. Cancel, confirm, complete and not-complete
     * requests send this value, while applying sends the details id instead. It stays 0 until the
     * first details load.
     */
    private var memberId: Int = 0

    /**
     * Read from the launching intent once, on first use; a missing extra becomes 0, which is still
     * sent to the presenter.
     */
    private val _taskId: Int by lazy {
        intent.taskId ?: 0
    }

    /**
     * This is registered as a field so the launcher exists before the activity starts, which
     * registerForActivityResult requires. After a successful login, the details are reloaded so
     * the buttons are rebuilt for the logged-in user.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            //登录成功
            presenter.getTaskDetailsInfo(_taskId)
        }
    }

    /**
     * Runs verifiedBlock only when the identity check reports verified and a bank card is bound.
     * Otherwise it shows an alert that leads to bank-card entry or identity verification, and the
     * caller's action is dropped, so the user must tap again afterwards. The check is a stream
     * bound to the activity lifecycle, and map is used only for these side effects before
     * subscribing.
     */
    private fun checkIdentify(verifiedBlock: () -> Unit) {
        IdentityVerifyHelper.checkVerified()
            .compose(bindToLifecycle())
            .map { verified ->
                if (verified) {
                    if (!UserDataManager.isBindBank()) {
                        showAlert("为了薪资的正常发放，请补充银行卡信息", true, "前往补充") { dialog, which ->
                            val intent = Intent().apply {
                                setClass(this@WorkInfoActivity,BankInfoActivity::class.java)
                            }
                            startActivity(intent)
                            dialog.dismiss()
                        }
                    } else verifiedBlock()
                } else {
                    showAlert(getString(R.string.identity_verify_attention), true, "立即实名认证") { d, _ ->
                        startActivity(Intent(this, IdentityVerifyActivity::class.java))
                        d.dismiss()
                    }
                }
            }
            .subscribe(ApiSubscriber())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        // The share dialog links to the detail page built from _taskId and uses a default image.
        viewBinding.ivShare.setOnClickListener {
            ShareDialog(this as Activity).apply {
                val helper = ShareHelper("任务分享")
                helper.setShareUrl(URLFactory.getTaskDetailPage(_taskId))
                helper.setShareImage(R.drawable.ic_share_default_image)
                setShareHelper(helper)
                showDefaultShare()
            }
        }

        // First load; the same call is repeated after login and after a successful apply, cancel
        // or confirm.
        presenter.getTaskDetailsInfo(_taskId)
    }

    override fun onGetTaskDetailsInfo(workDetailsInfo: WorkDetailsInfo) {
        recruitId = workDetailsInfo.id
        memberId = workDetailsInfo.memberId
        // The countdown shows only while the status code is 0 and time remains. The helpers divide
        // countDown by 60, then split the result into days, hours and minutes: 93784 becomes 1563,
        // so 1563 / 1440 gives 1 day, 1563 % 1440 = 123 gives 2 hours, and 1563 % 60 gives 3
        // minutes.
        if (workDetailsInfo.status.status == 0 && workDetailsInfo.countDown > 0L) {
            val day = toDays(workDetailsInfo.countDown)
            val hour = toHours(workDetailsInfo.countDown)
            val mins = toMinutes(workDetailsInfo.countDown)
            viewBinding.tvDeadline.visibility = View.VISIBLE
            viewBinding.tvDeadline.text =
                String.format(getString(R.string.count_down_format), day, hour, mins)
        } else viewBinding.tvDeadline.visibility = View.GONE

        // The listener is replaced on each load, so it always opens the page of the latest
        // publisher uid.
        viewBinding.ivAvatar.setOnClickListener {
            startActivity(Intent().apply {
                PersonalPageActivity.setUid(this,workDetailsInfo.uid)
                setClass(this@WorkInfoActivity, PersonalPageActivity::class.java)
            })
        }
        // The publisher's uid, as text, is compared with the stored user uid. A match shows
        // publisher controls, and anything else shows applicant controls.
        if (workDetailsInfo.uid.toString() == UserDataManager.getUserUid()) recruiter(workDetailsInfo)
        else candidate(workDetailsInfo)

        viewBinding.tvTitle.text = workDetailsInfo.title
        viewBinding.tvMoney.text = workDetailsInfo.salary
        viewBinding.tvWorkDate.text =
            String.format(getString(R.string.work_date_format), workDetailsInfo.startDate, workDetailsInfo.endDate)
        viewBinding.tvWorkLocation.text =
            String.format(getString(R.string.work_location_format), workDetailsInfo.location + " " + workDetailsInfo.address)
        viewBinding.tvWorkRequire.text =
            String.format(getString(R.string.work_require_format), workDetailsInfo.description)

        viewBinding.ivAvatar.setImageURI(workDetailsInfo.avatar)
        viewBinding.tvNickname.text = workDetailsInfo.nickname

        val agency = workDetailsInfo.agency
        viewBinding.ivMechanismAvatar.setImageURI(agency.logo)
        viewBinding.tvMechanismName.text = agency.name
        viewBinding.tvMechanismLocation.text = agency.location
    }

    /**
     * The negative button follows a priority order. An existing appeal opens the refund-order
     * details first. Otherwise, only while recruiting, it offers to apply for closing the order,
     * and in other states it is hidden. The positive button always opens staff management for this
     * task.
     */
    private fun recruiter(workDetailsInfo: WorkDetailsInfo) {
        if (workDetailsInfo.appealDetail != null) {
            viewBinding.btnNegative.visibility = View.VISIBLE
            viewBinding.btnNegative.text = "退单详情"
            viewBinding.btnNegative.setOnClickListener {
                startActivity(Intent().apply {
                    with(OrderDetailsActivity) { closedRecruitId = workDetailsInfo.id }
                    setClass(this@WorkInfoActivity,OrderDetailsActivity::class.java)
                })
            }

        } else if (workDetailsInfo.status == RegistrationStatus.RECRUITMENT) {
            viewBinding.btnNegative.visibility = View.VISIBLE
            viewBinding.btnNegative.text = "申请关闭订单"
            viewBinding.btnNegative.setOnClickListener {
                startActivity(Intent().apply {
                    setClass(this@WorkInfoActivity, CloseOrderActivity::class.java)
                    with(CloseOrderActivity) { closeOrderRecruitId = workDetailsInfo.id }
                    // Copies taskItem from the intent that opened this screen onto the new intent,
                    // only when that extra is present.
                    with(CloseOrderActivity) { intent.taskItem?.let { taskItem = it } }
                })
            }
        } else viewBinding.btnNegative.visibility = View.GONE

        viewBinding.btnPositive.visibility = View.VISIBLE
        viewBinding.btnPositive.text = "人员管理"
        viewBinding.btnPositive.setOnClickListener {
            startActivity(Intent().apply {
                setClass(this@WorkInfoActivity, PersonActivity::class.java)
                // this@apply makes both extras land on the new intent rather than on the
                // activity's own intent.
                with(PersonActivity) { this@apply.workInfoStatus = workDetailsInfo.status.status }
                with(PersonActivity) { this@apply.recruitId = workDetailsInfo.id }

            })
        }
    }


    /**
     * 天
     */
    private fun toDays(countDown: Long): Int = (countDown / 60 / (24 * 60)).toInt()

    /**
     * 时
     */
    private fun toHours(countDown: Long): Int = (countDown / 60 % (24 * 60) / 60).toInt()

    /**
     * 分
     */
    private fun toMinutes(countDown: Long): Int = (countDown / 60 % 60).toInt()


    /**
     * Branches are checked top to bottom and the first match wins, so their order decides the
     * result. Codes below 0 mean no application yet. Code 1 always reaches its confirm branch
     * because no earlier branch catches it. The later code-only branches (5, 3, 4, 7, 9) apply
     * only when none of the status-based branches above them matched. The chat button is shown in
     * every state.
     */
    private fun candidate(workDetailsInfo: WorkDetailsInfo) {
        viewBinding.btnChat.visibility = View.VISIBLE
        viewBinding.btnChat.setOnClickListener {
            startActivity(Intent().apply {
                putExtra("userId", workDetailsInfo.uid)
                setClass(this@WorkInfoActivity, IMChatActivity::class.java)
            })
        }

        // Open recruitment with no application. A logged-out user is sent to login through
        // loginLauncher, whose OK result reloads the details.
        if (workDetailsInfo.status == RegistrationStatus.RECRUITMENT && workDetailsInfo.acceptStatus.code < 0) {
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnPositive.visibility = View.GONE
            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnOperate.text = "我要报名"
            viewBinding.btnOperate.setOnClickListener {
                if (!UserDataManager.isLogin()) {
                    loginLauncher.launch(Intent(this, LoginActivity::class.java))
                } else {
                    // When the selected region differs from the task's region, the user must
                    // confirm before the identity check runs. Either way, acceptRecruit is sent
                    // with the details id.
                    if (RegionSelectHelper.get().getCurrentRegion().id != workDetailsInfo.regionId) {
                        showAlert("该任务与您当前所在位置不是同一个区域，是否继续报名", true, "继续报名") { d, _ ->
                            checkIdentify { presenter.acceptRecruit(workDetailsInfo.id) }
                            d.dismiss()
                        }
                    } else checkIdentify { presenter.acceptRecruit(workDetailsInfo.id) }
                }
            }
        } else if (workDetailsInfo.status != RegistrationStatus.RECRUITMENT && workDetailsInfo.acceptStatus.code < 0) {
            // Not recruiting and never applied: the apply button is shown but disabled.
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.text = "我要报名"
            viewBinding.btnOperate.isEnabled = false
            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnPositive.visibility = View.GONE
        } else if (workDetailsInfo.status == RegistrationStatus.RECRUITMENT && workDetailsInfo.acceptStatus.code == 0) {
            // Applied and still pending while recruiting: the button offers cancellation behind a
            // confirmation dialog.
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.text = "取消报名"

            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnPositive.visibility = View.GONE

            viewBinding.btnOperate.setOnClickListener {
                showAlert("是否确认取消报名该项工作", true, "确认") { d, _ ->
                    presenter.cancelRecruit(memberId)
                    d.dismiss()
                }
            }
        } else if (workDetailsInfo.acceptStatus.code == 1) {
            // Code 1 asks the applicant to confirm taking the job, and the request sends memberId.
            viewBinding.btnOperate.text = "确认接取"
            viewBinding.btnOperate.visibility = View.VISIBLE

            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnPositive.visibility = View.GONE

            viewBinding.btnOperate.setOnClickListener {
                showAlert("是否确认接取该项工作", true, "确认") { d, _ ->
                    presenter.confirmRecruit(memberId)
                    d.dismiss()
                }
            }
        } else if (workDetailsInfo.status.status == 1 || (workDetailsInfo.status == RegistrationStatus.RECRUITMENT && workDetailsInfo.acceptStatus.code >= 2)) {
            // Reached by task status 1, or by recruiting with a code of 2 or more; both show a
            // disabled waiting-to-finish button.
            viewBinding.btnOperate.text = "等待完成"
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.isEnabled = false

            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnPositive.visibility = View.GONE
        } else if (workDetailsInfo.status.status == 2 && workDetailsInfo.acceptStatus == AcceptStatus.USER_CONFIRM) {
            // Status 2 with the user-confirm accept state lets the applicant report the work as
            // done or not done, each behind its own confirmation dialog.
            viewBinding.btnOperate.visibility = View.GONE
            viewBinding.btnPositive.visibility = View.VISIBLE
            viewBinding.btnNegative.visibility = View.VISIBLE

            viewBinding.btnPositive.text = "已完成"
            viewBinding.btnNegative.text = "未完成"

            viewBinding.btnNegative.setOnClickListener {
                showAlert("是否确认未完成该项工作", true, "确认") { d, _ ->
                    presenter.unCompleteRecruit(memberId)
                    d.dismiss()
                }
            }

            viewBinding.btnPositive.setOnClickListener {
                showAlert("是否确认完成该项工作", true, "确认") { d, _ ->
                    presenter.completeRecruit(memberId)
                    d.dismiss()
                }
            }
        } else if (workDetailsInfo.status.status == 4) {
            viewBinding.btnOperate.text = "已关闭"
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.isEnabled = false

            viewBinding.btnPositive.visibility = View.GONE
            viewBinding.btnNegative.visibility = View.GONE

        } else if (workDetailsInfo.acceptStatus.code == 5) {
            viewBinding.btnOperate.text = "待确认"
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.isEnabled = false

            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnPositive.visibility = View.GONE
        } else if (workDetailsInfo.acceptStatus.code == 3) {
            viewBinding.btnOperate.text = "待放款"
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.isEnabled = false

            viewBinding.btnPositive.visibility = View.GONE
            viewBinding.btnNegative.visibility = View.GONE
        } else if (workDetailsInfo.acceptStatus.code == 4) {
            // Code 4 attaches a listener that shows acceptRemark in an alert instead of disabling
            // the button.
            viewBinding.btnOperate.text = "放款失败"
            viewBinding.btnOperate.visibility = View.VISIBLE

            viewBinding.btnPositive.visibility = View.GONE
            viewBinding.btnNegative.visibility = View.GONE
            viewBinding.btnOperate.setOnClickListener {
                showAlert(workDetailsInfo.acceptRemark,"我知道了")
            }
        } else if (workDetailsInfo.acceptStatus.code == 7) {
            viewBinding.btnOperate.text = "已打款"
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.isEnabled = false

            viewBinding.btnPositive.visibility = View.GONE
            viewBinding.btnNegative.visibility = View.GONE
        } else if (workDetailsInfo.acceptStatus.code == 9) {
            viewBinding.btnOperate.text = "报名失败"
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnOperate.isEnabled = false

            viewBinding.btnPositive.visibility = View.GONE
            viewBinding.btnNegative.visibility = View.GONE
        }
    }

    /**
     * Apply, cancel and confirm each toast the server message and reload the details, so candidate
     * rebuilds the buttons from the new state.
     */
    override fun onAcceptRecruitSuccess(message: String) {
        showToast(message)
        presenter.getTaskDetailsInfo(_taskId)
    }

    override fun onCancelRecruitSuccess(message: String) {
        showToast(message)
        presenter.getTaskDetailsInfo(_taskId)
    }

    override fun onConfirmRecruit(message: String) {
        showToast(message)
        presenter.getTaskDetailsInfo(_taskId)
    }

    /**
     * Completion does not reload; the buttons switch directly to the disabled pending text that
     * code 5 would show.
     */
    override fun onCompleteRecruit(message: String) {
        viewBinding.btnOperate.text = "待确认"
        viewBinding.btnOperate.isEnabled = false

        viewBinding.btnOperate.visibility = View.VISIBLE
        viewBinding.btnPositive.visibility = View.GONE
        viewBinding.btnNegative.visibility = View.GONE
    }

    /**
     * Not-completed likewise switches the buttons locally, to the disabled closed text that status
     * 4 would show.
     */
    override fun onUnCompleteRecruit(message: String) {
        viewBinding.btnOperate.text = "已关闭"
        viewBinding.btnOperate.isEnabled = false

        viewBinding.btnOperate.visibility = View.VISIBLE
        viewBinding.btnPositive.visibility = View.GONE
        viewBinding.btnNegative.visibility = View.GONE
    }

    /**
     * Presenter failures surface only as a toast of the exception message.
     */
    override fun showError(e: Throwable) {
        showToast(e.message)
    }

    override fun showLoading() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_work_info
    }
}
