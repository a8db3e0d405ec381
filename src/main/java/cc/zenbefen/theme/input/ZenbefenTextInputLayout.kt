/*
 * Wraps a Material edit text with a label and an error line, and checks its text against required,
 * minimum-length and pluggable Validator rules. Checks start from three places: the text watcher,
 * focus loss, and the keyboard closing on a required field. The watcher debounces through a
 * main-thread Handler that calls validate() after a quiet pause, while the other two call it at
 * once. validate() asks computeValidationError for a message, shows it or hides the error line,
 * and reports the outcome to the OnStateChangeListener. InputFilters on the edit text enforce
 * maximum length, an allowed-symbols bitmask and lower snake case, and because child state saving
 * is suppressed, the text and settings travel through SavedState.
 */
package cc.zenbefen.theme.input

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import cc.zenbefen.theme.material.ZenbefenMaterialEditText
import cc.zenbefen.theme.utils.OnStateChangeListener
import app.ui.binding5.EditTextPairBinding
import org.apache.commons.lang3.ArrayUtils
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.StringIds
import app.validation.EmailValidator
import app.validation.FirebaseEventNameValidator
import app.validation.LazyUrlValidator
import app.validation.LowerSnakeCaseFilter
import app.validation.ServiceNameValidator
import app.validation.Validator
import app.validation.WebUrlValidator
import app.validation.ZipCodeValidator

/**
 * Vertical layout hosting the label, edit text and error views from EditTextPairBinding; both
 * constructors run init, which binds these views before anything else touches them.
 */
class ZenbefenTextInputLayout : LinearLayout, ValidatedTextInput {
    private var label: CharSequence? = null
    private var labelVisible = true
    private var hint: String? = null

    private var required: Boolean = false
    /**
     * Adds the optional suffix to the label while the field is not required; it is true when built
     * without attributes, but the XML attribute defaults it to false.
     */
    private var optional: Boolean = true

    /**
     * Counted on the trimmed text and checked only for required fields; 0 turns the check off.
     */
    var minLength = 0

    /**
     * When true, a required field that passes validate() reports valid to the listener; when
     * false, it goes through showExternalError and reports invalid.
     */
    private var externalValidation = false

    private var emptyError: String? = null
    private var invalidError: String? = null

    /**
     * Null means only the required and minimum-length rules apply.
     */
    private var validator: Validator? = null
    /**
     * Setting swaps the old LengthFilter for a new one instead of stacking them, e.g. maxLength =
     * 40 removes LengthFilter(255) and appends LengthFilter(40). The initializer writes the
     * backing field without calling this setter, so init adds the first filter itself.
     */
    var maxLength = 255
        set(value) {
            field = value
            var filters = editText.filters
            if (lengthFilter != null) {
                filters = ArrayUtils.removeElement(filters, lengthFilter)
            }
            if (value > 0) {
                lengthFilter = InputFilter.LengthFilter(value)
                filters = ArrayUtils.add(filters, lengthFilter)
                editText.filters = filters
            }
        }

    /**
     * Bitmask of AllowedSymbolsFilter.SYMBOL_* flags; 0 means no character filter is installed.
     */
    private var allowedSymbols = 0
    private var allowedSymbolsFilter: AllowedSymbolsFilter? = null
    private lateinit var binding: EditTextPairBinding

    private var lengthFilter: InputFilter.LengthFilter? = null
    private var validationWatcher: TextWatcher? = null
    /**
     * Last value passed to setText, kept only so it can be saved and restored with the view state.
     */
    private var pendingText: CharSequence? = null

    /**
     * Set by showExternalError and cleared by setError and by turning external validation on.
     */
    private var externalError = false
    /**
     * While true, typing does not queue the delayed validation; it becomes false on focus loss or
     * any error call, and setText sets it from whether the new text is empty.
     */
    private var empty = true

    private var onTextValidationChanged: ((String, String?) -> Unit)? = null

    /**
     * Bound to the main looper, so the delayed validation always runs on the UI thread.
     */
    private lateinit var messageHandler: Handler

