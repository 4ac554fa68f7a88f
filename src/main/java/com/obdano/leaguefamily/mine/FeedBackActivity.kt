/*
 * Builds the screen from views made in code, then drives three flows from them. The add tile leads
 * to pickPicture, then upload, then the UploadCallback methods. onComplete then calls addImage,
 * which adds a tile. The submit button leads to submit. The images list and the tiles in llImages
 * change only together, in addImage and in the tile's remove listener, so their orders stay
 * matched. progressDialog is shared between upload and the callbacks, and each callback closes it
 * on the main thread.
 */
package com.obdano.leaguefamily.mine

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.teltaria.framework.activity.BaseZhanqiActivity
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.common.SelectPictureDialogFragment
import com.teltaria.framework.common.upload.QiNiuUploader
import com.teltaria.framework.common.upload.UploadCallback
import com.teltaria.framework.common.upload.UploadTask
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ZqFeedbackImageItemBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.qiniu.android.http.ResponseInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Feedback: the user describes a problem, may add pictures, and submits both through
 * getFeedbackUrl (POST user/v1/report, body {content, images}). Each picture is uploaded as soon
 * as it is picked and then shown as a ZqFeedbackImageItemBinding tile, whose remove button drops
 * it again. The tree holds no layout for the screen itself, so its other views are built here.
 */
class FeedBackActivity : BaseZhanqiActivity(), UploadCallback {

    /**
     * lateinit: assigned in onCreate before any click can reach submit.
     */
    private lateinit var etContent: EditText

    /**
     * Picture tiles, followed by the add button, which always stays last.
     */
    private lateinit var llImages: LinearLayout

    /**
     * Addresses of the uploaded pictures, in the order of their tiles.
     */
    private val images = ArrayList<String>()

    /**
     * Holds only the dialog of the latest upload, which is the one the callbacks dismiss.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // space is the base unit, and every size below is a multiple of it. With space = 32, the
        // back button is 96 square with 24 padding, the bar is 96 high and the add tile is 160
        // square.
        val space = ScreenUtil.dip2px(16f)
        val navigationBar = FrameLayout(this).apply {
            addView(ImageView(this@FeedBackActivity).apply {
                setImageResource(R.drawable.ic_back)
                setPadding(space * 3 / 4, space * 3 / 4, space * 3 / 4, space * 3 / 4)
                setOnClickListener { onBackPressed() }
            }, FrameLayout.LayoutParams(space * 3, space * 3))
            addView(TextView(this@FeedBackActivity).apply {
                text = "意见反馈"
                textSize = 17f
                setTextColor(Color.BLACK)
            }, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
        etContent = EditText(this).apply {
            hint = "请描述您遇到的问题或建议"
            // The text starts at the top-left of the five-line box instead of its vertical middle.
            gravity = Gravity.TOP or Gravity.START
            minLines = 5
        }
        llImages = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            // At this point the add button is the only child. addImage inserts every tile in front
            // of it.
            addView(ImageView(this@FeedBackActivity).apply {
                setImageResource(R.drawable.ic_form_grid_image_add)
                setOnClickListener { pickPicture() }
            }, LinearLayout.LayoutParams(space * 5, space * 5))
        }
        val btnSubmit = Button(this).apply {
            text = "提交"
            setOnClickListener { submit() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(navigationBar, LinearLayout.LayoutParams(MATCH, space * 3))
            addView(etContent, LinearLayout.LayoutParams(MATCH, WRAP).apply { setMargins(space, space, space, 0) })
            // The HorizontalScrollView lets a long row of tiles scroll sideways. Its single child
            // is llImages.
            addView(HorizontalScrollView(this@FeedBackActivity).apply { addView(llImages) },
                    LinearLayout.LayoutParams(MATCH, WRAP).apply { setMargins(space, space, space, 0) })
            addView(btnSubmit, LinearLayout.LayoutParams(MATCH, WRAP).apply { setMargins(space, space * 2, space, 0) })
        })
    }

    private fun pickPicture() {
        SelectPictureDialogFragment.newInstance(0).setOnTakePictureListener { dialog, path ->
            dialog.dismiss()
            // A null or empty path gives a toast and never starts an upload.
            if (path.isNullOrEmpty()) {
                showToast("上传失败：文件路径不存在")
            } else {
                upload(path)
            }
        }.show(supportFragmentManager)
    }

    /**
     * The progress dialog closes when the upload ends either way; backing out of it cancels the
     * upload.
     */
    private fun upload(path: String) {
        // The uploader is set up with the current uid before every upload, not once per screen.
        QiNiuUploader.init(UserDataManager.getUserUid())
        val task = QiNiuUploader.getImpl().createUploadTask(path)
        task.setUploadType(UploadTask.UPLOAD_TYPE_IMAGE)
        // Results of this task come back through this activity's onComplete, onError and
        // onCanceled.
        task.setVideoUploadCallback(this)
        progressDialog = ProgressDialog(this).apply {
            setMessage("正在上传，请稍后……")
            setCanceledOnTouchOutside(false)
            setOnCancelListener { QiNiuUploader.getImpl().cancel(task) }
            show()
        }
        // The upload starts only after the dialog is showing, so any callback finds a dialog to
        // dismiss.
        QiNiuUploader.getImpl().start(task)
    }

