package com.obdano.leaguefamily.login.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.obdano.leaguefamily.databinding.CodeEditLayoutBinding

/**
 * One input row: a field with an optional "+86" label, a show/hide switch for passwords and a
 * "获取验证码" button that counts down after sending. Only the field shows until one of the as*
 * or setOnSendCodeClickListener calls turns the others on.
 */
class CodeEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding = CodeEditLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var countDownTimer: CountDownTimer? = null

    init {
        orientation = VERTICAL
        binding.codeEditAreaLabel.visibility = View.GONE
        binding.passwordSwitchBtn.visibility = View.GONE
        binding.sendCodeBtn.visibility = View.GONE
    }

    val text: String
        get() = binding.codeEdit.text.toString().trim()

    fun setText(text: CharSequence?) {
        binding.codeEdit.setText(text)
    }

    fun setHint(hint: CharSequence?) {
        binding.codeEdit.hint = hint
    }

    /** A mobile number: "+86" label, digits only, 11 at most. */
    fun asPhone(): CodeEditLayout {
        binding.codeEditAreaLabel.visibility = View.VISIBLE
        binding.codeEdit.inputType = InputType.TYPE_CLASS_PHONE
        binding.codeEdit.filters = arrayOf(InputFilter.LengthFilter(11))
        return this
    }

    /** An SMS code: digits, 6 at most. */
    fun asCode(): CodeEditLayout {
        binding.codeEdit.inputType = InputType.TYPE_CLASS_NUMBER
        binding.codeEdit.filters = arrayOf(InputFilter.LengthFilter(6))
        return this
    }

    /** A password, hidden until the switch shows it. */
    fun asPassword(): CodeEditLayout {
        binding.codeEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordSwitchBtn.visibility = View.VISIBLE
        binding.passwordSwitchBtn.setOnCheckedChangeListener { _, checked ->
            binding.codeEdit.transformationMethod = if (checked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            binding.codeEdit.setSelection(binding.codeEdit.length())
        }
        return this
    }

    /**
     * Shows the send button; the listener sends the code and calls startCountdown once it went out.
     */
    fun setOnSendCodeClickListener(listener: () -> Unit): CodeEditLayout {
        binding.sendCodeBtn.visibility = View.VISIBLE
        binding.sendCodeBtn.setOnClickListener { listener() }
        return this
    }

    /** Disables the send button for 60 s, showing the seconds left. */
    fun startCountdown() {
        countDownTimer?.cancel()
        binding.sendCodeBtn.isEnabled = false
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.sendCodeBtn.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                binding.sendCodeBtn.isEnabled = true
                binding.sendCodeBtn.text = "重新获取"
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