    /**
     * Last seen IME state, so the inset callback reacts once per show or hide transition rather
     * than on every animation frame.
     */
    private var keyboardVisible = false
    private val textWatcher =
        object : TextWatcher {
            // After each edit, any pending validation is replaced by a new one AUTO_DELAY ms out,
            // so validation runs 700 ms after the last keystroke. If an error is already showing,
            // it is cleared as soon as the text becomes valid; hideError also removes the message
            // queued just above, so no delayed validate follows.
            override fun afterTextChanged(s: Editable) {
                if (!empty) {
                    messageHandler.removeMessages(AUTO_TOKEN)
                    messageHandler.sendEmptyMessageDelayed(AUTO_TOKEN, AUTO_DELAY)
                }
                if (binding.error.visibility == View.VISIBLE) {
                    val validationError = computeValidationError(s.toString())
                    if (validationError == null) {
                        hideError()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // Drops the pending run as soon as an edit starts; afterTextChanged queues a fresh
                // one if the field is past its empty state.
                messageHandler.removeMessages(AUTO_TOKEN)
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit
        }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * The Handler is created first because the text watcher uses it, and the layout is inflated
     * and bound before any listener or filter touches binding. Attributes are read inside
     * try/finally so the TypedArray is recycled even if a read throws. Text appearances and colors
     * are applied after recycling from the saved locals, with -1 meaning the attribute was absent.
     */
    private fun init(
        context: Context,
        attrs: AttributeSet?,
    ) {
        messageHandler = Handler(Looper.getMainLooper()) { msg -> handleMessage(msg) }

        orientation = VERTICAL
        LayoutInflater.from(context).inflate(LayoutIds.textInputLayout, this, true)
        binding = EditTextPairBinding.bind(this)

        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }
        binding.editText.addTextChangedListener(textWatcher)

        // Installs the default length filter explicitly, since the maxLength initializer skipped
        // the setter; a maxLength attribute below replaces it.
        lengthFilter = InputFilter.LengthFilter(maxLength)
        binding.editText.filters = ArrayUtils.add(binding.editText.filters, lengthFilter)

        var autofillHints: String? = null
        var symbols = 0
        if (attrs != null) {
            var labelRes = -1
            var labelTextColor = -1
            var labelTextAppearance = -1
            var errorTextColor = -1
            var errorTextAppearance = -1
            var validationMode = 0
            val ta = context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenTextInputLayout)
            try {
                labelRes = ta.getResourceId(ResourceIds.ZenbefenTextInputLayout_label, -1)
                autofillHints = ta.getString(ResourceIds.ZenbefenTextInputLayout_autofillHints)
                labelTextColor = ta.getColor(ResourceIds.ZenbefenTextInputLayout_labelTextColor, -1)
                labelTextAppearance = ta.getResourceId(ResourceIds.ZenbefenTextInputLayout_labelTextAppearance, -1)
                errorTextColor = ta.getColor(ResourceIds.ZenbefenTextInputLayout_errorTextColor, -1)
                errorTextAppearance = ta.getResourceId(ResourceIds.ZenbefenTextInputLayout_errorTextAppearance, -1)
                emptyError = ta.getString(ResourceIds.ZenbefenTextInputLayout_emptyError)
                invalidError = ta.getString(ResourceIds.ZenbefenTextInputLayout_invalidError)

                optional = ta.getBoolean(ResourceIds.ZenbefenTextInputLayout_optional, false)
                validationMode = ta.getInt(ResourceIds.ZenbefenTextInputLayout_validationMode, 0)

                symbols = ta.getInt(ResourceIds.ZenbefenTextInputLayout_allowedSymbols, 0)

                hint = ta.getString(ResourceIds.ZenbefenTextInputLayout_hint)
                binding.editText.hint = hint

                val imeActionText = ta.getString(ResourceIds.ZenbefenTextInputLayout_imeActionLabel)
                if (imeActionText != null) {
                    val imeActionId = ta.getInteger(ResourceIds.ZenbefenTextInputLayout_imeActionId, EditorInfo.IME_NULL)
                    binding.editText.setImeActionLabel(imeActionText, imeActionId)
                }

                val imeOptions = ta.getInteger(ResourceIds.ZenbefenTextInputLayout_imeOptions, EditorInfo.IME_NULL)
                binding.editText.imeOptions = imeOptions

                // Without the attribute the field is plain text with suggestions turned off.
                val inputType =
                    ta.getInteger(
                        ResourceIds.ZenbefenTextInputLayout_inputType,
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    )
                binding.editText.inputType = inputType

                val maxLines = ta.getInteger(ResourceIds.ZenbefenTextInputLayout_maxLines, -1)
                if (maxLines > 0) {
                    binding.editText.maxLines = maxLines
                }

                val minLines = ta.getInteger(ResourceIds.ZenbefenTextInputLayout_minLines, -1)
                if (minLines > 0) {
                    binding.editText.minLines = minLines
                }

                val gravity =
                    ta.getInteger(ResourceIds.ZenbefenTextInputLayout_gravity, Gravity.START or Gravity.CENTER_VERTICAL)
                binding.editText.gravity = gravity

                // Only positive values are applied, so 0 or a negative attribute keeps the default
                // of 255.
                val maxLen = ta.getInteger(ResourceIds.ZenbefenTextInputLayout_maxLength, -1)
                if (maxLen > 0) {
                    maxLength = maxLen
                }

                val minLen = ta.getInteger(ResourceIds.ZenbefenTextInputLayout_minLength, -1)
                if (minLen > 0) {
                    minLength = minLen
                }

                val iconColor = ta.getColorStateList(ResourceIds.ZenbefenTextInputLayout_iconColor)
                if (iconColor != null) {
                    binding.editText.setIconColorStateList(iconColor)
                }

                val startIcon = ta.getString(ResourceIds.ZenbefenTextInputLayout_startIcon)
                if (startIcon != null) {
                    binding.editText.setStartIcon(startIcon)
                }

                val endIcon = ta.getString(ResourceIds.ZenbefenTextInputLayout_endIcon)
                if (endIcon != null) {
                    binding.editText.setEndIcon(endIcon)
                }

                // Goes through setRequired, which refreshes the label only if the flag actually
                // changed.
                setRequired(ta.getBoolean(ResourceIds.ZenbefenTextInputLayout_required, false))
                // One margin is applied to both sides of the edit text and of the error line, so
                // the error text lines up with the input.
                val iconIndent = ta.getDimensionPixelSize(ResourceIds.ZenbefenTextInputLayout_horizontalMargin, 0)
                if (iconIndent > 0) {
                    var lp = binding.editText.layoutParams as ViewGroup.MarginLayoutParams
                    lp.marginStart = iconIndent
                    lp.marginEnd = iconIndent
                    binding.editText.layoutParams = lp

                    lp = binding.error.layoutParams as ViewGroup.MarginLayoutParams
                    lp.marginStart = iconIndent
                    lp.marginEnd = iconIndent
                    binding.error.layoutParams = lp
                }
            } finally {
                ta.recycle()
            }

            if (labelTextAppearance != -1) {
                TextViewCompat.setTextAppearance(binding.label, labelTextAppearance)
            }
            if (labelTextColor != -1) {
                binding.label.setTextColor(labelTextColor)
            }

            if (errorTextAppearance != -1) {
                TextViewCompat.setTextAppearance(binding.error, errorTextAppearance)
            }
            if (errorTextColor != -1) {
                binding.error.setTextColor(errorTextColor)
            }

            // The label is only stored here; updateLabel at the end of init shows it once the
            // required and optional flags are known.
            if (labelRes != -1) {
                label = context.getString(labelRes)
            }
            // Runs after the try block so the chosen validator can add its own filter to the edit
            // text.
            setValidationMode(validationMode)
        }

        // Also runs without attributes; with symbols 0 and allowedSymbols already 0 it returns at
        // once.
        setAllowedSymbols(symbols)
        if (autofillHints != null) {
            ViewCompat.setAutofillHints(binding.editText, autofillHints)
            // The importance flag is set only on API 26 and later, where framework autofill
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ViewCompat.setImportantForAutofill(binding.editText, View.IMPORTANT_FOR_AUTOFILL_YES)
            }
        }

