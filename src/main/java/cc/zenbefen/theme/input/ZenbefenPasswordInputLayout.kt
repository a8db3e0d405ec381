/*
 * A password entry widget that inflates its own layout, reads XML attributes, and shows a label,
 * an error line and an optional strength indicator around a ZenbefenPasswordEditText. Text changes
 * reach two watchers: an internal one that debounces validation through a main-looper Handler, and
 * an optional one that reports each edit with its current error to an external listener.
 * getValidationError decides the message by checking, in order, required emptiness, minimum length
 * and the Validator; validate shows or clears it. The validationEnabled flag, flipped by focus
 * loss, setError, dismissError and setText, decides whether edits schedule a delayed validation.
 * All of this configuration is written to a custom SavedState and read back from it.
 */
package cc.zenbefen.theme.input

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import cc.zenbefen.theme.material.ZenbefenPasswordEditText
import app.ui.binding5.ConstraintPanelBinding
import app.ui.binding5.PasswordTextBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.StringIds
import app.resources5.ViewIds
import app.util.TextCaseUtils
import app.validation.Validator

class ZenbefenPasswordInputLayout : LinearLayout, ValidatedTextInput {

    /**
     * Carries the field values and configuration across process death, because the view freezes
     * only itself and not its children.
     */
    class SavedState : BaseSavedState {
        var pendingText: String? = null

        var text: String? = null

        var label: String? = null
        var hint: String? = null

        var emptyError: String? = null
        var invalidError: String? = null

        var required: Boolean = false

        var validationEnabled: Boolean = false
        var validator: Validator? = null

        var minLength: Int = 0

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later field.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            pendingText = parcel.readString()
            text = parcel.readString()
            label = parcel.readString()
            hint = parcel.readString()
            emptyError = parcel.readString()
            invalidError = parcel.readString()
            // flags are stored inverted: 0 means true
            required = parcel.readByte() == 0.toByte()
            validationEnabled = parcel.readByte() == 0.toByte()
            // On API 33 and above the typed readSerializable overload is used; older versions fall
            // back to the untyped call and a nullable cast.
            validator = if (Build.VERSION.SDK_INT >= 33) {
                parcel.readSerializable(
                        Validator::class.java.classLoader,
                        Validator::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                parcel.readSerializable() as Validator?
            }
            minLength = parcel.readInt()
        }

        /**
         * The two booleans are written as 0 for true and 1 for false, matching the `== 0` checks
         * in the parcel constructor.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(pendingText)
            out.writeString(text)
            out.writeString(label)
            out.writeString(hint)
            out.writeString(emptyError)
            out.writeString(invalidError)
            out.writeByte((if (!required) 1 else 0).toByte())
            out.writeByte((if (!validationEnabled) 1 else 0).toByte())
            out.writeSerializable(validator)
            out.writeInt(minLength)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                    object : Parcelable.ClassLoaderCreator<SavedState> {
                        override fun createFromParcel(source: Parcel): SavedState {
                            // Without a supplied loader, SavedState's own class loader is used so
                            // the Serializable validator can be resolved.
                            return createFromParcel(source, SavedState::class.java.classLoader!!)
                        }

                        override fun createFromParcel(
                            source: Parcel,
                            loader: ClassLoader
                        ): SavedState {
                            return SavedState(source)
                        }

                        override fun newArray(size: Int): Array<SavedState?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    private var messageHandler: Handler? = null
    /**
     * Debounces validation: each edit cancels any queued validation message, and the edit may then
     * queue a new one. For example, three keystrokes 200 ms apart run validation once, 700 ms
     * after the last.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            messageHandler?.removeMessages(MESSAGE_VALIDATION)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // A delayed validation is queued only while validationEnabled is false, which is the
            // state after focus loss, setError or dismissError.
            if (!validationEnabled) {
                messageHandler?.removeMessages(MESSAGE_VALIDATION)
                messageHandler
                        ?.sendEmptyMessageDelayed(MESSAGE_VALIDATION, VALIDATION_DELAY.toLong())
            }
            // A visible error is hidden as soon as the text becomes valid, without waiting for the
            // delayed run.
            if (binding?.firstText?.visibility == View.VISIBLE && getValidationError() == null) {
                clearError()
            }
        }
    }

    /**
     * Set in initView, which every constructor calls, so the non-null assertions elsewhere depend
     * on that call having run first.
     */
    private var binding: PasswordTextBinding? = null
    /**
     * Stays null unless the showStrength attribute was true, so applyStrengthLevel does nothing in
     * that case.
     */
    private var strengthBinding: ConstraintPanelBinding? = null
    private var required: Boolean = false
    private var pendingText: CharSequence? = null
    private var emptyError: String? = null
    private var invalidError: String? = null

