/*
 * Shows a form row that holds one picture and lets the user replace it through a picture-selection
 * dialog. updateItem draws the labels and the current image, decides whether the image can be
 * tapped, and stores the bound FormItem in the image view's tag. The click listener set up in init
 * later reads that tag to write the chosen file path back into the item's inputValue. Because of
 * this, updateItem must run before a tap can be handled.
 */
package com.obdano.leaguefamily.form

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.teltaria.framework.common.SelectPictureDialogFragment
import com.obdano.leaguefamily.databinding.ItemFormIconBinding
import java.io.File

class IconItemHolder(parent: ViewGroup) : FormItemHolder<ItemFormIconBinding>(
    ItemFormIconBinding::class.java,
    parent
) {

    var editMode = false

    init {
        viewBinding.fiImage.setOnClickListener {
            SelectPictureDialogFragment.newInstance(0)
                .setOnTakePictureListener { dialog, tempPicPath ->
                    viewBinding.fiImage.setImageURI(Uri.fromFile(File(tempPicPath)))
                    // The tag holds the FormItem this recycled holder was last bound to, so the
                    // picked path goes to the row now on screen.
                    val formItem = viewBinding.fiImage.tag as FormItem
                    formItem.inputValue = tempPicPath
                    dialog.dismiss()
                }
                .show((itemView.context as AppCompatActivity).supportFragmentManager)
        }
    }

    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.sectionSpan.visibility = if (itemData.showSectionSpan) View.VISIBLE else View.GONE
        viewBinding.divider.visibility = if (itemData.showBottomDivider) View.VISIBLE else View.GONE
        viewBinding.tvRequired.visibility = if (itemData.required) View.VISIBLE else View.GONE
        viewBinding.tvInfoName.text = itemData.name
        viewBinding.tvRemark.text = itemData.remark

        val imgUrl = itemData.inputValue.toString()
        // A non-empty value without "http" is treated as a local path, so "/sdcard/a.jpg" becomes
        // a file Uri. Anything else, including an empty string, is handed to setImageURI
        // unchanged.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http")) {
            viewBinding.fiImage.setImageURI(Uri.fromFile(File(imgUrl)))
        } else {
            viewBinding.fiImage.setImageURI(imgUrl)
        }
        // The picture can be tapped only when both the whole form and this item allow editing.
        editMode = editable && itemData.editable
        viewBinding.fiImage.isEnabled = editMode
        viewBinding.fiImage.tag = itemData

        viewBinding.ivArrowMore.visibility = if (editMode) View.VISIBLE else View.GONE
    }
}
