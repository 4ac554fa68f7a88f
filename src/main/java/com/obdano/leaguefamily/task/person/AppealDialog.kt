/*
 * A centered appeal dialog that collects a reason and hands it, trimmed, to a callback the caller
 * supplies. Callers attach handlers through the chainable setters before the user presses a
 * button. The positive button rejects a blank reason with a toast and leaves the dialog open.
 * Otherwise, and on the negative button, it runs the handler and then dismisses.
 */
package com.obdano.leaguefamily.task.person

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.dialog.BaseDialogFragment
import com.obdano.leaguefamily.databinding.DialogAppealBinding

class AppealDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before the view is created throws, because it is
     * lateinit.
     */
    private lateinit var binding: DialogAppealBinding

    /**
     * Both handlers are nullable, so a dialog shown without them still dismisses on either button,
     * doing nothing else.
     */
    private var negativeClickListener: ((View) -> Unit)? = null
    private var positiveClickListener: ((View, String) -> Unit)? = null

    /**
     * Window attributes are set here because the dialog window exists by onStart; the width is
     * half the real screen width, so a 1080 px screen gives 540 px.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = ScreenUtil.getRealScreenWidth() / 2
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAppealBinding.inflate(inflater, container, false)
        binding.apply {
            zqAlertDialogPositiveBtn.setOnClickListener {
                // Trimming means a reason made only of spaces counts as empty and is rejected.
                val appeal = binding.etAppeal.text.toString().trim()
                if (appeal.isEmpty()) {
                    showToast("请填写理由")
                    // Returning before dismiss keeps the dialog open so the user can still type a
                    // reason.
                    return@setOnClickListener
                }
                // The handler runs before dismiss, while the dialog is still attached.
                positiveClickListener?.invoke(it, appeal)
                dismiss()
            }
            zqAlertDialogNegativeBtn.setOnClickListener {
                negativeClickListener?.invoke(it)
                dismiss()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            zqAlertDialogNegativeBtn.setOnClickListener {
                negativeClickListener?.invoke(it)
                dismiss()
            }
        }
    }

    /**
     * Returns this so both setters can be chained after construction; a handler set after a click
     * has already happened is not called for that click.
     */
    fun setOnPositiveClickListener(clickBlock: (View, String) -> Unit): AppealDialog {
        positiveClickListener = clickBlock
        return this
    }

    fun setOnNegativeClickListener(clickBlock: (View) -> Unit): AppealDialog {
        negativeClickListener = clickBlock
        return this
    }
}