    private var validator: Validator? = null
    private var validationWatcher: TextWatcher? = null
    private var textValidationListener: Function2<in String, in String?, Unit>? = null
    /**
     * This default applies when there is no XML attribute or the attribute is 0 or less. A
     * SavedState created without setting minLength would restore it as 0, which turns the length
     * check off.
     */
    private var minLength: Int = 8

    /**
     * Starts true, so typing does not queue validation until focus leaves the field or an error is
     * set.
     */
    private var validationEnabled: Boolean = true

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initView(context, attr)
    }

    /**
     * Called from the Handler and the focus listener; the returned message is discarded because
     * validate already shows or clears it.
     */
    private fun runValidation() {
        validate()
    }

    // levels 0..4 light up the strength bars and set the matching caption
    private fun applyStrengthLevel(level: Int) {
        strengthBinding?.apply {
            when (level) {
                0 -> {
                    thirdView.isSelected = false
                    secondView.isSelected = false
                    firstView.isSelected = false
                    fourthView.isSelected = true
                    title.setText(StringIds.password_strength_level_0)
                }
                1 -> {
                    thirdView.isSelected = false
                    secondView.isSelected = false
                    firstView.isSelected = false
                    fourthView.isSelected = true
                    title.setText(StringIds.password_strength_level_1)
                }
                2 -> {
                    thirdView.isSelected = false
                    secondView.isSelected = false
                    firstView.isSelected = true
                    fourthView.isSelected = true
                    title.setText(StringIds.password_strength_level_2)
                }
                3 -> {
                    thirdView.isSelected = false
                    secondView.isSelected = true
                    firstView.isSelected = true
                    fourthView.isSelected = true
                    title.setText(StringIds.password_strength_level_3)
                }
                4 -> {
                    thirdView.isSelected = true
                    secondView.isSelected = true
                    firstView.isSelected = true
                    fourthView.isSelected = true
                    title.setText(StringIds.password_strength_level_4)
                }
            }
        }
    }

    @SuppressLint("WrongViewCast")
    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL

