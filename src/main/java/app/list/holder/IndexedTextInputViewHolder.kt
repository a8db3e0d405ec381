/*
 * Binds an indexed text-input row and reports edits through callback as (item id, value, error).
 * Each bind reconfigures the reused input in turn: labels, hint, error texts, validation and
 * limits, then one of four input setups chosen by inputType, and finally the text. Values reach
 * dispatchValue from the input's validation callback or, in mask mode, from a MaskedTextWatcher
 * listener. unbind clears only callback, so later events are dropped until callback is set again.
 */
package app.list.holder

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.view.View
import app.listitem.ListItem
import app.ui.binding5.ListItemIndexedTextInputBinding
import app.validation.ReservedNameValidator
import inputmask.MaskedTextWatcher

class IndexedTextInputViewHolder(
    val binding: ListItemIndexedTextInputBinding
) : BaseItemViewHolder<ListItem.IndexedTextInputListItem>(binding.root) {

    /**
     * The key listener the edit text had at construction; the non-mask setups restore it after
     * mask mode replaced it with a digits-only listener.
     */
    private val originalKeyListener: KeyListener? = binding.root.textInput.editText!!.keyListener

    var callback: ((Int, String, String?) -> Unit)? = null
    /**
     * Non-null only while the mask watcher is installed on the edit text; every other setup
     * removes the watcher and resets this field to null.
     */
    private var textWatcher: MaskedTextWatcher? = null
    /**
     * Created on the first mask setup and reused afterwards, so reinstalling the mask does not
     * create a new listener.
     */
    private var validationListener: MaskedTextWatcher.MaskChangeListener? = null

    private fun dispatchValue(value: String, error: String?) {
        // Values are dropped while the input is not visible or when its tag holds no Int item id;
        // for example, tag 7 with text "ab" and no error calls callback(7, "ab", null).
        if (binding.root.textInput.visibility == View.VISIBLE) {
            (binding.root.textInput.tag as? Int)?.let { id ->
                callback?.invoke(id, value, error)
            }

            if (!error.isNullOrEmpty()) {
                binding.root.requestLayout()
            }
        }
    }

    override fun unbind() {
        super.unbind()
        callback = null
    }

    override fun bind(item: ListItem.IndexedTextInputListItem) {
        binding.root.index = item.index
        binding.root.setEndIconColor(item.endIconColor)

        if (item.endIconResId != -1) {
            binding.root.endIcon = binding.root.resources.getString(item.endIconResId)
        } else {
            binding.root.endIcon = item.endIcon
        }

        binding.root.textInput.run {
            // The item id goes into the tag before any text is set, so dispatchValue reports
            // values under the current item's id.
            tag = item.id

            if (item.labelResId != -1) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }

            if (item.hintResId != -1) {
                setHint(item.hintResId)
            } else {
                setHint(item.hint)
            }

            if (item.invalidResId != -1) {
                setInvalidError(resources.getString(item.invalidResId))
            } else {
                setInvalidError(null)
            }
            if (item.emptyResId != -1) {
                setEmptyError(resources.getString(item.emptyResId))
            } else {
                setEmptyError(null)
            }

            setValidationMode(item.validationMode)
            if (item.validationMode == 0 && !item.reservedValues.isNullOrEmpty()) {
                setValidator(ReservedNameValidator(item.reservedValues!!))
            }
            setAllowedSymbols(item.allowedSymbols)
            maxLength = item.maxLength
            setOptional(item.isOptional)
            setRequired(item.isValidationRequired)
            // The input is re-enabled on every bind because the inputType 3 setup disables the
            // reused input.
            setEnabled(true)

            when (item.inputType) {
                // Read-only setup: the mask is removed, the original key listener and single-line
                // mode are restored, the validation callback is cleared and the input is disabled.
                3 -> {
                    if (textWatcher != null) {
                        editText!!.removeTextChangedListener(textWatcher)
                        editText!!.onFocusChangeListener = null
                        textWatcher = null
                    }

                    editText!!.run {
                        keyListener = originalKeyListener
                        setSingleLine()
                    }

                    setOnTextValidationChanged(null)
                    setEnabled(false)
                }
                // Multi-line setup that grows from 1 to 10 lines; validation results go to
                // dispatchValue, with a null value sent as an empty string.
                2 -> {
                    if (textWatcher != null) {
                        editText!!.removeTextChangedListener(textWatcher)
                        editText!!.onFocusChangeListener = null
                        textWatcher = null
                    }

                    editText!!.run {
                        keyListener = originalKeyListener
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        minLines = 1
                        maxLines = 10
                        isSingleLine = false
                    }

                    setOnTextValidationChanged { view, error ->
                        dispatchValue(view ?: "", error)
                    }
                }
                // Mask setup: the watcher is installed once and kept while textWatcher stays set.
                // With the validation callback cleared, values arrive only through the mask
                // listener, which sends the formatted value with the current validation error and
                // then hides the error.
                1 -> {
                    if (textWatcher == null) {
                        val editText = editText!!
                        val listener = validationListener ?: object : MaskedTextWatcher.MaskChangeListener {
                            override fun onMaskChanged(isComplete: Boolean, extractedValue: String, formattedValue: String) {
                                dispatchValue(formattedValue, binding.root.textInput.getValidationError())
                                binding.root.textInput.hideError()
                            }
                        }.also { validationListener = it }
                        // four dot-separated groups of up to three digits
                        editText.keyListener = DigitsKeyListener.getInstance("0123456789.")
                        textWatcher = MaskedTextWatcher.installer.install(editText, "[099]{.}[099]{.}[099]{.}[099]", listener)
                    }

                    setOnTextValidationChanged(null)
                }
                else -> {
                    if (textWatcher != null) {
                        editText!!.removeTextChangedListener(textWatcher)
                        editText!!.onFocusChangeListener = null
                        textWatcher = null
                    }

                    editText!!.run {
                        keyListener = originalKeyListener
                        setSingleLine()
                    }

                    setOnTextValidationChanged { view, error ->
                        dispatchValue(view ?: "", error)
                    }
                }
            }

            // The text is set last, after the setup for the input type is in place.
            setText(item.value)
        }
    }

}
