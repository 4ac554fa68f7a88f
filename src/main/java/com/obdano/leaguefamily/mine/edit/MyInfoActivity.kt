/*
 * Shows the signed-in user's avatar, nickname, gender and introduction from UserDataManager and
 * lets each be changed. Gender comes from a bottom list, nickname and introduction come back from
 * child activities through result launchers, and a picked avatar is checked, uploaded by the
 * presenter with this activity as the upload callback, then saved by a second presenter call using
 * the URL built from the upload response. The view callbacks onUpdateUserInfoSuccess and showError
 * then write the stored values and views or roll the gender text back. The progress dialog field
 * is shared by the upload start and each callback that ends it.
 */
package com.obdano.leaguefamily.mine.edit

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.teltaria.framework.common.SelectPictureDialogFragment
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.mvp.BaseMvpActivity
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.entity.Gender
import com.obdano.leaguefamily.common.widgets.BottomListDialog
import com.obdano.leaguefamily.databinding.ActivityMyInfoBinding
import com.obdano.leaguefamily.setting.util.FileUtil
import com.obdano.leaguefamily.task.ext.getDp
import com.qiniu.android.http.ResponseInfo
import java.io.File
import org.json.JSONObject

/**
 * Acts as the edit-data view for its presenter and as the upload callback for avatar uploads.
 */