        // Runs on the main looper so validation can touch views. Returning true marks
        // MESSAGE_VALIDATION as handled, and any other message is passed on.
        messageHandler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MESSAGE_VALIDATION) {
                runValidation()
                true
            } else {
                false
            }
        }

        val inflater = LayoutInflater.from(context)

        inflater.inflate(LayoutIds.password_input_layout, this, true)

        // Losing focus clears validationEnabled and validates at once, which also makes later
        // edits use the debounced path.
        binding = PasswordTextBinding.bind(this).apply {
            editPassword.onFocusChangeListener =
                    OnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus) {
                            validationEnabled = false
                            runValidation()
                        }
                    }
        }

        // -1 marks "not set" for the resource and colour values, and each later step applies a
        // value only when it differs from -1.
        var labelRes = -1
        var showStrength = false
        var showLength = false
        var autofill = 0
        var labelTextColor = -1
        var labelTextAppearance = -1
        var errorTextColor = -1
        var errorTextAppearance = -1
        var strengthTextColor = -1
        var strengthTextAppearance = -1

        if (null != attrs) {
            val array = context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenPasswordInputLayout)
            try {
                labelRes = array
                        .getResourceId(ResourceIds.ZenbefenPasswordInputLayout_label, -1)

                showStrength = array.getBoolean(ResourceIds.ZenbefenPasswordInputLayout_showStrength, false)
                showLength = array.getBoolean(ResourceIds.ZenbefenPasswordInputLayout_showLength, false)

                autofill = array.getInteger(ResourceIds.ZenbefenPasswordInputLayout_autofill, 0)

                labelTextColor = array.getColor(ResourceIds.ZenbefenPasswordInputLayout_labelTextColor, -1)

                labelTextAppearance = array
                        .getResourceId(ResourceIds.ZenbefenPasswordInputLayout_labelTextAppearance, -1)

                errorTextColor = array.getColor(ResourceIds.ZenbefenPasswordInputLayout_errorTextColor, -1)

                errorTextAppearance = array
                        .getResourceId(ResourceIds.ZenbefenPasswordInputLayout_labelTextAppearance, -1)

                strengthTextColor = array.getColor(ResourceIds.ZenbefenPasswordInputLayout_strengthTextColor, -1)
                strengthTextAppearance = array
                        .getResourceId(ResourceIds.ZenbefenPasswordInputLayout_strengthTextAppearance, -1)
                emptyError = array.getString(ResourceIds.ZenbefenPasswordInputLayout_emptyError)
                invalidError = array.getString(ResourceIds.ZenbefenPasswordInputLayout_invalidError)
                // A field counts as required only when the attribute is explicitly true.
                setRequired(array.getBoolean(ResourceIds.ZenbefenPasswordInputLayout_required, false))
                // Set before the label is applied, so a hint given in XML wins over the hint built
                // from the label.
                binding!!.editPassword.hint =
                        array.getString(ResourceIds.ZenbefenPasswordInputLayout_hint)
                array.getString(ResourceIds.ZenbefenPasswordInputLayout_imeActionLabel)?.let {
                    binding!!.editPassword
                            .setImeActionLabel(it, array.getInteger(ResourceIds.ZenbefenPasswordInputLayout_imeActionId, 0))
                }
                // imeOptions is always assigned, and it becomes 0 when the attribute is absent.
                binding!!.editPassword
                        .imeOptions = array.getInteger(ResourceIds.ZenbefenPasswordInputLayout_imeOptions, 0)
                array.getColorStateList(ResourceIds.ZenbefenPasswordInputLayout_iconColor)?.let {
                    binding!!.editPassword.setIconColorStateList(it)
                }
                array.getString(ResourceIds.ZenbefenPasswordInputLayout_startIcon)?.let {
                    binding!!.editPassword.setStartIcon(it)
                }
                // Values of 0 or less, including the -1 default, are ignored. For example,
                // minLength="6" sets 6, while an absent attribute keeps 8.
                array.getInteger(ResourceIds.ZenbefenPasswordInputLayout_minLength, -1).takeIf { it > 0 }?.let {
                    setMinLength(it)
                }
            } finally {
                array.recycle()
            }
        }

        // The strength layout is appended below the input and starts at level 0. Its caption's
        // text appearance is applied before its colour so that an explicit colour overrides the
        // colour from the appearance.
        if (showStrength) {
            inflater.inflate(LayoutIds.password_strength_layout, this)
            ConstraintPanelBinding.bind(findViewById(ViewIds.password_strength_indicator))
                    .also {
                        strengthBinding = it
                        applyStrengthLevel(0)
                        if (-1 != strengthTextAppearance) {
                            TextViewCompat.setTextAppearance(it.title, strengthTextAppearance)
                        }
                        if (-1 != strengthTextColor) {
                            it.title.setTextColor(strengthTextColor)
                        }
                    }

            // The edit text reports a strength value, and applyStrengthLevel maps values 0 to 4
            // onto the bars; other values leave them unchanged.
            binding!!.editPassword
                    .addStrengthListener { strength -> applyStrengthLevel(strength) }
        }

        if (showLength) {
            inflater.inflate(LayoutIds.password_length_layout, this)
        }

        // The appearance comes before the colour here as well, so labelTextColor overrides any
        // colour inside labelTextAppearance.
        if (labelTextAppearance != -1) {
            TextViewCompat.setTextAppearance(binding!!.secondText, labelTextAppearance)
        }
        if (-1 != labelTextColor) {
            binding!!.secondText.setTextColor(labelTextColor)
        }

        if (errorTextAppearance != -1) {
            TextViewCompat.setTextAppearance(binding!!.firstText, errorTextAppearance)
        }
        if (-1 != errorTextColor) {
            binding!!.firstText.setTextColor(errorTextColor)
        }

        // Autofill value 1 hints an existing password, 2 hints a new password, and any other value
        // excludes the field from autofill on API 26 and above.
        when (autofill) {
            1 -> {
                ViewCompat.setAutofillHints(binding!!.editPassword, "password")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ViewCompat.setImportantForAutofill(
                            binding!!.editPassword,
                            View.IMPORTANT_FOR_AUTOFILL_YES
                    )
                }
            }
            2 -> {
                ViewCompat.setAutofillHints(binding!!.editPassword, "newPassword")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ViewCompat.setImportantForAutofill(
                            binding!!.editPassword,
                            View.IMPORTANT_FOR_AUTOFILL_YES
                    )
                }
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ViewCompat.setImportantForAutofill(
                            binding!!.editPassword,
                            View.IMPORTANT_FOR_AUTOFILL_NO
                    )
                }
            }
        }

        // With a label resource, the label is shown and also feeds the hint through the
        // hint_with_label format when no hint was set. Without one, the label view is removed from
        // layout, and the error messages then use their generic forms.
        if (labelRes != -1) {
            binding!!.secondText.setText(labelRes)
            if (binding!!.editPassword.hint.isNullOrEmpty()) {
                binding!!.editPassword.hint =
                        resources.getString(StringIds.hint_with_label, resources.getString(labelRes))
            }
            binding!!.secondText.visibility = View.VISIBLE
        } else {
            binding!!.secondText.visibility = View.GONE
        }
    }

    /**
     * Restoring only this view means children do not restore by their own ids, so several
     * instances sharing inner ids do not overwrite one another.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Saving only this view keeps the child edit text from saving its state under its id; its text
     * travels inside SavedState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override val editText: ZenbefenPasswordEditText
        get() = binding!!.editPassword

    /**
     * Returns an empty string when there is no binding or no text, so callers never see null.
     */
    fun getText(): String = binding?.editPassword?.text.let { it?.toString() ?: "" }

    /**
     * Checks in a fixed order and returns the first failure, or null. A required field whose
     * trimmed text is empty gets emptyError, or a message built from the lowercased label, or a
     * generic one. The validator only runs when the earlier checks pass.
     */
    override fun getValidationError(): String? {
        return if (isRequired() && getText().trim().isEmpty()) {
            emptyError ?: binding!!.let {
                resources.run {
                    if (!TextCaseUtils.isBlank(it.secondText.text.toString())) {
                        getString(
                                StringIds.error_field_empty_with_label,
                                it.secondText.text.toString().lowercase()
                        )
                    } else {
                        getString(StringIds.error_field_empty)
                    }
                }
            }
        } else if (minLength > 0 && getText().trim().isNotEmpty() && getText().trim().length < minLength) {
            // Only non-blank text is length-checked, so an empty optional field passes. For
            // example, with minLength 8, "  abc  " trims to length 3 and produces error_min_length
            // with 8.
            resources.getString(StringIds.error_min_length, minLength)
        } else {
            // With no validator set, this branch evaluates to null, meaning no error.
            validator?.let {
                if (!it.isValid(getText())) {
                    invalidError ?: binding!!.let {
                        resources.run {
                            if (!TextCaseUtils.isBlank(it.secondText.text.toString())) {
                                getString(
                                        StringIds.error_field_invalid_with_label,
                                        it.secondText.text.toString().lowercase()
                                )
                            } else {
                                getString(StringIds.error_field_invalid)
                            }
                        }
                    }
                } else {
                    null
                }
            }
        }
    }

    fun isRequired(): Boolean {
        return required
    }

    /**
     * Drops the watcher and any queued validation so that no delayed validation runs on a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding?.editPassword?.removeTextChangedListener(textWatcher)
        messageHandler?.removeMessages(MESSAGE_VALIDATION)
    }

    /**
     * Restores the same fields that onSaveInstanceState writes. Setting the text here goes through
     * the edit text, so any watchers attached at that moment will see the change.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            pendingText = state.pendingText
            binding?.editPassword?.setText(state.text)
            binding?.editPassword?.setHint(state.hint)
            binding?.secondText?.setText(state.label)
            setRequired(state.required)
            invalidError = state.invalidError
            emptyError = state.emptyError
            validationEnabled = state.validationEnabled
            validator = state.validator
            minLength = state.minLength
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Stores the visible text, hint and label read from the views, together with the configuration
     * fields.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).also {
            it.pendingText = pendingText?.toString()
            it.text = binding?.editPassword?.text?.toString()
            it.hint = binding?.editPassword?.hint?.toString()
            it.label = binding?.secondText?.text?.toString()
            it.invalidError = invalidError
            it.emptyError = emptyError
            it.required = isRequired()
            it.validationEnabled = validationEnabled
            it.validator = validator
            it.minLength = minLength
        }
    }

    /**
     * Removing the watcher before adding it keeps it from being registered twice when the view
     * becomes visible again. While hidden, the watcher is off and queued validation is cancelled.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (View.VISIBLE == visibility) {
            binding?.editPassword?.removeTextChangedListener(textWatcher)
            binding?.editPassword?.addTextChangedListener(textWatcher)
        } else {
            binding?.editPassword?.removeTextChangedListener(textWatcher)
            messageHandler?.removeMessages(MESSAGE_VALIDATION)
        }
    }

    /**
     * Hides the error and also clears validationEnabled, so later edits go back to debounced
     * validation.
     */
    fun dismissError() {
        validationEnabled = false
        clearError()
    }

    fun setEmptyError(l: String?) {
        this.emptyError = l
    }

    /**
     * A null or empty message clears the error. Either way validationEnabled becomes false, so
     * subsequent typing revalidates after the delay.
     */
    fun setError(m: String?) {
        validationEnabled = false
        if (m.isNullOrEmpty()) {
            clearError()
        } else {
            binding?.firstText?.setText(m)
            if (binding?.firstText?.visibility != View.VISIBLE) {
                binding?.firstText?.visibility = View.VISIBLE
            }
            binding?.editPassword?.setError(true)
        }
    }

    /**
     * Resource-id version of setError; it always shows the error line.
     */
    fun setError(n: Int) {
        validationEnabled = false
        binding?.firstText?.setText(n)
        if (binding?.firstText?.visibility != View.VISIBLE) {
            binding?.firstText?.visibility = View.VISIBLE
        }
        binding?.editPassword?.setError(true)
    }

    fun setInvalidError(l: String?) {
        this.invalidError = l
    }

    /**
     * A null or empty label hides the label view, which makes validation messages use their
     * generic, label-free strings.
     */
    fun setLabel(m: CharSequence?) {
        if (!m.isNullOrEmpty()) {
            binding?.secondText?.text = m
            if (binding?.secondText?.visibility != View.VISIBLE) {
                binding?.secondText?.visibility = View.VISIBLE
            }
        } else {
            if (binding?.secondText?.visibility != View.GONE) {
                binding?.secondText?.visibility = View.GONE
            }
        }
    }

    fun setLabel(n: Int) {
        binding?.secondText?.setText(n)
        if (binding?.secondText?.visibility != View.VISIBLE) {
            binding?.secondText?.visibility = View.VISIBLE
        }
    }

    /**
     * A value of 0 or less turns off the minimum-length check in getValidationError.
     */
    fun setMinLength(h: Int) {
        minLength = h
    }

    /**
     * The watcher is created once and reused. Passing null detaches and drops it, so a later
     * listener creates and adds a new one.
     */
    override fun setOnTextValidationChanged(listener: ((String?, String?) -> Unit)?) {
        this.textValidationListener = listener
        if (null == listener) {
            validationWatcher?.let {
                binding?.editPassword?.removeTextChangedListener(it)
            }
            validationWatcher = null
        } else if (null == validationWatcher) {
            binding?.editPassword?.also {
                validationWatcher =
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                            }

                            // Reads textValidationListener on every call, so replacing the
                            // listener takes effect without a new watcher. It passes the raw text
                            // and the current error but does not display that error.
                            override fun afterTextChanged(pwd: Editable) {
                                textValidationListener?.invoke(
                                        pwd.toString(),
                                        getValidationError()
                                )
                            }
                        }
                it.addTextChangedListener(validationWatcher)
            }
        }
    }

    fun setRequired(g: Boolean) {
        this.required = g
    }

    /**
     * The validation watcher is detached around setText, so a programmatic change does not notify
     * the external listener. The cursor is then moved to the end of any non-empty text.
     */
    override fun setText(text: CharSequence?) {
        pendingText = text
        validationWatcher?.let {
            binding?.editPassword?.removeTextChangedListener(it)
        }
        binding?.editPassword?.setText(text)
        if (!text.isNullOrEmpty()) {
            binding?.editPassword?.setSelection(text.length)
        }
        validationWatcher?.let {
            binding?.editPassword?.addTextChangedListener(it)
        }
        // Assigned after setText, so the internal watcher, if attached, ran with the previous flag
        // value. Empty text sets the flag to true, and non-empty text sets it to false.
        validationEnabled = text.isNullOrEmpty()
    }

    fun setValidator(m: Validator?) {
        this.validator = m
    }

    /**
     * Shows the error when there is one and clears it otherwise, returning the same message that
     * getValidationError produced.
     */
    override fun validate(): String? {
        return getValidationError()?.also { error ->
            setError(error)
        } ?: run {
            clearError()
            null
        }
    }

    /**
     * Hides the error line and turns off the edit text's error state, but leaves validationEnabled
     * unchanged.
     */
    private fun clearError() {
        if (binding?.firstText?.visibility != View.GONE) {
            binding?.firstText?.visibility = View.GONE
        }
        binding?.editPassword?.setError(false)
    }

    companion object {
        /**
         * The `what` code shared by the Handler callback and every removeMessages call; it must
         * stay the same in all of them.
         */
        private const val MESSAGE_VALIDATION: Int = 100

        /**
         * Debounce delay in milliseconds, as passed to sendEmptyMessageDelayed.
         */
        private const val VALIDATION_DELAY: Long = 700
    }
}
