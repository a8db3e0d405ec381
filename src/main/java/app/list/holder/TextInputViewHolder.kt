/*
 * Binds a text-input row with the same four input setups as the indexed variant, plus label
 * visibility, an optional end icon and tag chips. Edits go through dispatchValue to callback along
 * with the input layout and the error. End-icon clicks go through one shared listener to
 * indexClickListener with the item id. validationMode is copied from the item on each bind for
 * dispatchValue to use, and maskWatcher is released and rebuilt on every bind.
 */
package app.list.holder

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.view.View
import app.listitem.ListItem
import app.resources5.ViewIds
import app.ui.binding5.TextInputItemBinding2
import app.validation.ReservedNameValidator
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.input.TagChipHelper
import inputmask.MaskedTextWatcher
import java.util.Locale

class TextInputViewHolder(
    val binding: TextInputItemBinding2
) : BaseItemViewHolder<ListItem.TextInputListItem>(binding.root) {

    /**
     * Receives the input layout that changed, its value and the error text, if there is one.
     */
    interface TextChangeCallback {
        fun onTextChanged(view: ZenbefenTextInputLayout, value: String, error: String?)
    }

    /**
     * The key listener the edit text had at construction; the non-mask setups restore it after
     * mask mode replaced it with a digits-only listener.
     */
    private val originalKeyListener: KeyListener? = binding.root.textInput.editText!!.keyListener

    var callback: TextChangeCallback? = null
    var indexClickListener: ((Int) -> Unit)? = null
    /**
     * Chip helper for the current item's tags; it is released before each bind creates a new one.
     */
    private var maskWatcher: TagChipHelper? = null
    /**
     * Stays -1 until the first bind; afterwards it holds the validation mode of the last bound
     * item, for dispatchValue.
     */
    private var validationMode = -1
    private var textWatcher: MaskedTextWatcher? = null
    private var validationListener: MaskedTextWatcher.MaskChangeListener? = null

    private fun dispatchValue(value: String, error: String?) {
        // Mode 5 values are lowercased with Locale.ENGLISH, so the result does not depend on the
        // device locale; for example, "MyName" is reported as "myname". Other modes pass the value
        // unchanged.
        if (validationMode == 5) {
            callback?.onTextChanged(binding.root.textInput, value.lowercase(Locale.ENGLISH), error)
        } else {
            callback?.onTextChanged(binding.root.textInput, value, error)
        }
        if (!error.isNullOrEmpty()) {
            binding.root.requestLayout()
        }
    }

    override fun unbind() {
        super.unbind()
        callback = null
        indexClickListener = null
    }

    override fun bind(item: ListItem.TextInputListItem) {
        binding.root.textInput.run {
            if (item.labelResId != -1) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }
            setLabelVisibility(item.isLabelVisibility)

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
            // Stored before the setup below, because the callbacks that setup installs read this
            // field through dispatchValue.
            this@TextInputViewHolder.validationMode = item.validationMode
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
                // Multi-line setup from 1 to 10 lines; validation results go to dispatchValue,
                // with a null value sent as an empty string.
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

            setText(item.value)

            if (item.endIconResId == -1) {
                clearEndIcon()
            } else {
                // The item id is stored on the edit text under ViewIds.itemIdTag, so the shared
                // click listener can tell which item's end icon was tapped.
                editText!!.setTag(ViewIds.itemIdTag, item.id)
                setEndIcon(
                    resources.getString(item.endIconResId),
                    clickListener
                )
            }

            if (maskWatcher != null) {
                maskWatcher!!.release()
                maskWatcher = null
            }

            // Chips are created only when the tags are non-empty and match the chips one to one in
            // count; for example, 3 tags with 2 chips give no helper.
            if (!item.tags.isNullOrEmpty() && item.chips != null && item.tags!!.size == item.chips!!.size) {
                maskWatcher = TagChipHelper.create(editText!!, item.tags!!, item.chips!!)
            }
        }
    }

    /**
     * Created on first use and shared by all binds; it reads the item id tag from the view it is
     * given and ignores clicks whose tag is not an Int.
     */
    private val clickListenerLazy = lazy {
        View.OnClickListener { view ->
            val id = view.getTag(ViewIds.itemIdTag)
            if (id is Int) {
                indexClickListener?.invoke(id)
            }
        }
    }
    private val clickListener: View.OnClickListener by clickListenerLazy
}
