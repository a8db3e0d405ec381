/*
 * Vertical layout holding a label, a single-line text field the user cannot type into, and an
 * error line, all reached through a view binding. Styled attributes read at construction set the
 * label, colors, text appearances, hint, icons, the required flag and the empty-field error.
 * updateLabel rebuilds the label text and the derived hint whenever the label, the required flag
 * or label visibility changes. getValidationError reports an empty required field, validate also
 * shows that result, and an optional text watcher passes the text and error to a listener after
 * each change. Instance state is kept in its own SavedState rather than in the child views.
 */
package cc.zenbefen.theme.input

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.ui.binding5.EditTextPairBinding
import app.resources5.LayoutIds
import app.resources5.StringIds
import res.StyleableIds

@Suppress("UNUSED")
class ZenbefenPickerLayout : LinearLayout, ValidatedTextInput {
    /**
     * Assigned in initView, which both constructors call before anything else uses it.
     */
    private lateinit var binding: EditTextPairBinding

    /**
     * A null or empty label hides the label view. The label also feeds the derived hint and the
     * empty-field error message.
     */
    private var label: CharSequence? = null
    /**
     * Hint taken from the attributes. When it is empty, updateLabel builds the hint from the label
     * instead.
     */
    private var hintText: String? = null

    /**
     * Kept apart from the watcher, so the single watcher always calls whatever listener is set
     * now.
     */
    private var textValidationListener: ((String?, String?) -> Unit)? = null
    private var textWatcher: TextWatcher? = null

    /**
     * Changed through setRequired, so that the label is redrawn.
     */
    private var required: Boolean = false
    private var emptyError: String? = null

