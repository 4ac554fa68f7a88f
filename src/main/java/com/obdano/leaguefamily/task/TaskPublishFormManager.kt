/*
 * Builds the task-publishing form and turns the user's answers into a publish request. loadForm
 * fills the shared formList once, on an IO scheduler, with fixed fields plus two option lists
 * fetched from the client API; later calls return the same list. submitForm reads that list, so
 * loadForm must have finished and the items' inputValue must be set first. It checks required
 * text, converts each item by type into formMap, chains any image uploads into one Observable, and
 * posts formMap through publishTask only after the last upload stage has run.
 */
package com.obdano.leaguefamily.task

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.net.ApiException
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.form.FormItem
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.qiniu.android.http.ResponseInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.Calendar

/**
 * 任务发布表单管理器
 */
class TaskPublishFormManager {

    // 表单
    private val formList = ArrayList<FormItem>()
    /**
     * Writes the current date and time into a datetime item's extra as the picker's starting
     * selection. The selectable years run from this year Y to Y + 100. The month is stored 1-based
     * because Calendar.MONTH counts from 0, so March becomes "3". Every value is stored as a
     * string.
     */
    private fun initCurrentTimeExtra(extra: JSONObject) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        extra.putOpt("start_year", year.toString())
        extra.putOpt("end_year", (year + 100).toString())
        extra.putOpt("selected_year", calendar[Calendar.YEAR].toString())
        extra.putOpt("selected_month", (calendar[Calendar.MONTH] + 1).toString())
        extra.putOpt("selected_day", calendar[Calendar.DAY_OF_MONTH].toString())
        extra.putOpt("selected_hour", calendar[Calendar.HOUR_OF_DAY].toString())
        extra.putOpt("selected_minute", calendar[Calendar.MINUTE].toString())
    }

    /**
     * Each flatMap appends one item in a fixed order, and that order is the order the form shows
     * and submits. The chain moves to an IO thread because the last two steps make blocking
     * network calls. Every step adds to the same formList object, so whatever a stage emits,
     * subscribers end up with that one list.
     */
    fun loadForm(): Observable<ArrayList<FormItem>> {

        // Reuses the items from an earlier load, including any inputValue the user has already
        // set, instead of appending a second copy of every field.
        if (formList.isNotEmpty()) {
            return Observable.just(formList)
        }

        return Observable.just(formList)
            .observeOn(Schedulers.io())
            .flatMap {
                formList.add(FormItem("title", FormItem.TYPE_TEXT_SINGLE_LINE, "工作名称", true).also { formItem ->
                    formItem.hint = "请输入工作名称"
                })
                Observable.just(it)
            }
            .flatMap {
                formList.add(FormItem("salary", FormItem.TYPE_NUMBER, "薪水", true).also { formItem ->
                    formItem.extra.putOpt("unit", "元/人")
                })
                Observable.just(it)
            }
            .flatMap {
                formList.add(FormItem("cnt", FormItem.TYPE_NUMBER, "招聘人数", true).also { formItem ->
                    formItem.extra.putOpt("unit", "人")
                    formItem.hint = "请输入招聘人数"
                })
                Observable.just(it)
            }
            .flatMap {
                // The three datetime items share this pattern. submitForm parses inputValue with
                // this "format" key, so the text the picker writes must match it.
                formList.add(FormItem("terminal_date", FormItem.TYPE_DATETIME, "订单截止时间", true).also { formItem ->
                    formItem.hint = "请选择时间"
                    formItem.extra.putOpt("format", "yyyy-MM-dd HH:mm")

                    initCurrentTimeExtra(formItem.extra)
                })
                Observable.just(it)
            }
            .flatMap {
                formList.add(FormItem("start_date", FormItem.TYPE_DATETIME, "工作开始时间", true).also { formItem ->
                    formItem.hint = "请选择时间"
                    formItem.extra.putOpt("format", "yyyy-MM-dd HH:mm")

                    initCurrentTimeExtra(formItem.extra)
                })
                Observable.just(it)
            }
            .flatMap {
                formList.add(FormItem("end_date", FormItem.TYPE_DATETIME, "工作结束时间", true).also { formItem ->
                    formItem.hint = "请选择时间"
                    formItem.extra.putOpt("format", "yyyy-MM-dd HH:mm")

                    initCurrentTimeExtra(formItem.extra)
                })
                Observable.just(it)
            }
            .flatMap {
                formList.add(FormItem("location", FormItem.TYPE_AREA_SELECT, "工作区域", true).also { formItem ->
                    formItem.hint = "省、市、区"
                })
                Observable.just(it)
            }
            .flatMap {
                formList.add(FormItem("address", FormItem.TYPE_TEXT_MULTI_LINE, "详细地址", true).also { formItem ->
                    formItem.hint = "请填写工作详细地址"
                })
                Observable.just(formList)
            }
            .flatMap {
                formList.add(FormItem("description", FormItem.TYPE_TEXT_MULTI_LINE, "工作要求", true).also { formItem ->
                    formItem.hint = "请填写工作要求"
                })
                Observable.just(formList)
            }
            .flatMap {
                // blockingGet waits on the current IO thread for the profession types. An error
                // thrown here ends the chain, so this item and the game-type item are not added.
                val professionTypeList = ObdanoNetworkManager.getClientApi().taskProfessionTypes.blockingGet()
                formList.add(FormItem("member_type", FormItem.TYPE_SINGLE_SELECT, "人员类型", true).also { formItem ->
                    formItem.hint = "请选择人员类型"
                    for (professionType in professionTypeList) {
                        // Only the Selection's value is sent by submitForm; the label and the
                        // "actor" extra are for display and selection logic.
                        val selection = FormItem.Selection(professionType.name, professionType.id)
                        selection.extra.putOpt("actor", professionType.actor)
                        formItem.extraSelectionList.add(selection)
                    }
                })
                Observable.just(it)
            }
            .flatMap {
                // A failure here or in any earlier step reaches doOnError, which empties formList.
                // The next loadForm call then rebuilds the form instead of returning a partial
                // list.
                val gameTypeList = ObdanoNetworkManager.getClientApi().syGameTypes.blockingGet()
                formList.add(FormItem("game_id", FormItem.TYPE_MULTI_SELECT, "项目类型", true).also { formItem ->
                    formItem.hint = "请选择项目类型"

                    for (gameType in gameTypeList) {
                        val selection = FormItem.Selection(gameType.name, gameType.id)
                        selection.extra.putOpt("icon", gameType.logo)
                        formItem.extraSelectionList.add(selection)
                    }
                })
                Observable.just(formList)
            }
            .doOnError { formList.clear() }
    }

    /**
     * formMap is built synchronously as the loop walks formList. An empty required text value, or
     * a select value of the wrong type, returns an error Observable at once, before any upload or
     * network call. Image items only add stages to observable, so their uploads run later, one
     * after another, when the result is subscribed.
     */
    fun submitForm(): Observable<JSONObject> {

        // 首先处理图片项目
        var observable = Observable.just("")
            .observeOn(Schedulers.io())

        // 组装表单参数
        val formMap = ArrayMap<String, Any?>()
        // Items with id "name" or "id_no" never reach formMap.
        for (item in formList) {
            if ("name" == item.id) {
                continue
            }
            if ("id_no" == item.id) {
                continue
            }

            // 检查必填
            if (item.required && item.inputValue is String && TextUtils.isEmpty(item.inputValue as String)) {
                // The check only applies when inputValue is a String. For example, an empty
                // required title returns the error "请填写工作名称".
                return Observable.error(ApiException("请填写${item.name}"))
            }

            // These types copy inputValue into the map unchanged, whatever its class.
            if (item.type == FormItem.TYPE_TEXT_SINGLE_LINE || item.type == FormItem.TYPE_NUMBER
                || item.type == FormItem.TYPE_TEXT_MULTI_LINE || item.type == FormItem.TYPE_AREA_SELECT
            ) {
                formMap[item.id] = item.inputValue
            } else if (item.type == FormItem.TYPE_SINGLE_SELECT) {
                // A String inputValue is taken as no selection, and the key is left out of
                // formMap.
                if (item.inputValue is String) {
                    continue
                }
                try {
                    // A value that is not a Selection throws ClassCastException, which becomes an
                    // error naming the item.
                    formMap[item.id] = (item.inputValue as FormItem.Selection).value
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${item.name}"))
                }
            } else if (item.type == FormItem.TYPE_MULTI_SELECT) {
                if (item.inputValue is String) {
                    continue
                }
                try {
                    // Collects the value of every chosen Selection in list order. A non-list
                    // input, or any element that is not a Selection, fails the whole submit.
                    val values = mutableListOf<Any>()
                    for (o in (item.inputValue as List<*>)) {
                        values.add((o as FormItem.Selection).value)
                    }
                    formMap[item.id] = values
                } catch (e: Exception) {
                    return Observable.error(ApiException("表单项异常：${item.name}"))
                }
            } else if (item.type == FormItem.TYPE_DATETIME) {
                // Converts the picker text to a timestamp using the item's own format, then
                // formats that timestamp with the seconds pattern the request uses.
                val stamp =
                    DateUtil.convertToTimestamp(item.extra.optString("format"), item.inputValue.toString())
                formMap[item.id] = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", stamp)
            } else if (item.type == FormItem.TYPE_ICON) {
                // Appends two stages to the shared chain instead of uploading now. A value without
                // "http" is treated as a local path and uploaded; any other value is kept as it
                // is. The resulting URL is then stored in formMap. These stages run only after the
                // stages added for earlier items.
                observable = observable
                    .flatMap {
                        // 上传
                        if (!item.inputValue.toString().contains("http")) {
                            uploadImage(item.inputValue.toString())
                        } else {
                            Observable.just(item.inputValue.toString())
                        }
                    }
                    .flatMap {
                        formMap[item.id] = it
                        Observable.just(it)
                    }
            } else if (item.type == FormItem.TYPE_MULTI_IMAGE) {
                // A String inputValue here means no image list, and the key is left out of
                // formMap.
                if (item.inputValue !is String) {
                    try {
                        // images is filled by the chained stages when the result is subscribed,
                        // one entry per list element. Because the stages run in sequence, the
                        // entries keep the list order.
                        val images = mutableListOf<String>()
                        // Only the cast of inputValue to List can throw inside this try. Upload
                        // failures surface later, as errors on the Observable.
                        for (o in (item.inputValue as List<*>)) {
                            observable = observable
                                .flatMap {
                                    // 上传
                                    if (!o.toString().contains("http")) {
                                        uploadImage(o.toString())
                                    } else {
                                        Observable.just(o.toString())
                                    }
                                }
                                .flatMap {
                                    images.add(it)
                                    Observable.just(it)
                                }
                        }
                        // This stage is appended after every per-image stage, so formMap receives
                        // the list only when it is complete.
                        observable = observable
                            .flatMap {
                                formMap[item.id] = images
                                Observable.just(it)
                            }
                    } catch (e: Exception) {
                        return Observable.error(ApiException("表单项异常：${item.name}"))
                    }
                }
            }
        }

        // observeOn makes publishTask subscribe from an IO thread, whichever thread the last
        // upload stage emitted on.
        return observable
            .observeOn(Schedulers.io())
            .flatMap {
                ObdanoNetworkManager.getClientApi().publishTask(formMap)
            }
    }

    /**
     * Wraps one callback-based upload as an Observable that emits a single URL and completes, or
     * errors on failure or cancel. The upload starts only on subscription, and QiNiuUploader is
     * initialised with the current user's uid each time.
     */
    private fun uploadImage(filePath: String): Observable<String> {
        return Observable.create { emitter ->
            QiNiuUploader.init(UserDataManager.getUserUid())
            QiNiuUploader.getImpl().createUploadTask(filePath).let {
                it.uploadType = UploadTask.UPLOAD_TYPE_IMAGE
                it.setVideoUploadCallback(object : UploadCallback {
                    override fun onComplete(
                        uploadTask: UploadTask,
                        key: String,
                        info: ResponseInfo,
                        response: JSONObject
                    ) {
                        // The final URL is the response's static_domain followed by its url path.
                        val url = response.optString("static_domain") + response.optString("url")
                        emitter.onNext(url)
                        emitter.onComplete()
                    }

                    override fun onError(uploadTask: UploadTask, message: String) {
                        emitter.onError(ApiException("上传失败：$message"))
                        QiNiuUploader.getImpl().cancel(uploadTask)
                    }

                    override fun onCanceled(uploadTask: UploadTask) {
                        emitter.onError(ApiException("上传失败：已取消"))
                    }

                    // Pause and progress are ignored; the Observable reacts only to completion,
                    // error and cancellation.
                    override fun onPause(uploadTask: UploadTask) {

                    }

                    override fun onProgress(uploadTask: UploadTask, percent: Double) {

                    }
                })
                QiNiuUploader.getImpl().start(it)
            }
        }
    }
}
