/*
 * Builds a profile update request from the given fields, sends it through the model, and on
 * success passes those same values back to the view. Image uploads go separately through the QiNiu
 * uploader.
 */
package com.obdano.leaguefamily.mine.edit

import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.mine.edit.entity.UpdateUserReq
import com.obdano.leaguefamily.task.ext.convert

class EditDataPresenter : BasePresenter<EditDataContract.EditDataView>() {

    private val model = EditDataModel()

    fun updateUserInfo(gender: Int? = null, nickname: String? = null, summary: String? = null, avatar: String? = null) {
        // The view gets the arguments that were sent, not data read from the response.
        register(convert(model.updateUserInfo(UpdateUserReq(gender, nickname, summary, avatar)))) {
            view.onUpdateUserInfoSuccess(gender, nickname, summary, avatar)
        }
    }

    fun uploadFile(imagePath: String, uploadCallback: UploadCallback) {
        // The uploader is initialised with the current user's uid on every call, before the task
        // is created and started.
        QiNiuUploader.init(UserDataManager.getUserUid())
        val cloudTask = QiNiuUploader.getImpl().createUploadTask(imagePath)
        cloudTask.setUploadType(UploadTask.UPLOAD_TYPE_IMAGE)
        cloudTask.setVideoUploadCallback(uploadCallback)
        QiNiuUploader.getImpl().start(cloudTask)
    }
}
