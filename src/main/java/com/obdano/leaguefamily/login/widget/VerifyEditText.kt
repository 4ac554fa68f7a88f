/*
 * An EditText that caps input at codeLength characters through a length filter. Its text watcher
 * hands the text to the listener whenever the text length lands exactly on codeLength.
 */
package com.obdano.leaguefamily.login.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Entry of an SMS code of codeLength digits; the listener gets the code once all digits are in.
 */
class VerifyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var codeLength = 6
        set(value) {
            field = value
            // Assigning filters replaces every filter set before, including one from XML.
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    /**
     * The listener stays null until set, and completions before that are dropped.
     */
    private var onInputComplete: ((String) -> Unit)? = null

    init {
        // A property initializer does not run the custom setter, so the default length of 6 is
        // applied here.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The watcher fires on every change that ends at codeLength, for example when a
                // sixth digit is deleted and retyped, or a longer paste is cut down by the filter.
                if (s != null && s.length == codeLength) {
                    onInputComplete?.invoke(s.toString())
                }
            }
        })
    }

    fun setOnInputCompleteListener(listener: (code: String) -> Unit) {
        onInputComplete = listener
    }
}
