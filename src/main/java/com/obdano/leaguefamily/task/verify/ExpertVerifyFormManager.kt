/*
 * Builds the expert verification form as an ordered list of FormItem entries, can pre-fill it from
 * an earlier application, and submits it. loadForm() appends one item per step on the io
 * scheduler, fetching the profession and game option lists with blocking calls, then indexes all
 * items by id in formMap, which later calls treat as a cache. The overloads taking an id or JSON
 * fill those items from saved data, keep that data and re-run onFormProfessionChanged, which
 * switches required flags and notifies onFormChangeListener on the main thread. submitForm checks
 * and converts each item into request parameters, uploading local images in order before sending.
 */
package com.obdano.leaguefamily.task.verify

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.common.ZhanqiStorageManager
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.net.ApiException
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.common.entity.Level
import com.obdano.leaguefamily.form.FormItem
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.setting.util.IdentityVerifyHelper
import com.qiniu.android.http.ResponseInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Holds one form's items and state; the same instance must be used for loading, editing and
 * submitting so formId and the cached items carry over.
 */
class ExpertVerifyFormManager {

    /**
     * Id of the application being edited; stays 0 until loadForm(JSONObject) reads an "id", and is
     * always sent as "id" on submit.
     */
    private var formId = 0

    /**
     * Keeps the display order; every loadForm step appends to it, so step order is the on-screen
     * order.
     */
    private val formList = arrayListOf<FormItem>()
    /**
     * Same items keyed by id, filled only after every load step succeeds, so a non-empty map means
     * the form is already built.
     */
    private val formMap = ArrayMap<String, FormItem>()

    /**
     * Called with the whole list after required flags change, so the UI can redraw it.
     */
    var onFormChangeListener: ((ArrayList<FormItem>) -> Unit)? = null

    /**
     * Last saved application data; stays an empty object until loadForm(JSONObject) gets non-null
     * data.
     */
    private var submittedResult: JSONObject = JSONObject()

    /**
     * Gives -1 when no data has been loaded or the data has no "status" key.
     */
    val verifyStatus: Int
        get() = submittedResult.optInt("status", -1)

    /**
     * Returns the stored object itself, not a copy.
     */
    val verifiedData: JSONObject
        get() = submittedResult

    /**
     * Exposes the same list instance that loadForm mutates, typed read-only.
     */
    val loadedFormList: List<FormItem>
        get() = formList

