/*
 * Binds an indexed row holding an icon and a text input, and reconfigures the input for one of
 * four input types on every bind. A recycled holder can move between types, so each non-masked
 * branch undoes what the masked branch installs, removing the mask watcher and restoring the key
 * listener captured at construction. Validation results reach validationListener through
 * notifyTextValidation, either from the input's own validation callback or from the mask listener,
 * keyed by the Int tag set to the item id.
 */
package app.list.holder

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import app.ui.binding5.ListItemIndexedIconTextInputBinding
import app.listitem.ListItem
import inputmask.MaskedTextWatcher
import app.validation.ReservedNameValidator

class IndexedIconTextInputViewHolder(val binding: ListItemIndexedIconTextInputBinding)
    : BaseItemViewHolder<ListItem.IndexedIconTextInputListItem>(binding.root) {

    /**
     * This is the edit text's key listener as it was when the holder was created; the non-masked
     * modes put it back after mode 1 replaces it with a digits-and-dots listener.
     */
    private val keyListener = binding.root.textInput.editText.keyListener
    var validationListener: ((tag: Int, value: String, error: String?) -> Unit)? = null
    var iconClickListener: ((iconId: Int) -> Unit)? = null
    private var maskListener: MaskedTextWatcher.MaskChangeListener? = null
    private var maskWatcher: MaskedTextWatcher? = null

    init {
        // A click on the row's icon is forwarded to whatever iconClickListener is set at click
        // time, and unbind sets that listener to null.
        binding.root.onIconClickListener = { iconId ->
            iconClickListener?.invoke(iconId)
        }
    }

    /**
     * Nothing is reported while the input is not visible, and the listener is called only if the
     * tag is an Int, so an item id of any other type is never reported.
     */
    private fun notifyTextValidation(value: String, error: String?) {
        if (binding.root.textInput.visibility != View.VISIBLE) return

        val tag = binding.root.textInput.tag
        if (tag is Int)
            validationListener?.invoke(tag, value, error)
        if (!error.isNullOrEmpty()) {
            binding.root.requestLayout()
        }
    }

    override fun unbind() {
        super.unbind()
        iconClickListener = null
        validationListener = null
    }

    override fun bind(item: ListItem.IndexedIconTextInputListItem) {
        binding.root.setIndex(item.index)
        binding.root.setEndIconColor(item.endIconColor)
        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
        binding.root.setIconWithTag(item.iconTag, item.isIconVisible, item.iconClickId)

        val textInput = binding.root.textInput
        textInput.tag = item.id
        if (item.labelResId != -1) {
            textInput.setLabel(item.labelResId)
        } else {
            textInput.setLabel(item.label)
        }
        if (item.hintResId != -1) {
            textInput.setHint(item.hintResId)
        } else {
            textInput.setHint(item.hint)
        }
        if (item.invalidResId != -1) {
            textInput.setInvalidError(textInput.resources.getString(item.invalidResId))
        } else {
            textInput.setInvalidError(null)
        }
        if (item.emptyResId != -1) {
            textInput.setEmptyError(textInput.resources.getString(item.emptyResId))
        } else {
            textInput.setEmptyError(null)
        }
        textInput.setValidationMode(item.validationMode)
        // The reserved-name validator is set only in validation mode 0 with at least one reserved
        // value; in every other case setValidator is not called.
        if (item.validationMode == 0 && item.reservedValues?.isNotEmpty() == true) {
            textInput.setValidator(ReservedNameValidator(item.reservedValues!!))
        }
        textInput.setAllowedSymbols(item.allowedSymbols)
        textInput.maxLength = item.maxLength
        textInput.setOptional(item.isOptional)
        textInput.setRequired(item.isValidationRequired)
        textInput.isEnabled = true

        when (item.inputType) {
            // dotted four-group masked input
            1 -> {
                // The mask is installed once; later binds in this mode keep it.
                if (maskWatcher == null) {
                    val editText = textInput.editText
                    if (maskListener == null) {
                        // The mask listener is created once and reused for later installs. On each
                        // mask change it reports the formatted text with the input's current
                        // validation error, then hides the error.
                        maskListener = object : MaskedTextWatcher.MaskChangeListener {
                            override fun onMaskChanged(complete: Boolean, extractedValue: String, formattedValue: String) {
                                notifyTextValidation(
                                    formattedValue,
                                    binding.root.textInput.getValidationError()
                                )
                                binding.root.textInput.hideError()
                            }
                        }
                    }
                    editText.keyListener = DigitsKeyListener.getInstance("0123456789.")
                    maskWatcher = MaskedTextWatcher.installer.install(editText,"[099]{.}[099]{.}[099]{.}[099]", maskListener)
                }
                // In mask mode, validation is reported only through the mask listener, so the
                // input's own validation callback is removed.
                textInput.setOnTextValidationChanged(null)
            }
            // multi-line text
            2 -> {
                // When leaving mask mode, the watcher is removed and set to null so a later mode-1
                // bind installs a fresh one, and the original key listener is restored below.
                if (maskWatcher != null) {
                    textInput.editText.removeTextChangedListener(maskWatcher)
                    textInput.editText.onFocusChangeListener = null
                    maskWatcher = null
                }
                textInput.editText.apply {
                    keyListener = this@IndexedIconTextInputViewHolder.keyListener
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    minLines = 1
                    maxLines = 10
                    isSingleLine = false
                }

                // Both free-text modes report validation straight from the input, passing an empty
                // string when the value is null.
                textInput.setOnTextValidationChanged { value, error -> notifyTextValidation(value ?: "", error)  }
            }
            // read-only
            3 -> {
                if (maskWatcher != null) {
                    textInput.editText.removeTextChangedListener(maskWatcher)
                    textInput.editText.onFocusChangeListener = null
                    maskWatcher = null
                }
                textInput.editText.apply {
                    keyListener = this@IndexedIconTextInputViewHolder.keyListener
                    setSingleLine()
                }
                textInput.setOnTextValidationChanged(null)
                // The input is enabled before this branch, so only read-only mode disables it.
                textInput.isEnabled = false
            }
            else -> {
                if (maskWatcher != null) {
                    textInput.editText.removeTextChangedListener(maskWatcher)
                    textInput.editText.onFocusChangeListener = null
                    maskWatcher = null
                }
                textInput.editText.apply {
                    keyListener = this@IndexedIconTextInputViewHolder.keyListener
                    setSingleLine()
                }

                textInput.setOnTextValidationChanged { value, error -> notifyTextValidation(value ?: "", error)  }
            }
        }
        // The text is set last, after the key listener, watchers and validation callback for this
        // input type are in place.
        textInput.setText(item.value)
    }

}