    /**
     * Example: with two tiles and the add button, childCount is 3, so the new tile goes to index 2
     * and the button moves to 3. The remove listener captures this url, and List.remove drops only
     * its first equal entry, so uploading the same address twice still leaves the list and the
     * tiles with equal counts.
     */
    private fun addImage(url: String) {
        images.add(url)
        val item = ZqFeedbackImageItemBinding.inflate(layoutInflater, llImages, false)
        item.zqFeedbackImage.setImageURI(url)
        item.zqFeedbackImgRemove.setOnClickListener {
            images.remove(url)
            llImages.removeView(item.root)
        }
        // Inserted before the add button.
        llImages.addView(item.root, llImages.childCount - 1)
    }

    private fun submit() {
        // Trimmed, so input of only spaces counts as empty. Pictures are optional, and an empty
        // list is sent as is.
        val content = etContent.text.toString().trim()
        if (content.isEmpty()) {
            showToast("请输入反馈内容")
            return
        }
        // A copy of images goes into the request, so removing a tile while the request is in
        // flight does not change what is sent.
        ObdanoNetworkManager.getClientApi()
                .getFeedbackUrl(mapOf<String, Any>("content" to content, "images" to ArrayList(images)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    // Only success is handled here: a toast, then the screen closes.
                    override fun onNext(t: JSONObject) {
                        showToast("提交成功")
                        finish()
                    }
                })
    }

    /**
     * The picture's address is data.static_domain followed by data.url, as for the avatar.
     */
    override fun onComplete(task: UploadTask?, key: String?, info: ResponseInfo?, response: JSONObject?) {
        // The JSON is read on the callback's thread. Views and the dialog are touched only inside
        // runOnUiThread. A null response or one without data counts as a failure.
        val data = response?.optJSONObject("data")
        runOnUiThread {
            progressDialog?.dismiss()
            if (data == null) {
                showToast("上传失败")
            } else {
                // The two strings are joined with no separator. A static_domain of "a/" and a url
                // of "b.jpg" give "a/b.jpg".
                addImage(data.optString("static_domain") + data.optString("url"))
            }
        }
    }

    override fun onError(task: UploadTask?, message: String?) {
        runOnUiThread {
            progressDialog?.dismiss()
            showToast("上传失败：$message")
        }
    }

    /**
     * A cancelled upload only closes the dialog: no toast and no tile.
     */
    override fun onCanceled(task: UploadTask?) {
        runOnUiThread { progressDialog?.dismiss() }
    }

    /**
     * Pause and progress are ignored, so the dialog never shows a percentage.
     */
    override fun onPause(task: UploadTask?) {}

    override fun onProgress(task: UploadTask?, percent: Double) {}

    /**
     * Short names for the layout sizes used throughout onCreate.
     */
    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
