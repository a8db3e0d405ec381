package cc.zenbefen.theme.input

import android.content.Context
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import cc.zenbefen.theme.input.phone.TextDrawable
import cc.zenbefen.theme.utils.PhoneNumberValidator
import app.ui.binding5.EditTextPairBinding
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.phone.format.PhoneNumberFormattingTextWatcher
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.StringIds
import app.util.DeviceUtils
import app.util.NumberParser
import app.util.TextCaseUtils as TextChecks
import java.util.Locale

class ZenbefenPhoneNumberInputLayout : ZenbefenPhoneNumberInputLayoutBase, ValidatedTextInput {
    private lateinit var binding: EditTextPairBinding
    lateinit var phoneNumberUtil: PhoneNumberUtil
    private lateinit var phoneNumberFormattingTextWatcher: PhoneNumberFormattingTextWatcher
    private var required: Boolean = false
    private var label: CharSequence? = null
    private var interacted: Boolean = false
    private var regionCode: String? = null
    private var callingCode: Int = 0
    private var emptyError: String? = null
    private var invalidError: String? = null
    private var hint: String? = null
    private var flagDrawable: TextDrawable? = null
    private var gestureDetector: GestureDetectorCompat? = null
    private var codeSelectionListener: CodeSelectionListener? = null
    private var validationWatcher: TextWatcher? = null
    private var textValidationListener: ((String?, String?) -> Unit)? = null
    private var labelVisible: Boolean = true

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        gestureDetector =
            GestureDetectorCompat(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true on down is needed so the detector keeps receiving the gesture
                    // and can report the single tap up.
                    override fun onDown(event: MotionEvent): Boolean {
                        return true
                    }

                    override fun onSingleTapUp(event: MotionEvent): Boolean {
                        if (codeSelectionListener == null) {
                            return true
                        }
                        // This builds three parallel arrays, one entry per supported region at the
                        // same index, in the set's iteration order. Names come from the English
                        // locale, whatever the device language.
                        val regionCodes: Set<String> = phoneNumberUtil
                                .supportedRegions
                        var countryCodes = arrayOf<String>()
                        var countryNames = arrayOf<String>()
                        var callingCodes = arrayOf<String>()

                        for (regionCode in regionCodes) {
                            countryCodes = countryCodes + regionCode

                            val displayCountry: String = Locale("en", regionCode)
                                .displayCountry
                            countryNames = countryNames + displayCountry
                            callingCodes = callingCodes + (
                                "+" + phoneNumberUtil.getCountryCodeForRegion(regionCode)
                            )
                        }
                        // The listener receives the lists only. Applying a choice, through
                        // setRegionCode, is left to the caller.
                        codeSelectionListener!!.onCodesSelected(countryCodes, countryNames, callingCodes)
                        return true
                    }
                })
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutIds.phone_number_input_layout, this, true)

        binding = EditTextPairBinding.bind(this)

        // The device locale's country may be empty or unknown. In that case libphonenumber returns
        // calling code 0, and the formatter is still built for that region.
        regionCode = Locale.getDefault().country
        callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
        binding.label.setText(StringIds.phone_number_label)
        binding.editText.setInputType(InputType.TYPE_CLASS_PHONE)
        val formatter: AsYouTypeFormatter = phoneNumberUtil
                .getAsYouTypeFormatter(regionCode)
        // The formatting watcher is added before textWatcher, so the flag logic runs after
        // formatting has run in each afterTextChanged pass.
        phoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher(phoneNumberUtil, formatter)
        binding.editText.addTextChangedListener(phoneNumberFormattingTextWatcher)
        binding.editText.addTextChangedListener(textWatcher)

        val textSizeInPixels = DeviceUtils.dpToPixels(16f, context)
        val emojiDrawable = TextDrawable(textSizeInPixels, Color.DKGRAY)
        emojiDrawable.text = "🌍" // Set default emoji
        // Explicit bounds are required because relative compound drawables are drawn with their
        // existing bounds. The width is also used by onInterceptTouchEvent.
        emojiDrawable.setBounds(
            0, 0,
            DeviceUtils.dpToPixelsInt(18f, context),
            DeviceUtils.dpToPixelsInt(16f, context)
        )
        this.flagDrawable = emojiDrawable
        binding.editText.setCompoundDrawablesRelative(flagDrawable, null, null, null)

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenPhoneNumberInputLayout)
            // -1 is the "attribute not set" sentinel. Each styling step below is applied only when
            // its value differs from it.
            var labelTextAppearance = -1
            var labelTextColor = -1
            var requiredStringId = -1
            var hintColor = -1
            var errorTextAppearance = -1
            try {
                labelTextAppearance = ta.getResourceId(ResourceIds.ZenbefenPhoneNumberInputLayout_label, -1)
                labelTextColor = ta.getColor(ResourceIds.ZenbefenPhoneNumberInputLayout_labelTextColor, -1)
                requiredStringId = ta.getResourceId(ResourceIds.ZenbefenPhoneNumberInputLayout_labelTextAppearance, -1)
                hintColor = ta.getColor(ResourceIds.ZenbefenPhoneNumberInputLayout_errorTextColor, -1)
                errorTextAppearance = ta.getResourceId(ResourceIds.ZenbefenPhoneNumberInputLayout_errorTextAppearance, -1)
                emptyError = ta.getString(ResourceIds.ZenbefenPhoneNumberInputLayout_emptyError)
                invalidError = ta.getString(ResourceIds.ZenbefenPhoneNumberInputLayout_invalidError)
                setRequired(ta.getBoolean(ResourceIds.ZenbefenPhoneNumberInputLayout_required, false))
                hint = ta.getString(ResourceIds.ZenbefenPhoneNumberInputLayout_android_hint)
                binding.editText.hint = hint
                val imeActionLabel = ta.getString(ResourceIds.ZenbefenPhoneNumberInputLayout_android_imeActionLabel)
                if (imeActionLabel != null) {
                    binding.editText.setImeActionLabel(
                        imeActionLabel,
                        ta.getInteger(ResourceIds.ZenbefenPhoneNumberInputLayout_android_imeActionId, 0)
                    )
                }
                binding.editText.imeOptions = ta.getInteger(ResourceIds.ZenbefenPhoneNumberInputLayout_android_imeOptions, 0)
            } finally {
                // The typed array is recycled in finally, so it is released even if reading an
                // attribute throws. Values used after this point are copied into locals first.
                ta.recycle()
            }
            if (requiredStringId != -1) {
                TextViewCompat.setTextAppearance(binding.label, requiredStringId)
            }
            if (labelTextColor != -1) {
                binding.label.setTextColor(labelTextColor)
            }

            if (errorTextAppearance != -1) {
                TextViewCompat.setTextAppearance(binding.error, errorTextAppearance)
            }
            if (hintColor != -1) {
                binding.error.setTextColor(hintColor)
            }

            if (labelTextAppearance != -1) {
                label = context.getString(labelTextAppearance)
            }
        }

        // A default invalid message is always set here, so validationError normally returns
        // invalidError rather than building one from the label.
        if (TextUtils.isEmpty(invalidError)) {
            invalidError = context.getString(StringIds.error_invalid_phone_number)
        }
        ViewCompat.setAutofillHints(binding.editText, "phone")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewCompat.setImportantForAutofill(binding.editText, View.IMPORTANT_FOR_AUTOFILL_YES)
        }

        updateLabelVisibility()
    }

    private fun updateLabelVisibility() {
        // Check if the label is null or empty
        if (label.isNullOrEmpty()) {
            // If the label is null or empty, hide the label
            if (binding.label.getVisibility() != View.GONE) {
                binding.label.visibility = View.GONE
            }
        } else {
            // Update the label text based on the interacted state and required state
            var label = label
            // The optional suffix appears only after enableRequiredError has marked the field as
            // interacted, and never on required fields. It is built from the stored label.
            if (interacted && !isRequired) {
                label =
                    resources.getString(StringIds.label_optional_format, this.label)
            }
            binding.label.setText(label)

            // Set the hint for the edit text field if the hint is empty
            if (TextUtils.isEmpty(hint)) {
                // The hint is generated only when no explicit hint was given. It uses the stored
                // label, never the suffixed one.
                binding.editText.hint =
                    resources.getString(StringIds.hint_enter_format, this.label)
            }

            // Update the label visibility based on the labelVisible flag
            if (labelVisible) {
                if (binding.label.getVisibility() != View.VISIBLE) {
                    binding.label.visibility = View.VISIBLE
                }
            } else {
                if (binding.label.getVisibility() != View.GONE) {
                    binding.label.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only this view's own state is restored. The child EditText is not thawed by id, because its
     * text comes back through SavedState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Children are not frozen separately, so several instances in one hierarchy cannot clash over
     * the inner EditText's id. SavedState carries the text instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override val editText: EditText
        get() = binding.editText

    fun getRegionCode(): String? {
        return regionCode
    }

    /**
     * All non-digits are stripped and a "+" is prepended. For example, "+1 555-0100" becomes
     * "+15550100". Empty text stays empty, and non-empty text with no digits becomes "+".
     */
    val text: String
        get() {
            val text = binding.editText.text.toString()
            if (text.length > 0) {
                // Keep only the digits, prefixed with a plus sign
                return ("+" + Regex("\\D").replace(text, "")).trim()
            }
            return text.trim()
        }

    override fun getValidationError(): String? = validationError

    val validationError: String?
        @JvmName("validationErrorText") get() {
            val text = this.text.trim()

            // Check if the field is required and empty
            if (isRequired) {
                if (text.length == 0) {
                    // Check if the emptyError is already defined
                    if (emptyError != null) {
                        return emptyError
                    } else {
                        // Compute the empty error message based on the label text
                        var label = binding.label.text.toString()

                        // Without a label, use a predefined message
                        if (TextChecks.isBlank(label)) {
                            return resources.getString(StringIds.error_required_field)
                        } else {
                            // Use the label along with the predefined message format
                            label = label.lowercase(Locale.ROOT)
                            // The current label, lowercased with the root locale, fills the
                            // format. When a field is optional and has been interacted with, that
                            // label may already include the optional suffix.
                            return resources.getString(StringIds.error_required_field_format, label)
                        }
                    }
                }
            }

            // Check if the phone number is invalid
            if ((text.length > 0) && PhoneNumberValidator.isInvalidPhoneNumber(text)) {
                // Check if the invalidError is already defined
                if (invalidError != null) {
                    return invalidError
                } else {
                    // Compute the invalid error message based on the label text
                    var label = binding.label.text.toString()

                    // Without a label, use a predefined message
                    if (TextChecks.isBlank(label)) {
                        return resources.getString(StringIds.error_invalid_phone_number)
                    } else {
                        // Use the label along with the predefined message format
                        label = label.lowercase(Locale.ROOT)
                        return resources.getString(StringIds.error_invalid_field_format, label)
                    }
                }
            }

            // No error
            return null
        }

    /**
     * A layout is requested only when the visibility actually changes, and never during a layout
     * pass.
     */
    fun clearError() {
        if (binding.error.getVisibility() != View.GONE) {
            binding.error.visibility = View.GONE

            // Force a layout pass to ensure the view is gone and the layout is updated
            if (!this.isInLayout) {
                requestLayout()
            }
        }
        // The EditText's error state is reset even when the message was already hidden.
        binding.editText.setError(false)
    }

    val isRequired: Boolean
        /**
         * Returns true if the phone number is required; false otherwise.
         *
         * @return true if the phone number is required; false otherwise.
         */
        get() = required

    fun enableRequiredError() {
        interacted = true
        updateLabelVisibility()
    }

    /**
     * The formatting watcher is released on detach and added again when the view is reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.editText.removeTextChangedListener(phoneNumberFormattingTextWatcher)
        binding.editText.removeTextChangedListener(textWatcher)
        binding.editText.addTextChangedListener(phoneNumberFormattingTextWatcher)
        binding.editText.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.editText.removeTextChangedListener(phoneNumberFormattingTextWatcher)
    }

    /**
     * Touches are taken from the children only when a listener exists and the touch falls on the
     * EditText's row, left of the flag's width plus the start and drawable padding. Those taps
     * then reach onTouchEvent and the gesture detector.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (codeSelectionListener != null && ev.y >= binding.editText.top && ev.y < binding.editText.bottom &&
            ev.x > binding.editText.left && (ev.x < binding.editText.paddingStart + flagDrawable!!.bounds.width()+binding.editText.getCompoundDrawablePadding())
        ) {
            return true
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Setting the text fires the attached watchers, which refresh the flag and stored
            // region from the restored number.
            binding.editText.setText(state.text)
            binding.editText.hint = state.hint
            hint = state.placeholder

            label = state.label
            setRequired(state.required)
            interacted = state.interacted
            invalidError = state.invalidError
            emptyError = state.emptyError
            // The label is refreshed last, after the required and interacted flags it depends on
            // have been restored.
            updateLabelVisibility()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        // The displayed, formatted text is saved, not the digits-only text property.
        savedState.text = binding.editText.text?.toString()
        savedState.hint=binding.editText.hint?.toString()
        savedState.placeholder=hint
        savedState.label= label?.toString()
        savedState.interacted=interacted
        savedState.invalidError=invalidError
        savedState.emptyError=emptyError
        savedState.required=isRequired
        return savedState
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // onDown returns true, so this view consumes every touch that reaches it.
        return gestureDetector!!.onTouchEvent(event)
    }

    /**
     * Sets the message to display when the phone number input is required and the field is empty
     * when attempting to validate the field.
     *
     * @param errorMessage The message when there is a validation error
     */
    fun setEmptyError(errorMessage: String?) {
        emptyError = errorMessage
    }

    override fun setEnabled(enabled: Boolean) {
        // The inner EditText is toggled too, so input follows the container's enabled state.
        super.setEnabled(enabled)
        binding.editText.isEnabled=enabled
    }

    /**
     * Sets the error message to display when there is a validation error.
     *
     * @param error The error message to display when there is a validation error.
     */
    fun setError(error: String?) {
        // Both null and empty messages clear the error instead of showing a blank line.
        if (TextUtils.isEmpty(error)) {
            // if error is not set, clear current error if set
            clearError()
        } else {
            binding.error.text = error
            if (binding.error.getVisibility() != View.VISIBLE) {
                binding.error.visibility = View.VISIBLE

                // Force a layout pass to ensure the view becomes visible and the layout is updated
                if (!this.isInLayout) {
                    requestLayout()
                }
            }
            binding.editText.setError(true)
        }
    }

    /**
     * Sets the message to use for the label.
     *
     * @param label The message to use for the label.
     */
    fun setLabel(label: CharSequence?) {
        this.label = label
        updateLabelVisibility()
    }

    /**
     * Sets visibility for the label of the view.
     *
     * @param visible If true the label is visible, otherwise it's hidden.
     */
    fun setLabelVisibility(visible: Boolean) {
        labelVisible = visible
        updateLabelVisibility()
    }

    /**
     * Sets the listener to be called when the user taps the country code area.
     *
     * @param codeSelectionListener The listener to be called
     */
    fun setOnPhoneNumberCodeClickListener(codeSelectionListener: CodeSelectionListener?) {
        this.codeSelectionListener = codeSelectionListener
    }

    /**
     * Sets the callback to be called with the text and its validation error whenever the text
     * in the [EditText] changes.
     *
     * @param listener The callback to be called whenever the text in the [EditText] changes.
     */
    override fun setOnTextValidationChanged(listener: ((String?, String?) -> Unit)?) {
        // A single watcher object is created and reused. A null listener detaches and drops it, so
        // a later listener creates and adds a new one.
        this.textValidationListener = listener
        if (listener == null) {
            if (validationWatcher != null) {
                binding.editText.removeTextChangedListener(validationWatcher)
                validationWatcher = null
            }
        } else if (validationWatcher == null) {
            // Add a listener that calls the callback when the text changes.
            validationWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // No-op
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // No-op
                }

                override fun afterTextChanged(editable: Editable) {
                    // The raw editable text is passed to the listener, but the error is computed
                    // from the normalized text property.
                    textValidationListener?.invoke(editable.toString(), validationError)
                }
            }
            binding.editText.addTextChangedListener(validationWatcher)
        }
    }

    /**
     * Sets the region code for this view to use.
     *
     * Calling this method replaces the text of the [EditText] with the calling code of the region.
     *
     * @param regionCode The region code to use for the [EditText].
     */
    fun setRegionCode(regionCode: String) {
        // Setting the text to "+<code>" runs the flag update in setText, which can replace
        // regionCode with the main region for that calling code, so the chosen region is kept.
        this.regionCode = regionCode
        this.callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
        setText("+" + this.callingCode)
        this.regionCode = regionCode
        if (this.callingCode != 0) {
            flagDrawable!!.text = getFlagEmoji(regionCode)
        }
        // The error is cleared only if it is showing, since choosing a region is treated as a
        // fresh start.
        if (binding.error.getVisibility() == View.VISIBLE) {
            clearError()
        }
    }

    /**
     * Set whether the phone number is required.
     *
     * @param required True if the phone number is required; false otherwise. Default is false.
     */
    fun setRequired(required: Boolean) {
        this.required = required

        updateLabelVisibility()
    }

    /**
     * Both watchers are detached while the text is replaced, so a programmatic set fires neither
     * the flag logic nor the validation callback. The flag is then recomputed below. The watchers
     * are re-added in their original order.
     */
    override fun setText(text: CharSequence?) {
        if (validationWatcher != null) {
            binding.editText.removeTextChangedListener(validationWatcher)
        }
        binding.editText.removeTextChangedListener(textWatcher)

        binding.editText.setText(text)

        binding.editText.addTextChangedListener(textWatcher)
        if (validationWatcher != null) {
            binding.editText.addTextChangedListener(validationWatcher)
        }

        // Null text resets only the flag. regionCode and callingCode keep their previous values.
        if (text == null) {
            flagDrawable!!.text = "🌍"
        } else {
            var code = -1
            var region: String
            val currentText = binding.editText.text.toString()
            val codeDelim = currentText.indexOf(' ')

            // The calling code is parsed the same way as in textWatcher. Here it is read from the
            // EditText's current text, not from the argument.
            if (codeDelim > 1) {
                // The calling code sits between the "+" and the first space
                code = NumberParser.parseIntOrDefault(currentText.substring( 1,codeDelim), -1)
            } else if (currentText.length > 1) {
                // Everything after the "+" is the calling code
                code = NumberParser.parseIntOrDefault(currentText.substring(1), -1)
            }

            if (code == -1) {
                flagDrawable!!.text = "🌍"
            } else {
                region = phoneNumberUtil.getRegionCodeForCountryCode(code)
                // In libphonenumber, "ZZ" marks an unknown calling code and "001" a non-geographic
                // one. Neither has a flag, so the globe stays and regionCode and callingCode are
                // left unchanged.
                if ("ZZ" == region) {
                    flagDrawable!!.text = "🌍"
                } else if ("001" == region) {
                    flagDrawable!!.text = "🌍"
                }else{
                    // The region libphonenumber reports for the code replaces the stored one. For
                    // shared codes such as 1, that is the code's main region, not necessarily the
                    // one passed to setRegionCode.
                    regionCode = region
                    callingCode = code

                    flagDrawable!!.text = getFlagEmoji(region)
                }
            }

        }
    }

    override fun validate(): String? {
        val errorMessage: String? = validationError

        // Showing or clearing the error always matches what is returned, so callers can rely on
        // the view state after validate.
        if (errorMessage != null) {
            setError(errorMessage)
        } else {
            clearError()
        }

        return errorMessage
    }
    /**
     * Sets the message to use for the label by using a string resource with the specified ID.
     *
     * @param resId The resource ID of the string resource to use for the label.
     */
    fun setLabel(resId: Int) {
        label = resources.getString(resId)
        updateLabelVisibility()
    }

    /**
     * Sets the error message by using a string resource with the specified
     * ID to display when there is a validation error.
     *
     * @param resId The resource id of the string resource to use as the error message when there is a
     * validation error.
     */
    fun setError(resId: Int) {
        binding.error.setText(resId)
        // Same visibility and layout handling as the String overload, but an empty resource string
        // is still shown.
        if (binding.error.getVisibility() != View.VISIBLE) {
            binding.error.visibility = View.VISIBLE

            // Force a layout pass to ensure the view becomes visible and the layout is updated
            if (!this.isInLayout) {
                requestLayout()
            }
        }
        binding.editText.setError(true)
    }

    companion object {
        // Maps each letter of the two-letter region code to a regional indicator symbol
        private fun getFlagEmoji(regionCode: String): String {
            val flagOffset = 0x1F1E6
            val asciiOffset = 0x41
            val firstLetter = Character.codePointAt(regionCode, 0) - asciiOffset + flagOffset
            val secondLetter = Character.codePointAt(regionCode, 1) - asciiOffset + flagOffset
            return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
        }
    }

    /**
     * Listener interface for when the user taps the country code area.
     */
    interface CodeSelectionListener {

        /**
         * Called when the user taps the country code area.
         *
         * @param countryCodes  the iso country codes for display.
         * @param countryNames  the country names for display.
         * @param callingCodes  the country calling codes for display.
         */
        fun onCodesSelected(
            countryCodes: Array<String>,
            countryNames: Array<String>,
            callingCodes: Array<String>
        )
    }

    /**
     * A custom Parcelable implementation to persist the text and label for a
     * [ZenbefenPhoneNumberInputLayout].
     */
    class SavedState : BaseSavedState {
        var text: String? = null
        var label: String? = null
        var hint: String? = null
        var placeholder: String? = null
        var emptyError: String? = null
        var invalidError: String? = null
        var required: Boolean = false
        var interacted: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        private constructor(inParcel: Parcel) : super(inParcel) {
            // Fields are read in exactly the order writeToParcel writes them. Adding, removing or
            // reordering one field means changing both methods together.
            text = inParcel.readString()
            label = inParcel.readString()
            hint = inParcel.readString()
            placeholder = inParcel.readString()
            emptyError = inParcel.readString()
            invalidError = inParcel.readString()
            // Byte 0 means true here, matching writeToParcel. Both sides must keep the same
            // inverted encoding, or required and interacted flip on every restore.
            required = inParcel.readByte().toInt() == 0
            interacted = inParcel.readByte().toInt() == 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // This write order is the parcel format that the Parcel constructor reads back. Keep
            // the two in step.
            dest.writeString(text)
            dest.writeString(label)
            dest.writeString(hint)
            dest.writeString(placeholder)
            dest.writeString(emptyError)
            dest.writeString(invalidError)
            // True is written as 0 and false as 1, mirroring the reads in the Parcel constructor.
            dest.writeByte(if (required) 0.toByte() else 1.toByte())
            dest.writeByte(if (interacted) 0.toByte() else 1.toByte())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(inParcel: Parcel, loader: ClassLoader): SavedState {
                        return SavedState(inParcel)
                    }

                    override fun createFromParcel(inParcel: Parcel): SavedState {
                        return createFromParcel(inParcel, ZenbefenPhoneNumberInputLayout::class.java.classLoader!!)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable) {
            val str = s.toString()
            var code = -1
            var codeString=""
            var region: String
            val codeDelim = str.indexOf(' ')

            // This assumes the text starts with "+". The first character is always dropped. Given
            // "+44 20", the code is "44". With no space, "+44" also yields 44, while a lone "+"
            // leaves the code at -1.
            if (codeDelim > 1) {
                // The calling code sits between the "+" and the first space
                codeString = str.substring( 1,codeDelim)
                code = NumberParser.parseIntOrDefault(codeString, -1)
            } else if (str.length > 1) {
                // Everything after the "+" is the calling code
                codeString = str.substring(1)
                code = NumberParser.parseIntOrDefault(codeString, -1)
            }

            if (code == -1) {
                // Calling code was not found, set default emoji
                flagDrawable!!.text = "🌍"
                return
            }

            // When the typed code equals the stored one and a flag is shown, it is already right. For example,
            // going from "+1 5" to "+1 55" keeps code 1, so nothing is looked up again and any
            // error stays visible.
            if (codeString == callingCode.toString() && flagDrawable!!.text != "🌍") {
                // Same code - no change
                return
            }

            region = phoneNumberUtil.getRegionCodeForCountryCode(code)
            // "ZZ" (unknown) and "001" (non-geographic) have no flag, so the globe is shown and
            // the stored region stays as it was.
            if ("ZZ" == region) {
                flagDrawable!!.text = "🌍"
            }else  if ("001" == region) {
                flagDrawable!!.text = "🌍"
            } else {
                regionCode = region
                callingCode = code
                flagDrawable!!.text = getFlagEmoji(region)
                // Switching to a recognized region clears a visible error, but does not
                // re-validate.
                if (binding.error.getVisibility() == View.VISIBLE) {
                    clearError()
                }
            }

        }
    }
}
