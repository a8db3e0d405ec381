/*
 * Contract for a text input that can report, show and announce a validation error.
 */
package cc.zenbefen.theme.input

import android.widget.EditText

interface ValidatedTextInput {
    fun setOnTextValidationChanged(listener: ((text: String?, error: String?) -> Unit)?)

    val editText: EditText
    fun setText(text: CharSequence?)

    fun getValidationError(): String?
    fun validate(): String?
}