class MyInfoActivity: BaseMvpActivity<ActivityMyInfoBinding, EditDataPresenter>(), EditDataContract.EditDataView, UploadCallback {
    /**
     * Null until the first avatar upload; each upload replaces it with a new dialog.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener {  onBackPressed() }
        initView()
    }

    private fun initView() {
        val vb = viewBinding
        // The screen is filled only from the locally stored user data, not from a server request.
        vb.itemAvatar.setRightAvatarImageUrl(UserDataManager.getUserAvatar())
        vb.itemNickname.setDescription(UserDataManager.getUserNickName())
        vb.itemGender.setDescription(Gender.parseGender(UserDataManager.getUserGender()).desc)
        vb.tvIntroduction.text = UserDataManager.getUserIntroduction()
        vb.itemAvatar.setOnClickListener {
            openSelectDialog()
        }
        vb.itemGender.setOnClickListener {
            BottomListDialog.create(this)
                .addItemView(createItemView("男"))
                .addItemView(createItemView("女"))
                .addItemView(createItemView("取消"))
                .setOnItemClickListener { _, index ->
                    when (index) {
                        // The gender text is changed before the server call; showError puts the
                        // stored value back if that call fails.
                        0 -> { vb.itemGender.setDescription("男") }
                        1 -> { vb.itemGender.setDescription("女") }
                    }
                    // Index 2, the cancel item, only closes the list without any update.
                    if (0 == index || 1 == index) {
                        // For example index 0 sends Gender.MALE's code.
                        presenter.updateUserInfo(gender = (if (0 == index) Gender.MALE else Gender.FEMALE).code )
                    }
                }.show()
        }
        vb.itemNickname.setOnClickListener { editNicknameLauncher.launch(Intent(this, EditNickNameActivity::class.java)) }
        vb.layoutPersonnelIntruduction.setOnClickListener { editIntroductionLauncher.launch(Intent(this, EditIntroductionActivity::class.java)) }
    }

    /**
     * Launchers are created as property initializers so they are registered before the activity
     * starts, which registerForActivityResult requires.
     */
    private val editNicknameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Reads the nickname through the extension declared in EditNickNameActivity's
            // companion; if the result has no Intent, null is passed.
            presenter.updateUserInfo(nickname = result.data?.let { with(EditNickNameActivity) { it.nickname } })
        }
    }
    private val editIntroductionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            presenter.updateUserInfo(summary = result.data?.let { with(EditIntroductionActivity) { it.introduction } })
        }
    }

    private fun openSelectDialog() {
        SelectPictureDialogFragment.newInstance(0).setOnTakePictureListener { dialog, imgPath ->
            if (!imgPath.isNullOrEmpty()) {
                // Each check below shows its own failure toast and returns before the dialog is
                // dismissed.
                val file = File(imgPath)
                // On a rejected file the picker stays open
                if (!file.exists()) {
                    uploadFailure("文件不存在")
                    return@setOnTakePictureListener
                }
                if (!file.isFile) {
                    uploadFailure("非文件对象")
                    return@setOnTakePictureListener
                }
                if (!validateImageFormat(imgPath)) {
                    uploadFailure("文件格式不支持")
                    return@setOnTakePictureListener
                }
                // The picker closes after a valid file starts uploading or after an empty path is
                // reported.
                uploadFile(imgPath)
            } else {
                uploadFailure("文件路径不存在")
            }
            dialog.dismiss()
        }.show(supportFragmentManager)
    }

    /**
     * Builds one full-width, centred row for the gender list, with a fixed row height and vertical
     * padding.
     */
    private fun createItemView(name: String): TextView {
        return TextView(this).apply {
            setPadding(0, topBottomPadding.toInt(), 0, topBottomPadding.toInt())
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemViewHeight.toInt())
            text = name
            setTextColor(0xFF000000.toInt())
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    /**
     * Only the file path is handed on; the format rule lives in FileUtil.
     */
    private fun validateImageFormat(imagePath: String): Boolean {
        return FileUtil.validateImageFileFormat(imagePath)
    }

    /**
     * Every upload or validation failure reaches the user through this one toast prefix.
     */
    private fun uploadFailure(cause: String) {
        showToast("上传失败：$cause")
    }

    private fun uploadFile(imagePath: String) {
        // The dialog can't be cancelled by the user. It closes when the upload fails or is
        // cancelled, when the update request fails, or in onUpdateUserInfoSuccess.
        progressDialog = createUploadProgressDialog()
        presenter.uploadFile(imagePath, this)
        progressDialog?.show()
    }

    private fun createUploadProgressDialog(): ProgressDialog {
        return ProgressDialog(this).apply {
            setTitle("提示消息")
            setMessage("正在上传，请稍后……")
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Success of the file upload only; the progress dialog stays up until the avatar update call
     * reports back.
     */
    override fun onComplete(task: UploadTask?, key: String?, info: ResponseInfo?, response: JSONObject) {
        // getJSONObject and getString throw if "data" or "static_domain" is absent.
        val data = response.getJSONObject("data")
        val static_domain = data.getString("static_domain")
        val url = data.optString("url")
        // The domain and path are joined with no separator, so a domain "d/" and url "a.png" give
        // "d/a.png".
        presenter.updateUserInfo(avatar = "$static_domain$url")
    }

    override fun onError(task: UploadTask, message: String) {
        progressDialog?.dismiss()
        uploadFailure(message)
        // The failed task is also cancelled in the uploader after the user is told.
        QiNiuUploader.getImpl().cancel(task)
    }

    override fun onCanceled(task: UploadTask?) {
        progressDialog?.dismiss()
        uploadFailure("已取消上传")
    }

    /**
     * Pause and progress events are ignored; the dialog shows no percentage.
     */
    override fun onPause(task: UploadTask?) { }

    override fun onProgress(task: UploadTask?, percent: Double) { }

    /**
     * Only the non-null arguments are applied, so one call can update a single field.
     */
    override fun onUpdateUserInfoSuccess(gender: Int?, nickname: String?, summary: String?, avatar: String?) {
        if (avatar != null) {
            UserDataManager.setUserAvatar(avatar)
            viewBinding.itemAvatar.setRightAvatarImageUrl(avatar)
        }
        nickname?.let {
            UserDataManager.setUserNickName(it)
            viewBinding.itemNickname.setDescription(it)
        }
        // Gender is only stored here, since its text was already set when it was picked.
        gender?.run { UserDataManager.setUserGender(this) }
        summary?.let {
            UserDataManager.setUserIntroduction(it)
            viewBinding.tvIntroduction.text = it
        }
        showToast("修改成功")
        progressDialog?.dismiss()
    }

    override fun showLoading() { }

    override fun showError(e: Throwable) {
        progressDialog?.dismiss()
        // Restores the gender text from stored data, undoing the change made when the item was
        // picked.
        viewBinding.itemGender.setDescription(Gender.parseGender(UserDataManager.getUserGender()).desc)
        showToast(e.message)
    }

    override fun getLayoutRes() = R.layout.activity_my_info

    companion object {
        /**
         * Computed once for the class and shared by every gender list row.
         */
        private val itemViewHeight = getDp(60)
        private val topBottomPadding = getDp(20)
    }
}