    /**
     * Stays true only when there are no attrs, because the attribute read in initView defaults to
     * false.
     */
    private var showOptional: Boolean = true
    private var labelVisible: Boolean = true

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet?,
    ) {
        this.orientation = VERTICAL
        LayoutInflater.from(context).inflate(LayoutIds.picker_layout, this, true)
        binding = EditTextPairBinding.bind(this)
        // With TYPE_NULL and no focus on touch, no keyboard opens. A tap becomes a click, which
        // setOnClickListener also forwards to this field.
        binding.editText.run {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            inputType = InputType.TYPE_NULL
            isFocusableInTouchMode = false
        }

        // -1 marks an attribute that was not given. Each value below is applied only when it
        // differs from -1.
        var properColor = -1
        var properAppearance = -1
        var typedColor = -1
        var typedAppearance = -1
        var labelRes = -1

        var showClearIcon = true

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.ZenbefenPickerLayout)
            try {
                labelRes = a.getResourceId(StyleableIds.ZenbefenPickerLayout_label, -1)
                properColor = a.getColor(StyleableIds.ZenbefenPickerLayout_proper_text_color, -1)
                properAppearance = a.getResourceId(StyleableIds.ZenbefenPickerLayout_proper_text_appearance, -1)
                typedColor = a.getColor(StyleableIds.ZenbefenPickerLayout_typed_text_color, -1)
                typedAppearance = a.getResourceId(StyleableIds.ZenbefenPickerLayout_typed_text_appearance, -1)
                emptyError = a.getString(StyleableIds.ZenbefenPickerLayout_empty_error)
                // setRequired already runs updateLabel here. At that point label is still null, so
                // this call only hides the label view. The last updateLabel call in initView
                // applies the real label.
                setRequired(a.getBoolean(StyleableIds.ZenbefenPickerLayout_required, false))
                showOptional = a.getBoolean(StyleableIds.ZenbefenPickerLayout_show_optional, false)
                showClearIcon = !a.getBoolean(StyleableIds.ZenbefenPickerLayout_hide_clear, false)
                hintText = a.getString(StyleableIds.ZenbefenPickerLayout_hint)
                // May be null. updateLabel then replaces it with the hint built from the label, if
                // a label is set.
                binding.editText.hint = hintText
                val colorList = a.getColorStateList(StyleableIds.ZenbefenPickerLayout_icon_color)
                if (colorList != null) {
                    binding.editText.setIconColorStateList(colorList)
                }
                val startIcon = a.getString(StyleableIds.ZenbefenPickerLayout_start_icon)
                if (startIcon != null) {
                    binding.editText.setStartIcon(startIcon)
                }
            } finally {
                // Runs in finally so the TypedArray is recycled even if a lookup throws.
                a.recycle()
            }

            //initialize textappearances
            if (properAppearance != -1) {
                TextViewCompat.setTextAppearance(binding.label, properAppearance)
            }

            if (properColor != -1) {
                binding.label.setTextColor(properColor)
            }

            // The text appearance and color named "typed" are applied to the error view, not to
            // the text field.
            if (typedAppearance != -1) {
                TextViewCompat.setTextAppearance(binding.error, typedAppearance)

            }

            if (typedColor != -1) {
                binding.error.setTextColor(typedColor)
            }

            if (labelRes != -1) {
                label = context.getString(labelRes)
            }
        }

        // The clear icon is shown unless hide_clear is true, and also when there are no attrs at
        // all.
        if (showClearIcon) {
            binding.editText.setEndIcon(context.getString(StringIds.picker_end_icon))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewCompat.setImportantForAutofill(binding.editText, View.IMPORTANT_FOR_AUTOFILL_NO)
        }

        // Runs after label, required and showOptional are all known.
        updateLabel()
    }

    /**
     * Example: label "Phone", showOptional true, not required, no hintText. The label view shows
     * label_optional_format filled with "Phone", and the hint becomes picker_hint_format filled
     * with "Phone". An empty label only hides the label view and leaves the hint as it is.
     */
    private fun updateLabel() {
        if (label.isNullOrEmpty()) {
            if (binding.label.visibility != View.GONE) {
                binding.label.visibility = View.GONE
            }
        } else {
            var labelCopy: CharSequence = label!!
            if (showOptional && !isRequired()) {
                labelCopy = resources.getString(StringIds.label_optional_format, label)
            }
            if (TextUtils.isEmpty(hintText)) {
                // The hint is built from the plain label, not from the copy with the optional
                // marker.
                binding.editText.hint = resources.getString(StringIds.picker_hint_format, label)
            }

            binding.label.text = labelCopy
            if (labelVisible) {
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
     * Hides the error line and turns off the text field's boolean error state.
     */
    fun clearError() {
        if (binding.error.visibility != View.GONE) {
            binding.error.visibility = View.GONE
        }

        binding.editText.setError(false)
    }

    fun isRequired(): Boolean {
        return required
    }

    /**
     * The child views' own state is neither restored nor saved. The text and hint come back
     * through SavedState instead.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override val editText: EditText
        get() = binding.editText

    /**
     * Returns null when the field's text is null.
     */
    fun getText(): String? {
        return binding.editText.text?.toString()
    }

    /**
     * Only a required field with empty text gives an error. A custom emptyError wins. Otherwise,
     * with label "Due Date" the message is error_field_empty_format filled with "due date", and
     * with no label it is error_field_empty.
     */
    override fun getValidationError(): String? {
        if (isRequired()) {
            val text = binding.editText.text
            if (text.isNullOrEmpty()) {
                return emptyError ?: if (TextUtils.isEmpty(label)) {
                    resources.getString(StringIds.error_field_empty)
                } else {
                    resources.getString(StringIds.error_field_empty_format, label.toString().lowercase())
                }
            }
        }
        return null
    }

    /**
     * showOptional is set after setRequired has already run updateLabel, so the final updateLabel
     * is needed to apply it. If hintText is empty, that call also builds the restored hint again
     * from the label.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // This goes straight to the EditText, without the watcher removal that setText does,
            // so a registered validation watcher sees this change.
            binding.editText.setText(state.getText())
            binding.editText.hint = state.getHint()
            hintText = state.getHintText()
            label = state.getLabel()
            setRequired(state.isRequired())
            emptyError = state.getEmptyError()
            showOptional = state.isShowOptional()
            updateLabel()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Stores text, hint, label, hintText, emptyError, required and showOptional. The read order in
     * SavedState must match the write order.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.setText(binding.editText.text?.toString())
        ss.setHint(binding.editText.hint?.toString())
        ss.setHintText(hintText)
        ss.setLabel(label?.toString())
        ss.setEmptyError(emptyError)
        ss.setRequired(isRequired())
        ss.setShowOptional(showOptional)
        return ss
    }

    fun setEmptyError(error: String?) {
        emptyError = error
    }

    /**
     * Passes the enabled state to the text field, which is what receives taps.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.editText.isEnabled = enabled
    }

    /**
     * Always shows the given message, unlike the String overload, which clears the error when its
     * text is empty.
     */
    fun setError(@StringRes errorText: Int) {
        binding.error.setText(errorText)
        if (binding.error.visibility != View.VISIBLE) {
            binding.error.visibility = View.VISIBLE
        }

        binding.editText.setError(true)
    }

    /**
     * A null or empty error clears the error line. This is how validate hides an error once the
     * field is valid.
     */
    fun setError(error: String?) {
        if (TextUtils.isEmpty(error)) {
            clearError()
        } else {
            binding.error.text = error
            if (binding.error.visibility != View.VISIBLE) {
                binding.error.visibility = View.VISIBLE
            }

            binding.editText.setError(true)
        }
    }

    fun setLabel(@StringRes stringId: Int) {
        label = resources.getString(stringId)
        updateLabel()
    }

    fun setLabel(label: CharSequence?) {
        this.label = label
        updateLabel()
    }

    /**
     * Hiding the label keeps its text, so showing it again needs no new label.
     */
    fun setLabelVisibility(visible: Boolean) {
        this.labelVisible = visible
        updateLabel()
    }

    /**
     * The text field is focusable and receives the taps itself, so the listener is set on both
     * this layout and the field.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        binding.editText.setOnClickListener(listener)
    }

    /**
     * One watcher is created lazily and reused. Clearing the listener removes it and drops the
     * instance, so a later non-null listener creates and adds a new one.
     */
    override fun setOnTextValidationChanged(listener: ((String?, String?) -> Unit)?) {
        this.textValidationListener = listener
        if (listener == null) {
            if (textWatcher != null) {
                binding.editText.removeTextChangedListener(textWatcher)
                textWatcher = null
            }
        } else {
            if (textWatcher == null) {
                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // The error is computed when the change happens. It is null unless the
                        // field is required and now empty.
                        textValidationListener?.invoke(s.toString(), getValidationError())
                    }
                }
                textWatcher?.let {
                    binding.editText.addTextChangedListener(it)
                }
            }
        }
    }

    fun setRequired(required: Boolean) {
        this.required = required
        updateLabel()
    }

    /**
     * Detaching the watcher means text set from code never reaches the validation listener. The
     * watcher is added back afterwards.
     */
    override fun setText(text: CharSequence?) {
        if (textWatcher != null) {
            binding.editText.removeTextChangedListener(textWatcher)
        }

        binding.editText.setText(text)
        if (textWatcher != null) {
            binding.editText.addTextChangedListener(textWatcher)
        }
    }

    /**
     * Computes the error, shows it or clears it through setError, then returns it.
     */
    override fun validate(): String? {
        val validationError = getValidationError()
        setError(validationError)
        return validationError
    }

    /**
     * Mirrors the layout's persisted fields. The constructor that takes a Parcel must read them in
     * the same order that writeToParcel writes them.
     */
    class SavedState : BaseSavedState {
        private var text: String? = null
        private var label: String? = null
        private var hint: String? = null
        private var hintText: String? = null
        private var emptyError: String? = null
        private var required: Boolean = false
        private var showOptional: Boolean = false

        internal constructor(superState: Parcelable?) : super(superState)

        @Suppress("DEPRECATION")
        private constructor(parcel: Parcel) : super(parcel) {
            this.text = parcel.readString()
            this.label = parcel.readString()
            this.hint = parcel.readString()
            this.hintText = parcel.readString()
            this.emptyError = parcel.readString()
            // The booleans are stored inverted. Example: required true is written as 0, and
            // reading 0 == 0 gives true again.
            this.required = parcel.readByte().toInt() == 0
            this.showOptional = parcel.readByte().toInt() == 0
        }

        fun getHintText(): String? {
            return hintText
        }

        fun getEmptyError(): String? {
            return emptyError
        }

        fun getHint(): String? {
            return hint
        }

        fun getLabel(): String? {
            return label
        }

        fun isRequired(): Boolean {
            return required
        }

        fun isShowOptional(): Boolean {
            return showOptional
        }

        fun getText(): String? {
            return text
        }

        fun setHintText(hintText: String?) {
            this.hintText = hintText
        }

        fun setEmptyError(emptyError: String?) {
            this.emptyError = emptyError
        }

        fun setHint(hint: String?) {
            this.hint = hint
        }

        fun setLabel(label: String?) {
            this.label = label
        }

        fun setRequired(required: Boolean) {
            this.required = required
        }

        fun setShowOptional(showOptional: Boolean) {
            this.showOptional = showOptional
        }

        fun setText(text: String?) {
            this.text = text
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeString(label)
            out.writeString(hint)
            out.writeString(hintText)
            out.writeString(emptyError)
            // Writes 1 for false and 0 for true, matching the inverted read in the Parcel
            // constructor.
            out.writeByte((if (!required) 1 else 0).toByte())
            out.writeByte((if (!showOptional) 1 else 0).toByte())
        }

        companion object {
            @JvmField
            @Suppress("DEPRECATION")
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    // The one-argument form delegates with this class's own class loader.
                    return createFromParcel(source, ZenbefenPickerLayout::class.java.classLoader!!)
                }
            }
        }
    }
}