        updateLabel(label, labelVisible)
    }

    /**
     * Returns true only for the validation token, telling the Handler the message was consumed.
     */
    private fun handleMessage(msg: Message): Boolean {
        if (msg.what == AUTO_TOKEN) {
            onValidationTimeout()
            return true
        }
        return false
    }

    /**
     * Leaving the field ends its empty state, so typing afterwards queues delayed validation, and
     * it validates at once; gaining focus does nothing.
     */
    private fun onFocusChanged(
        v: View,
        hasFocus: Boolean,
    ) {
        if (!hasFocus) {
            empty = false
            onValidationTimeout()
        }
    }

    private fun onValidationTimeout() {
        validate()
    }

    /**
     * An empty label hides the label view. Otherwise the shown text may gain the optional suffix,
     * and when no hint was set the edit text gets a hint built from the label. The visible flag
     * then chooses between VISIBLE and GONE, and visibility is written only when it differs.
     */
    private fun updateLabel(
        text: CharSequence?,
        visible: Boolean,
    ) {
        var s = text
        if (s.isNullOrEmpty()) {
            if (binding.label.visibility != View.GONE) {
                binding.label.visibility = View.GONE
            }
        } else {
            // For example, label Name on an optional field that is not required is shown as the
            // labelOptional string formatted with Name.
            if (optional && !isRequired()) {
                s = resources.getString(StringIds.labelOptional, label)
            }
            if (hint.isNullOrEmpty()) {
                binding.editText.hint = resources.getString(StringIds.hintWithLabel, label)
            }
            binding.label.text = s
            if (visible) {
                if (binding.label.visibility != View.VISIBLE) {
                    binding.label.visibility = View.VISIBLE
                }
            } else {
                if (binding.label.visibility != View.GONE) {
                    binding.label.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns the first failing rule's message, or null. Required fields are checked for emptiness
     * after trimming, then for minimum length; any field that is required or non-empty is then
     * checked by the validator, so an optional field left empty always passes. Custom emptyError
     * and invalidError win over the generated messages, which embed the label in lower case.
     */
    private fun computeValidationError(text: String?): String? {
        if (isRequired()) {
            val trimmed = text?.trim()?.toString()
            if (trimmed.isNullOrEmpty()) {
                if (emptyError != null) return emptyError
                val localLabel = label
                return if (localLabel.isNullOrEmpty()) {
                    resources.getString(StringIds.errorEmpty)
                } else {
                    resources.getString(StringIds.errorEmptyWithLabel, localLabel.toString().lowercase())
                }
            }
            // Length is measured on the trimmed text: with minLength 3, " ab " trims to "ab",
            // length 2 < 3, so errorMinLength is returned with the label (or the default field
            // name) and 3.
            if (minLength > 0) {
                // The empty check above already returned for null text, so text is non-null here.
                val pureText = text!!.trim().toString()
                val len = pureText.length
                if (len < minLength) {
                    val localLabel = label
                    val fieldName =
                        if (localLabel.isNullOrEmpty()) {
                            resources.getString(StringIds.fieldNameDefault)
                        } else {
                            localLabel
                        }
                    return resources.getString(StringIds.errorMinLength, fieldName, minLength)
                }
            }
        }
        if (isRequired() || !text.isNullOrEmpty()) {
            val currentValidator = validator
            if (currentValidator != null && !currentValidator.isValid(text)) {
                if (invalidError != null) return invalidError
                val localLabel = label
                return if (localLabel.isNullOrEmpty()) {
                    resources.getString(StringIds.errorInvalid)
                } else {
                    resources.getString(StringIds.errorInvalidWithLabel, localLabel.toString().lowercase())
                }
            }
        }

        return null
    }

    /** Restores only this view's own state, not the state of its children */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /** Stores only this view's own state, not the state of its children */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Never null: an absent Editable reads as an empty string.
     */
    val text: String
        get() = binding.editText.text?.toString() ?: ""

    /**
     * Computes the message without showing it or notifying the listener.
     */
    override fun getValidationError() = computeValidationError(text)

    /**
     * Also cancels the pending delayed validation and clears the edit text's error state.
     */
    fun hideError() {
        messageHandler.removeMessages(AUTO_TOKEN)
        if (binding.error.visibility != View.GONE) {
            binding.error.visibility = View.GONE
        }
        binding.editText.setError(false)
    }

    fun isRequired() = required

    /**
     * Validates a required field when the keyboard closes, detected as the IME bottom inset
     * dropping to 0 during an insets animation. Continue-on-subtree dispatch lets child views
     * still receive the same animation callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.setWindowInsetsAnimationCallback(
            this,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    animations: MutableList<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    // For example, a bottom inset going from 300 to 0 flips keyboardVisible to
                    // false once, and later frames at 0 do nothing.
                    val currentVisible = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0
                    if (keyboardVisible != currentVisible) {
                        keyboardVisible = currentVisible
                        if (!currentVisible && isRequired()) {
                            validate()
                        }
                    }
                    return insets
                }
            },
        )
    }

    /**
     * Removes the inset callback and any queued validation so neither runs against a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewCompat.setWindowInsetsAnimationCallback(this, null)
        messageHandler.removeMessages(AUTO_TOKEN)
    }

    /**
     * Foreign states go straight to the superclass. For SavedState, every field is put back before
     * setRequired and updateLabel rebuild the label from them. A null validator in the state
     * leaves the current one in place.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            pendingText = state.pendingText
            val s = state.text
            // Goes to the edit text directly rather than through this class's setText, so the
            // watchers stay attached and see the restored text.
            binding.editText.setText(s)
            binding.editText.hint = state.hint
            hint = state.errorHint
            label = state.label
            labelVisible = state.labelVisible
            // Uses the maxLength setter, so the length filter is rebuilt for the restored value.
            maxLength = state.maxLength
            minLength = state.minLength
            invalidError = state.invalidError
            emptyError = state.emptyError
            empty = state.empty
            externalValidation = state.externalValidation
            optional = state.optional
            if (state.validator != null) {
                validator = state.validator
            }
            setRequired(state.required)
            updateLabel(label, labelVisible)
        }
    }

    /**
     * Text, hint and label are saved as plain Strings, so spans on them are not kept. errorHint
     * holds the hint field, while hint holds what the edit text currently shows.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            pendingText = this@ZenbefenTextInputLayout.pendingText?.toString()
            text = this@ZenbefenTextInputLayout.binding.editText.text?.toString()
            hint = this@ZenbefenTextInputLayout.binding.editText.hint?.toString()
            errorHint = this@ZenbefenTextInputLayout.hint
            label = this@ZenbefenTextInputLayout.label?.toString()
            invalidError = this@ZenbefenTextInputLayout.invalidError
            emptyError = this@ZenbefenTextInputLayout.emptyError
            maxLength = this@ZenbefenTextInputLayout.maxLength
            minLength = this@ZenbefenTextInputLayout.minLength
            required = this@ZenbefenTextInputLayout.isRequired()
            empty = this@ZenbefenTextInputLayout.empty
            optional = this@ZenbefenTextInputLayout.optional
            externalValidation = this@ZenbefenTextInputLayout.externalValidation
            validator = this@ZenbefenTextInputLayout.validator
            labelVisible = this@ZenbefenTextInputLayout.labelVisible
        }
    }

    fun clearEndIcon() {
        binding.editText.setEndIcon(null)
        binding.editText.endIconOnClickListener = null
    }

    fun setEndIcon(
        icon: String,
        clickListener: View.OnClickListener,
    ) {
        binding.editText.setEndIcon(icon)
        binding.editText.endIconOnClickListener = clickListener
    }

    /**
     * Marks the field as failed by an outside check: the error line is hidden, but the listener is
     * told the field is invalid.
     */
    fun showExternalError() {
        empty = false
        externalError = true
        hideError()
        editLayoutListener?.onStateChanged(false)
    }

    /**
     * Keeps at most one AllowedSymbolsFilter on the edit text: 0 removes it, a first non-zero
     * value appends one, and later values update it in place. Passing the current value does
     * nothing.
     */
    fun setAllowedSymbols(value: Int) {
        if (allowedSymbols == value) {
            return
        }
        allowedSymbols = value
        if (allowedSymbols == 0) {
            if (allowedSymbolsFilter != null) {
                val filterList = ArrayUtils.removeElement(binding.editText.filters, allowedSymbolsFilter)
                binding.editText.filters = filterList
            }
            allowedSymbolsFilter = null
        } else {
            val currentFilter = allowedSymbolsFilter
            if (currentFilter == null) {
                var filters = binding.editText.filters
                lengthFilter = lengthFilter ?: InputFilter.LengthFilter(maxLength)
                allowedSymbolsFilter = AllowedSymbolsFilter(allowedSymbols)
                filters = ArrayUtils.add(filters, allowedSymbolsFilter)
                binding.editText.filters = filters
            } else {
                currentFilter.updateAllowedSymbols(allowedSymbols)
            }
        }
    }

    fun setEmptyError(message: String?) {
        this.emptyError = message
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.editText.isEnabled = enabled
    }

    /**
     * A null or empty message hides the error instead of showing a blank line. Either way the
     * field leaves its empty state, so typing afterwards queues delayed validation.
     */
    fun setError(message: String?) {
        empty = false
        if (message.isNullOrEmpty()) {
            hideError()
        } else {
            externalError = false
            binding.error.text = message
            if (binding.error.visibility != View.VISIBLE) {
                binding.error.visibility = View.VISIBLE
            }
            binding.editText.setError(true)
            editLayoutListener?.onStateChanged(false)
        }
    }

    /**
     * Same as the String overload, but reads the message from a resource id and always shows it.
     */
    fun setError(errorRes: Int) {
        externalError = false
        empty = false
        binding.error.setText(errorRes)
        if (binding.error.visibility != View.VISIBLE) {
            binding.error.visibility = View.VISIBLE
        }
        binding.editText.setError(true)
        editLayoutListener?.onStateChanged(false)
    }

    /**
     * Turning external validation on clears a previous external failure; turning it off leaves
     * that flag as it is.
     */
    fun setExternalValidation(value: Boolean) {
        externalValidation = value
        if (externalValidation && externalError) {
            externalError = false
        }
    }

    fun setHint(hintId: Int) {
        hint = resources.getString(hintId)
        binding.editText.hint = hint
    }

    fun setInvalidError(message: String?) {
        this.invalidError = message
    }

    fun setLabel(text: CharSequence?) {
        label = text
        updateLabel(label, labelVisible)
    }

    fun setLabelVisibility(visible: Boolean) {
        labelVisible = visible
        updateLabel(label, visible)
    }

    fun setOnEditLayoutListener(listener: OnStateChangeListener?) {
        this.editLayoutListener = listener
    }

    /**
     * At most one validation watcher is attached. It reads the listener field on each change, so
     * setting a new listener only swaps the callback, and null detaches the watcher.
     */
    override fun setOnTextValidationChanged(listener: ((String?, String?) -> Unit)?) {
        onTextValidationChanged = listener
        if (listener == null) {
            if (validationWatcher != null) {
                binding.editText.removeTextChangedListener(validationWatcher)
                validationWatcher = null
            }
        } else if (validationWatcher == null) {
            validationWatcher =
                object : TextWatcher {
                    // Reports the new text together with its current validation message, or null
                    // when it passes, on every edit.
                    override fun afterTextChanged(editable: Editable) {
                        onTextValidationChanged?.invoke(editable.toString(), getValidationError())
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit
                }
            binding.editText.addTextChangedListener(validationWatcher)
        }
    }

    fun setOptional(value: Boolean) {
        optional = value
        updateLabel(label, labelVisible)
    }

    /**
     * The label is rebuilt only on a real change, since the optional suffix depends on this flag.
     */
    fun setRequired(value: Boolean) {
        val wasRequired = this.required
        this.required = value
        if (wasRequired != this.required) {
            updateLabel(label, labelVisible)
        }
    }

    /**
     * Both watchers are detached around the programmatic change, so it neither queues delayed
     * validation, clears a shown error, nor fires the validation callback; they are re-added in
     * the same order afterwards. Non-empty text leaves the cursor at its end.
     */
    override fun setText(s: CharSequence?) {
        pendingText = s
        empty = s.isNullOrEmpty()
        binding.editText.removeTextChangedListener(textWatcher)
        if (validationWatcher != null) {
            binding.editText.removeTextChangedListener(validationWatcher)
        }
        binding.editText.setText(s)
        if (!empty) {
            binding.editText.setSelection(binding.editText.length())
        }
        binding.editText.addTextChangedListener(textWatcher)
        if (validationWatcher != null) {
            binding.editText.addTextChangedListener(validationWatcher)
        }
    }

    /**
     * Maps the validationMode attribute to a Validator; 0 and any unknown value mean no validator.
     */
    fun setValidationMode(value: Int) {
        when (value) {
            0 -> setValidator(null)
            1 -> setValidator(ServiceNameValidator())
            2 -> setValidator(EmailValidator())
            3 -> setValidator(WebUrlValidator())
            4 -> setValidator(ZipCodeValidator())
            5 -> setValidator(FirebaseEventNameValidator())
            6 -> setValidator(LazyUrlValidator())
            else -> setValidator(null)
        }
    }

    /**
     * A FirebaseEventNameValidator appends a LowerSnakeCaseFilter to the existing filters. Any
     * other validator, or null, strips every LowerSnakeCaseFilter and keeps the other filters in
     * order.
     */
    fun setValidator(newValidator: Validator?) {
        validator = newValidator
        if (newValidator is FirebaseEventNameValidator) {
            var filters = binding.editText.filters

            filters =
                if (filters.isNotEmpty()) {
                    ArrayUtils.add(binding.editText.filters, LowerSnakeCaseFilter())
                } else {
                    arrayOf<InputFilter>(LowerSnakeCaseFilter())
                }
            binding.editText.filters = filters
        } else {
            val filters = binding.editText.filters
            val newFilters = mutableListOf<InputFilter>()
            for (filter in filters) {
                if (filter !is LowerSnakeCaseFilter) {
                    newFilters.add(filter)
                }
            }
            binding.editText.filters = newFilters.toTypedArray()
        }
    }

    /**
     * Shows and returns the first validation message, or returns null when the text passes. On
     * success, a required field with external validation off goes through showExternalError and
     * reports false to the listener; with it on, or for a field that is not required, the error is
     * hidden and true is reported.
     */
    override fun validate(): String? {
        val error = computeValidationError(text)
        if (error != null) {
            setError(error)
            return error
        }
        if (isRequired()) {
            if (!externalValidation) {
                showExternalError()
            } else {
                hideError()
                editLayoutListener?.onStateChanged(true)
            }
        } else {
            hideError()
            editLayoutListener?.onStateChanged(true)
        }
        return null
    }

    /**
     * The maxLength setter reaches the inner edit text through this property.
     */
    override val editText: ZenbefenMaterialEditText
        get() = binding.editText
    /**
     * Told false whenever an error is shown or an external failure is flagged, and true after a
     * successful validate() that does not take the external-error path.
     */
    private var editLayoutListener: OnStateChangeListener? = null

    /**
     * Stores the hint for later label updates; null or empty clears it and shows a hint built from
     * the current label instead.
     */
    fun setHint(hint: CharSequence?) {
        var h = hint
        this.hint = h?.toString()
        if (h.isNullOrEmpty()) {
            this.hint = null
            h = resources.getString(StringIds.hintWithLabel, label)
        }
        binding.editText.hint = h
    }

    fun setLabel(
        @StringRes textId: Int,
    ) {
        label = resources.getString(textId)
        updateLabel(label, labelVisible)
    }

    /**
     * Parcelable snapshot of the layout's fields, written and read in one fixed order, so any
     * change to one side must be mirrored on the other. The validator is not written to the
     * parcel, so it is null in a state rebuilt from a Parcel.
     */
    class SavedState : BaseSavedState {
        var pendingText: String? = null

        var maxLength: Int = 255
        var minLength: Int = 0

        /** Whether the text was required */
        var required = false

        /** Current text */
        var text: String? = null

        /** Label */
        var label: String? = null

        /** Current hint */
        var hint: String? = null

        var externalValidation: Boolean = false

        /**
         * The layout's own hint field, as opposed to hint, which is what the edit text displayed.
         */
        var errorHint: String? = null
        var emptyError: String? = null
        var invalidError: String? = null

        var empty = false
        var optional: Boolean = false

        var validator: Validator? = null

        var labelVisible: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the fields in exactly the order writeToParcel wrote them.
         */
        private constructor(input: Parcel) : super(input) {
            pendingText = input.readString()
            text = input.readString()
            label = input.readString()
            hint = input.readString()
            errorHint = input.readString()
            emptyError = input.readString()
            invalidError = input.readString()
            minLength = input.readInt()
            maxLength = input.readInt()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                required = input.readBoolean()
                empty = input.readBoolean()
                externalValidation = input.readBoolean()
                optional = input.readBoolean()
                labelVisible = input.readBoolean()
            } else {
                // On older SDKs each flag is a byte with 0 for true and 1 for false, matching
                // writeToParcel.
                required = input.readByte().toInt() == 0
                empty = input.readByte().toInt() == 0
                externalValidation = input.readByte().toInt() == 0
                optional = input.readByte().toInt() == 0
                labelVisible = input.readByte().toInt() == 0
            }
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            super.writeToParcel(out, flags)
            out.writeString(pendingText)
            out.writeString(text)
            out.writeString(label)
            out.writeString(hint)
            out.writeString(errorHint)
            out.writeString(emptyError)
            out.writeString(invalidError)
            out.writeInt(minLength)
            out.writeInt(maxLength)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                out.writeBoolean(required)
                out.writeBoolean(empty)
                out.writeBoolean(externalValidation)
                out.writeBoolean(optional)
                out.writeBoolean(labelVisible)
            } else {
                // For example, required = true is written as byte 0, which the reader turns back
                // into true.
                out.writeByte((if (required) 0 else 1).toByte())
                out.writeByte((if (empty) 0 else 1).toByte())
                out.writeByte((if (externalValidation) 0 else 1).toByte())
                out.writeByte((if (optional) 0 else 1).toByte())
                out.writeByte((if (labelVisible) 0 else 1).toByte())
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)

                    // The variant without a loader delegates with this class's loader; the
                    // constructor reads the parcel the same way in both cases.
                    override fun createFromParcel(source: Parcel): SavedState =
                        createFromParcel(source, ZenbefenTextInputLayout::class.java.classLoader!!)

                    override fun createFromParcel(
                        source: Parcel,
                        loader: ClassLoader,
                    ): SavedState = SavedState(source)
                }
        }
    }

    companion object {
        /**
         * Quiet period in milliseconds between the last edit and the debounced validate().
         */
        private const val AUTO_DELAY = 700L
        /**
         * The what code of the debounce message, also used to cancel it.
         */
        private const val AUTO_TOKEN = 100
    }

    /**
     * InputFilter that drops any character whose class is not enabled in a SYMBOL_* bitmask.
     * Letters, digits and space characters are matched by Unicode class, so letters of any script
     * count as letters, while each punctuation flag covers a single character.
     */
    class AllowedSymbolsFilter(allowedSymbols: Int) : InputFilter {
        private var allowedSymbols = IntArray(0)

        init {
            updateAllowedSymbols(allowedSymbols)
        }

        /**
         * The class tests run before the punctuation checks, and a character outside every listed
         * case is always rejected.
         */
        private fun isAllowedChar(c: Char): Boolean {
            return if (Character.isLetter(c)) {
                allowedSymbols.contains(SYMBOL_LETTER)
            } else if (Character.isDigit(c)) {
                allowedSymbols.contains(SYMBOL_DIGIT)
            } else if (Character.isSpaceChar(c)) {
                allowedSymbols.contains(SYMBOL_SPACE)
            } else if ('.' == c) {
                allowedSymbols.contains(SYMBOL_DOT)
            } else if ('-' == c) {
                allowedSymbols.contains(SYMBOL_HYPHEN)
            } else if ('\'' == c) {
                allowedSymbols.contains(SYMBOL_APOSTROPHE)
            } else if ('_' == c) {
                allowedSymbols.contains(SYMBOL_UNDERSCORE)
            } else {
                false
            }
        }

        /**
         * Rebuilds the list of enabled flags from the mask; e.g. value 3 (LETTER or DIGIT) yields
         * [1, 2], and bits above SYMBOL_UNDERSCORE are ignored.
         */
        fun updateAllowedSymbols(value: Int) {
            allowedSymbols = IntArray(0)
            if (value and SYMBOL_LETTER == SYMBOL_LETTER) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_LETTER)
            }
            if (value and SYMBOL_DIGIT == SYMBOL_DIGIT) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_DIGIT)
            }
            if (value and SYMBOL_SPACE == SYMBOL_SPACE) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_SPACE)
            }
            if (value and SYMBOL_HYPHEN == SYMBOL_HYPHEN) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_HYPHEN)
            }
            if (value and SYMBOL_DOT == SYMBOL_DOT) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_DOT)
            }
            if (value and SYMBOL_APOSTROPHE == SYMBOL_APOSTROPHE) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_APOSTROPHE)
            }
            if (value and SYMBOL_UNDERSCORE == SYMBOL_UNDERSCORE) {
                allowedSymbols = ArrayUtils.add(allowedSymbols, SYMBOL_UNDERSCORE)
            }
        }

        /**
         * Returns null to accept the inserted text unchanged when every character passes.
         * Otherwise it returns only the allowed characters, e.g. with letters and digits allowed,
         * "a-1" becomes "a1". Spanned input has spans copied onto the filtered result.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            var keepOriginal = true
            val sb = StringBuilder(end - start)
            for (i in start until end) {
                val type = source[i]
                if (isAllowedChar(type)) {
                    sb.append(type)
                } else {
                    keepOriginal = false
                }
            }
            if (keepOriginal) {
                return null
            } else {
                if (source is Spanned) {
                    val sp = SpannableString(sb)
                    TextUtils.copySpansFrom(source, start, sb.length, null, sp, 0)
                    return sp
                } else {
                    return sb
                }
            }
        }

        companion object {
            /**
             * Bit flags combined with or; 1 shl 0 through 1 shl 6 give 1 through 64.
             */
            const val SYMBOL_LETTER: Int = 1 shl 0
            const val SYMBOL_DIGIT: Int = 1 shl 1
            const val SYMBOL_SPACE: Int = 1 shl 2

            const val SYMBOL_HYPHEN: Int = 1 shl 3
            const val SYMBOL_DOT: Int = 1 shl 4
            const val SYMBOL_APOSTROPHE: Int = 1 shl 5
            const val SYMBOL_UNDERSCORE: Int = 1 shl 6
        }
    }
}
