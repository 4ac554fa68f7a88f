/*
 * Shows a form row holding a grid of up to max_count images, with an add button as the grid's
 * footer and a delete icon on each cell. updateItem turns the item's inputValue into a list of
 * path or URL strings for the inner adapter, reads its limits from extra, then calls
 * updateEditStatus. updateEditStatus writes the adapter's list back into the bound item and shows
 * or hides the add button. Tapping the add button asks for storage permission. It then registers a
 * result callback under requestCode and opens the Matisse picker; the paths that come back are
 * appended and synced through updateEditStatus again.
 */
package com.obdano.leaguefamily.form

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.teltaria.framework.GlobalConfig
import com.teltaria.framework.activity.BaseZhanqiActivity
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.permission.PermissionManager
import com.teltaria.framework.permission.RequestPermissionCallback
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemFormImageGridBinding
import com.obdano.leaguefamily.databinding.ItemFormMultiImageBinding
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.FrescoEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import org.json.JSONArray

class MultiImageItemHolder(parent: ViewGroup) : FormItemHolder<ItemFormMultiImageBinding>(
    ItemFormMultiImageBinding::class.java,
    parent
) {

    var currentItem: FormItem? = null
    var editMode = false
    /**
     * Pairs the result callback registered on the activity with the Matisse launch below; both
     * must use the same code.
     */
    val requestCode: Int = 1232

    private val imageAdapter: MultiImageAdapter = MultiImageAdapter(itemView.context)

    /**
     * Maximum number of images; it is reset from extra on every bind and defaults to 1.
     */
    private var limitCount = 1

    /**
     * The add button, shown as the adapter's footer cell rather than as a data item.
     */
    var footer = ImageView(itemView.context)

    init {
        viewBinding.rcvImages.layoutManager = GridLayoutManager(itemView.context, 3)
        viewBinding.rcvImages.adapter = imageAdapter
        // Square cell size for a three-column grid
        val theWidth = (ScreenUtil.getRealScreenWidth() - ScreenUtil.dip2px(48F)) / 3
        val layoutParams = ViewGroup.MarginLayoutParams(theWidth, theWidth)
        layoutParams.marginStart = ScreenUtil.dip2px(6F)
        layoutParams.marginEnd = ScreenUtil.dip2px(6F)
        footer.layoutParams = layoutParams
        footer.setImageResource(R.drawable.ic_form_grid_image_add)
        footer.setOnClickListener {
            selectImageFromGallery()
        }
        imageAdapter.addFooterView(footer)
    }


    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.sectionSpan.visibility = if (itemData.showSectionSpan) View.VISIBLE else View.GONE
        viewBinding.tvRequired.visibility = if (itemData.required) View.VISIBLE else View.GONE
        viewBinding.tvInfoName.text = itemData.name
        viewBinding.tvRemark.text = itemData.remark

        val dataList: MutableList<String> = mutableListOf()
        // A String or JSONArray is parsed as a JSON array of strings, and a List has each element
        // turned into a string. Any other type leaves the grid empty. After the first sync,
        // inputValue holds a list, so later binds take the List branch.
        if (itemData.inputValue is String || itemData.inputValue is JSONArray) {
            dataList.addAll(ApiGsonParser.fromJSONArray(itemData.inputValue.toString(), String::class.java))
        } else if (itemData.inputValue is List<*>) {
            for (item in itemData.inputValue as List<*>) {
                dataList.add(item.toString())
            }
        }
        imageAdapter.dataSource = dataList
        imageAdapter.notifyDataSetChanged()

        editMode = (editable && itemData.editable)
        currentItem = itemData
        // A missing max_count means only one image is allowed; the picker's remaining capacity
        // below is derived from this value.
        limitCount = itemData.extra.optInt("max_count", 1)
        val helpText = itemData.extra.optString("help_text", "")
        viewBinding.ivHelp.visibility = if (TextUtils.isEmpty(helpText)) View.GONE else View.VISIBLE
        // Help text is shown in a dialog with a default title when help_title is absent; the icon
        // stays hidden if the text is empty.
        viewBinding.ivHelp.setOnClickListener {
            ZhanqiAlertDialog.Builder(itemView.context)
                .setTitle(itemData.extra.optString("help_title", "说明"))
                .setMessage(helpText)
                .setMessageGravity(Gravity.START)
                .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                .showNegativeButton(false)
                .create()
                .show()
        }
        updateEditStatus()
    }

    private fun updateEditStatus() {
        // For example, with max_count 3, three images hide the add button, and a read-only row
        // never shows it.
        if (editMode && imageAdapter.dataSize < limitCount) {
            footer.visibility = View.VISIBLE
        } else {
            footer.visibility = View.GONE
        }
        // Each add or delete goes through here, so the form value follows the grid. The !!
        // requires updateItem to have bound an item first.
        currentItem!!.inputValue = imageAdapter.dataSource
    }

    private fun selectImageFromGallery() {
        PermissionManager.createPermissionOperator().requestSDCard()
            .showRationaleBeforeRequest(itemView.context.getString(R.string.permission_request_gallery))
            .perform(itemView.context as Activity, object : RequestPermissionCallback {
                override fun onGranted() {
                    (itemView.context as BaseZhanqiActivity).addActivityResultCallback(requestCode) { resultCode, data ->
                        if (resultCode != Activity.RESULT_OK) {
                            return@addActivityResultCallback
                        }
                        val selected = Matisse.obtainPathResult(data)
                        imageAdapter.dataSource.addAll(selected)
                        imageAdapter.notifyDataSetChanged()
                        updateEditStatus()
                    }
                    Matisse.from(itemView.context as Activity)
                        .choose(MimeType.ofImage())
                        .showSingleMediaType(true)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                            CaptureStrategy(true, GlobalConfig.getFileProviderPath())
                        )
                        .originalEnable(true)
                        .maxSelectable(limitCount - imageAdapter.dataSize)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .imageEngine(FrescoEngine())
                        .forResult(requestCode)
                }

                override fun onDenied() {
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(R.string.permission_rejected_default),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }

    /**
     * Inner class, so it reads the holder's editMode and calls updateEditStatus after deletions.
     */
    inner class MultiImageAdapter(context: Context) : ViewBindingSingleItemAdapter<String, ItemFormImageGridBinding>(
        context
    ) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemFormImageGridBinding>, position: Int, data: String) {
            holder.viewBinding.ivDelete.visibility = if (editMode) View.VISIBLE else View.GONE
            holder.viewBinding.ivDelete.setOnClickListener {
                // The position is looked up by value at tap time, since earlier removals may have
                // shifted this cell.
                val pos = dataSource.indexOf(data)
                dataSource.removeAt(pos)
                notifyDataRemoved(pos)
                updateEditStatus()
            }
            // Uses the same rule as the icon row: a non-empty string without "http" is loaded as a
            // local file, and anything else is loaded as given.
            if (!TextUtils.isEmpty(data) && !data.contains("http")) {
                holder.viewBinding.fiImage.setImageURI(Uri.fromFile(File(data)))
            } else {
                holder.viewBinding.fiImage.setImageURI(data)
            }
        }
    }
}