    /**
     * 初始化表单
     * 若已认证，则自动填写已有待认证信息
     */
    fun loadForm(): Observable<ArrayList<FormItem>> {
        // Cached form is returned as is, so values typed earlier are kept and no network call is
        // made.
        if (formMap.isNotEmpty()) {
            return Observable.just(formList)
        } else {
            // The verified identity supplies name and id number; every later step forwards it
            // unchanged and adds one item.
            return IdentityVerifyHelper.getVerifiedData()
                .observeOn(Schedulers.io())
                .flatMap {
                    // Cleared so a rebuild after an earlier failed load does not repeat items.
                    formList.clear()
                    formList.add(
                        FormItem(
                            id = "avatar",
                            type = FormItem.TYPE_ICON,
                            name = "头像",
                            enable = true
                        )
                    )

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "name",
                        type = FormItem.TYPE_TEXT_SINGLE_LINE,
                        name = "姓名",
                        enable = true
                    )
                    item.editable = false
                    // Taken from the verified identity and locked, so the user cannot change it.
                    item.inputValue = it.name
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "gender",
                        type = FormItem.TYPE_SINGLE_SELECT,
                        name = "性别",
                        enable = true
                    )
                    item.extraSelectionList.add(FormItem.Selection(name = "男", value = 1))
                    item.extraSelectionList.add(FormItem.Selection(name = "女", value = 2))
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "id_no",
                        type = FormItem.TYPE_TEXT_SINGLE_LINE,
                        name = "身份证号",
                        enable = false
                    )
                    item.editable = false
                    // Masks indices 3 to 13; an 18-character number keeps its first 3 and last 4
                    // characters with 11 stars between, and a value shorter than 14 characters
                    // makes replaceRange throw, failing the load.
                    item.inputValue = it.idCode.replaceRange(3, 14, "***********")
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "nation",
                        type = FormItem.TYPE_SINGLE_SELECT,
                        name = "民族",
                        enable = false
                    )
                    item.hint = "请选择民族"

                    // Options come from a bundled asset; each entry's "name" is both label and
                    // submitted value.
                    val nationList = ApiGsonParser.fromJSONArray(
                        ZhanqiStorageManager.loadJSONFromAsset("cn_nation.json").optJSONArray("data"),
                        JSONObject::class.java
                    )

                    for (nation in nationList) {
                        val nationName = nation.optString("name")
                        item.extraSelectionList.add(FormItem.Selection(name = nationName, value = nationName))
                    }
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "edu",
                        type = FormItem.TYPE_SINGLE_SELECT,
                        name = "文化程度",
                        enable = false
                    )
                    item.hint = "请选择文化程度"
                    item.extraSelectionList.add(FormItem.Selection(name = "博士", value = 1))
                    item.extraSelectionList.add(FormItem.Selection(name = "硕士", value = 2))
                    item.extraSelectionList.add(FormItem.Selection(name = "本科", value = 3))
                    item.extraSelectionList.add(FormItem.Selection(name = "专科", value = 4))
                    item.extraSelectionList.add(FormItem.Selection(name = "高中", value = 5))
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "location",
                        type = FormItem.TYPE_AREA_SELECT,
                        name = "现居住地",
                        enable = true
                    )
                    item.hint = "请选择现居住地"
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "mobile",
                        type = FormItem.TYPE_TEXT_SINGLE_LINE,
                        name = "联系电话",
                        enable = true
                    )
                    // Pre-filled with the bound mobile number but left editable.
                    item.inputValue = UserDataManager.getBindMobile()
                    item.showBottomDivider = false
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "profession",
                        type = FormItem.TYPE_SINGLE_SELECT,
                        name = "人员类型",
                        enable = true
                    )
                    item.hint = "请选择人员类型"
                    item.showSectionSpan = true
                    // blockingGet is allowed here because the chain was moved to the io scheduler;
                    // an error from this call fails the whole load.
                    ObdanoNetworkManager.getClientApi().getSyProfessionTypes()
                        .blockingGet()
                        .forEach { professionType ->
                            val selection = FormItem.Selection(
                                name = professionType.name,
                                value = professionType.id
                            )
                            // The actor flag is what onFormProfessionChanged reads to choose which
                            // later fields are required.
                            selection.extra.putOpt("actor", professionType.actor)
                            item.extraSelectionList.add(selection)
                        }
                    // Every change of this item re-runs the required-field rules.
                    item.onItemChangeListener = { onFormProfessionChanged() }

                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "skill",
                        type = FormItem.TYPE_MULTI_SELECT,
                        name = "擅长项目",
                        enable = false
                    )
                    item.hint = "请选择擅长项目"
                    // Same blocking pattern as the profession list; each option keeps its logo
                    // under "icon" for display.
                    ObdanoNetworkManager.getClientApi().getSyGameTypes()
                        .blockingGet()
                        .forEach { gameType ->
                            val selection = FormItem.Selection(
                                name = gameType.name,
                                value = gameType.id
                            )
                            selection.extra.putOpt("icon", gameType.logo)
                            item.extraSelectionList.add(selection)
                        }

                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "level",
                        type = FormItem.TYPE_SINGLE_SELECT,
                        name = "等级",
                        enable = true
                    )
                    item.hint = "请选择等级"
                    // Each level shows its desc and submits its code.
                    item.extraSelectionList.add(FormItem.Selection(Level.ONE.desc, Level.ONE.code))
                    item.extraSelectionList.add(FormItem.Selection(Level.TWO.desc, Level.TWO.code))
                    item.extraSelectionList.add(FormItem.Selection(Level.THREE.desc, Level.THREE.code))
                    item.extraSelectionList.add(FormItem.Selection(Level.COUNTRY.desc, Level.COUNTRY.code))
                    item.extraSelectionList.add(FormItem.Selection(Level.INTERNATIONAL.desc, Level.INTERNATIONAL.code))

                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "cert",
                        type = FormItem.TYPE_MULTI_IMAGE,
                        name = "资质证书",
                        enable = true
                    )
                    item.remark = "最多上传2张"
                    // max_count caps how many images the picker accepts; the remark shows the same
                    // limit.
                    item.extra.putOpt("max_count", 2)
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "summary",
                        type = FormItem.TYPE_TEXT_MULTI_LINE,
                        name = "个人简介",
                        enable = true
                    )
                    item.hint = "请填写个人简介"
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    val item = FormItem(
                        id = "picture",
                        type = FormItem.TYPE_MULTI_IMAGE,
                        name = "活动照片",
                        enable = true
                    )
                    item.remark = "最多上传9张"
                    item.extra.putOpt("max_count", 9)
                    formList.add(item)

                    Observable.just(it)
                }
                .flatMap {
                    // Built last so the cache check in loadForm only succeeds after a full
                    // successful build.
                    formMap.clear()
                    for (item in formList) {
                        formMap.put(item.id, item)
                    }
                    Observable.just(formList)
                }
        }
    }

    /**
     * 初始化表单，并自动填写已有申请表单
     */
    fun loadForm(verifyId: Int): Observable<ArrayList<FormItem>> {
        // Fetches the saved application first, then builds and fills the form from it.
        return ObdanoNetworkManager.getClientApi().getVerifyDetail(verifyId)
            .flatMap { verifiedData ->
                loadForm(verifiedData)
            }
    }

    fun loadForm(verifiedData: JSONObject?): Observable<ArrayList<FormItem>> {
        // Without data this is a plain build with no pre-filled values.
        if (verifiedData == null) {
            return loadForm()
        } else {
            // Set before loading so a later submit updates this application instead of creating
            // one with id 0.
            formId = verifiedData.optInt("id")
            return loadForm()
                .flatMap {
                    Observable.just(verifiedData)
                }
                .flatMap {
                    // Stored only after the form is built, so verifyStatus stays -1 if loading
                    // fails.
                    submittedResult = verifiedData
                    for (id in formMap.keys) {
                        if (formMap.containsKey(id)) {
                            val item = formMap[id]!!
                            // Each item reads the key equal to its own id; a missing key becomes
                            // "", so those items show as empty.
                            item.setValue(verifiedData.opt(id) ?: "")
                        }
                    }
                    // Required flags must match the restored profession, since setValue alone does
                    // not trigger the item listener here.
                    onFormProfessionChanged()

                    Observable.just(formList)
                }
        }
    }

    /**
     * 表单项-人员类型改变事件
     **/
    fun onFormProfessionChanged() {
        // Nothing changes until the form is built and a profession has been chosen as a Selection.
        val item = formMap["profession"] ?: return
        if (item.inputValue !is FormItem.Selection) {
            return
        }
        val selection = item.inputValue as FormItem.Selection
        // Example: an actor profession makes summary and picture required and level and cert
        // optional; any other profession does the reverse.
        val actor = selection.extra.optBoolean("actor")
        formMap["level"]?.required = !actor
        formMap["cert"]?.required = !actor
        formMap["summary"]?.required = actor
        formMap["picture"]?.required = actor

        // The listener is invoked through a stream subscribed on the main thread, so UI code may
        // run in it even when this is called from the io thread during loading.
        Observable.just(true)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map {
                onFormChangeListener?.invoke(formList)
                Unit
            }
            .subscribe(ApiSubscriber())
    }

    fun submitForm(): Observable<JSONObject> {
        // Chain that collects parameters; uploads are added with flatMap so they run one after
        // another, and the request is sent only at its end.
        var maxStep = Observable
            .just("")
            .observeOn(Schedulers.io())
        val paramMap = ArrayMap<String, Any?>()

        for (item in formList) {
            // Name and id number come from the verified identity and are never sent with the form.
            if (item.id == "name" || item.id == "id_no") {
                continue
            }

            // Only String values are checked here, so a required item fails only while its value
            // is an empty String.
            if (item.required && item.inputValue is String && TextUtils.isEmpty(item.inputValue as String)) {
                return Observable.error(ApiException("请填写${item.name}"))
            }

            if (item.type == FormItem.TYPE_NUMBER || item.type == FormItem.TYPE_TEXT_SINGLE_LINE || item.type == FormItem.TYPE_TEXT_MULTI_LINE || item.type == FormItem.TYPE_AREA_SELECT) {

                paramMap[item.id] = item.inputValue

            } else if (item.type == FormItem.TYPE_SINGLE_SELECT) {

                // A String value means no Selection is set, so no parameter is sent for this item.
                if (item.inputValue is String) {
                    continue
                }
                try {
                    // Any other non-Selection value ends submission with an error naming the item.
                    paramMap[item.id] = (item.inputValue as FormItem.Selection).value
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${item.name}"))
                }

            } else if (item.type == FormItem.TYPE_MULTI_SELECT) {

                if (item.inputValue is String) {
                    continue
                }
                try {
                    // Sends the list of selected values, in the order they were picked.
                    val values = arrayListOf<Any>()
                    (item.inputValue as List<*>).forEach { selection ->
                        values.add((selection as FormItem.Selection).value)
                    }
                    paramMap[item.id] = values
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${item.name}"))
                }

            } else if (item.type == FormItem.TYPE_DATETIME) {

                // Parses the value with the item's own "format" and resends it in a fixed
                // date-time pattern.
                val timestamp = DateUtil.convertToTimestamp(item.extra.optString("format"), item.inputValue.toString())
                paramMap[item.id] = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", timestamp)

            } else if (item.type == FormItem.TYPE_ICON) {

                // Captured so the deferred chain steps use this item, not a later loop value.
                val imageIdx = item
                maxStep = maxStep
                    .flatMap {
                        // A value containing "http" is treated as an uploaded URL and reused;
                        // anything else is uploaded as a local file path.
                        if (imageIdx.inputValue.toString().contains("http")) {
                            Observable.just(imageIdx.inputValue.toString())
                        } else {
                            uploadImage(imageIdx.inputValue.toString())
                        }
                    }
                    .flatMap {
                        // Runs only when the chain runs, so the avatar parameter is filled just
                        // before submission.
                        paramMap[imageIdx.id] = it
                        Observable.just(it)
                    }

            } else if (item.type == FormItem.TYPE_MULTI_IMAGE) {

                if (item.inputValue is String) {
                    continue
                }
                try {
                    // Filled by the chain in upload order, so the URLs keep the order of the
                    // picked images.
                    val values = arrayListOf<Any?>()
                    (item.inputValue as List<*>).forEach { value ->
                        maxStep = maxStep
                            .flatMap {
                                if (value.toString().contains("http")) {
                                    Observable.just(value.toString())
                                } else {
                                    uploadImage(value.toString())
                                }
                            }
                            .flatMap {
                                values.add(it)
                                Observable.just(it)
                            }
                    }
                    // Set after this item's last upload step, so the parameter always holds the
                    // full list.
                    maxStep = maxStep
                        .flatMap {
                            paramMap[item.id] = values
                            Observable.just(it)
                        }
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${item.name}"))
                }
            }
        }

        // Subscribing runs every queued upload in order; any upload error stops the chain and no
        // request is sent.
        return maxStep
            .observeOn(Schedulers.io())
            .flatMap {
                // 0 when no earlier application was loaded.
                paramMap["id"] = formId

                ObdanoNetworkManager.getClientApi().submitExpertVerify(paramMap)
            }
    }

    private fun uploadImage(filePath: String): Observable<String> {
        // Wraps one upload in an Observable that emits one URL and completes, or fails with an
        // ApiException.
        return Observable.create { emitter ->
            QiNiuUploader.init(UserDataManager.getUserUid())
            val task = QiNiuUploader.getImpl().createUploadTask(filePath)
            task.uploadType = UploadTask.UPLOAD_TYPE_IMAGE
            task.setVideoUploadCallback(object : UploadCallback {
                override fun onPause(uploadTask: UploadTask?) {}

                override fun onProgress(uploadTask: UploadTask?, percent: Double) {}

                override fun onComplete(uploadTask: UploadTask?, key: String, info: ResponseInfo, response: JSONObject) {
                    // A response without "data" yields an empty string, which is still emitted as
                    // the URL.
                    val data = response.optJSONObject("data") ?: JSONObject()
                    // The full URL is the static domain followed by the returned path.
                    val url = data.optString("static_domain") + data.optString("url")
                    emitter.onNext(url)
                    emitter.onComplete()
                }

                override fun onError(uploadTask: UploadTask, message: String) {
                    emitter.onError(ApiException("上传失败：$message"))
                    // The task is cancelled after the error is reported.
                    QiNiuUploader.getImpl().cancel(uploadTask)
                }

                override fun onCanceled(uploadTask: UploadTask?) {
                    // Cancelling also fails the upload, which stops the whole submit chain.
                    emitter.onError(ApiException("上传失败：已取消"))
                }
            })
            QiNiuUploader.getImpl().start(task)
        }
    }
}
