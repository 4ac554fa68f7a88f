/*
 * Builds and submits an agency verification form. loadForm fills a cached list of form items once,
 * then copies previously submitted values fetched from the server into them. submitForm validates
 * those items, gathers their values into a map, chains any image uploads, and posts the map
 * together with the stored record id. Both methods share formList and submittedResult, so
 * submitForm only sends field data after loadForm has succeeded; before that it posts just an id
 * of 0. uploadImage turns the uploader's callbacks into an Observable that emits the file URL.
 */
package com.obdano.leaguefamily.task.verify

import android.text.TextUtils

import androidx.collection.ArrayMap

import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.net.ApiException
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.AppApplication
import com.obdano.leaguefamily.form.FormItem
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.qiniu.android.http.ResponseInfo

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * 认证表单
 */
class AgencyVerifyFormManager {
    /**
     * Form items in display order. loadForm fills it, a load error clears it, and submitForm reads
     * it to validate and collect values.
     */
    private val formList = ArrayList<FormItem>()
    /**
     * Server record from the last load. It stays empty until loadForm reaches its network step, so
     * getVerifyStatus gives -1 and the submitted id is 0.
     */
    private var submittedResult: JSONObject = JSONObject()

    fun loadForm(): Observable<ArrayList<FormItem>> {
        // A cached list is returned without fetching again, so submittedResult is not refreshed on
        // later calls.
        if (formList.isNotEmpty()) {
            return Observable.just(formList)
        }

        // Each flatMap appends one item as a side effect and passes the same list along, so the
        // step order sets the field order. Nothing is added until the chain is subscribed.
        return Observable.just(formList).observeOn(Schedulers.io())
                .flatMap {
                    FormItem("logo", FormItem.TYPE_ICON, "机构logo", true).apply {
                        hint = "请上传logo图片"
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap {
                    FormItem("name", FormItem.TYPE_TEXT_SINGLE_LINE, "机构名称", true).apply {
                        hint = "请输入机构名称"
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap {
                    FormItem("location", FormItem.TYPE_AREA_SELECT, "所在地区", true).apply {
                        hint = "请选择机构所在地区"
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap {
                    FormItem("leader_name", FormItem.TYPE_TEXT_SINGLE_LINE, "负责人", true).apply {
                        hint = "请填写负责人姓名"
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap {
                    FormItem("leader_card_no", FormItem.TYPE_TEXT_SINGLE_LINE, "负责人身份证", true).apply {
                        hint = "请填写负责人身份证号"
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap {
                    FormItem("mobile", FormItem.TYPE_TEXT_SINGLE_LINE, "联系电话", true).apply {
                        hint = "请填写负责人联系电话"
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap {
                    FormItem("identity_proof", FormItem.TYPE_MULTI_IMAGE, "机构身份证明", true).apply {
                        // Settings for the multi-image field: at most two images, plus a title and
                        // text for its help dialog, with the text read from global app data.
                        extra.putOpt("max_count", 2)
                        extra.putOpt("help_title", "机构身份证明须知")
                        extra.putOpt("help_text", AppApplication.GLOBAL.organCertExplain)
                        formList.add(this)
                    }
                    Observable.just(it)
                }
                .flatMap { ObdanoNetworkManager.getClientApi().verifiedAgencyData }
                .flatMap {
                    submittedResult = it
                    // Indexes items by id so each server key finds its field. Keys without a
                    // matching field are ignored.
                    val map = ArrayMap<String, FormItem>()
                    formList.forEach { map[it.id] = it }

                    val keys = it.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (map.containsKey(key)) {
                            // Falls back to an empty string if opt yields null.
                            map[key]!!.setValue(it.opt(key) ?: "")
                        }
                    }

                    Observable.just(formList)
                }
                .doOnError { formList.clear() }

    }

    fun submitForm(): Observable<JSONObject> {
        // Seed stream. Each image field appends its upload steps here, so uploads run one after
        // another in form order, and the form is posted only after all of them finish.
        var submitObservable: Observable<String> = Observable.just("").observeOn(Schedulers.io())
        // Keyed by item id. Plain fields are filled right away; image fields are filled only when
        // their upload steps run.
        val formData = ArrayMap<String, Any>()
        formList.forEach { formItem ->
            if (formItem.required && formItem.inputValue is String && TextUtils.isEmpty(formItem.inputValue as String)) {
                return Observable.error(ApiException("请填写${formItem.name}"))
            }

            if (formItem.type == FormItem.TYPE_NUMBER ||
                    formItem.type == FormItem.TYPE_TEXT_SINGLE_LINE ||
                    formItem.type == FormItem.TYPE_TEXT_MULTI_LINE ||
                    formItem.type == FormItem.TYPE_AREA_SELECT) {
                formData[formItem.id] = formItem.inputValue
            } else if (formItem.type == FormItem.TYPE_SINGLE_SELECT) {
                if (formItem.inputValue is String) {
                    // A String value here means nothing was selected, so the field is left out of
                    // the map.
                    return@forEach
                }

                try {
                    val selection = formItem.inputValue as FormItem.Selection
                    formData[formItem.id] = selection.value
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${formItem.name}"))
                }

            } else if (formItem.type == FormItem.TYPE_MULTI_SELECT) {
                if (formItem.inputValue is String) {
                    return@forEach
                }

                try {
                    // A null entry fails at the !! below and lands in the catch, which turns it
                    // into an error observable.
                    val selections = formItem.inputValue as List<FormItem.Selection?>
                    val valueArray = ArrayList<Any?>()
                    selections.forEach {
                        valueArray.add(it!!.value)
                    }
                    formData[formItem.id] = valueArray
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${formItem.name}"))
                }
            } else if (formItem.type == FormItem.TYPE_DATETIME) {
                // Parses the shown text with the format stored in the item's extra, then writes it
                // back out as "yyyy-MM-dd HH:mm:ss".
                val timeStamp = DateUtil.convertToTimestamp(formItem.extra.optString("format"), formItem.inputValue.toString())
                formData[formItem.id] = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", timeStamp)
            } else if (formItem.type == FormItem.TYPE_ICON) {
                // Remote URLs are kept as they are, local files are uploaded first
                submitObservable = submitObservable.flatMap {
                    // Any value containing "http" anywhere is treated as remote and is not
                    // uploaded.
                    if (formItem.inputValue.toString().contains("http")) {
                        Observable.just(formItem.inputValue.toString())
                    } else {
                        uploadImage(formItem.inputValue.toString())
                    }
                }
                        .flatMap {
                            // This map entry is written only when the chain runs, after the upload
                            // has finished.
                            formData[formItem.id] = it
                            Observable.just(it)
                        }

            } else if (formItem.type == FormItem.TYPE_MULTI_IMAGE) {
                if (formItem.inputValue is String) {
                    return@forEach
                }

                try {
                    val paths = formItem.inputValue as List<*>
                    // One list per field, filled in path order as each upload finishes.
                    val imagePaths = ArrayList<String>()
                    paths.forEach { path ->
                        submitObservable = submitObservable.flatMap {
                            if (path.toString().contains("http")) {
                                Observable.just(path.toString())
                            } else {
                                uploadImage(path.toString())
                            }
                        }.flatMap {
                            imagePaths.add(it)
                            Observable.just(it)
                        }
                    }

                    // Chained after every path step for this field, so the list is complete when
                    // it goes into the map. A field with no paths gets an empty list.
                    submitObservable = submitObservable.flatMap {
                        formData[formItem.id] = imagePaths
                        Observable.just(it)
                    }

                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${formItem.name}"))
                }

            }
        }

        // Runs after every upload step. It adds the id of the loaded record, or 0 if none was
        // loaded, and then posts the map.
        return submitObservable.observeOn(Schedulers.io())
                .flatMap {
                    formData["id"] = submittedResult.optInt("id")
                    ObdanoNetworkManager.getClientApi().submitAgencyVerify(formData)
                }
    }

    private fun uploadImage(filePath: String): Observable<String> {
        // Emits a single URL on completion, or an error on cancel or failure. Progress and pause
        // events are ignored.
        return Observable.create { emitter ->
            QiNiuUploader.init(UserDataManager.getUserUid())
            val uploadTask = QiNiuUploader.getImpl().createUploadTask(filePath)
            uploadTask.uploadType = UploadTask.UPLOAD_TYPE_IMAGE
            uploadTask.setVideoUploadCallback(object : UploadCallback {
                override fun onProgress(task: UploadTask, percent: Double) {

                }

                override fun onComplete(task: UploadTask, key: String, info: ResponseInfo, response: JSONObject) {
                    val data = response.optJSONObject("data") ?: JSONObject()
                    // Joins the static domain and the path. For example, "d/" and "a.png" give
                    // "d/a.png". If "data" is missing, the result is an empty string.
                    val fileUrl = "${data.optString("static_domain")}${data.optString("url")}"
                    emitter.onNext(fileUrl)
                    emitter.onComplete()
                }

                override fun onPause(task: UploadTask) {

                }

                override fun onCanceled(task: UploadTask) {
                    emitter.onError(ApiException("上传失败：已取消"))
                }

                override fun onError(task: UploadTask, message: String) {
                    emitter.onError(ApiException("上传失败：$message"))
                    // The task is cancelled on the uploader after the error is reported.
                    QiNiuUploader.getImpl().cancel(task)
                }

            })
            QiNiuUploader.getImpl().start(uploadTask)
        }
    }

    fun getVerifiedData(): JSONObject {
        return submittedResult
    }

    fun getVerifyStatus(): Int {
        // Returns -1 when no status has been recorded, including before any successful load.
        return submittedResult.optInt("status", -1)
    }

}
