/*
 * A numeric text field that turns typed text into a Double, can clamp it to [minValue, maxValue],
 * and reports committed values through onValueChangedListener. DigitsInputFilter checks every edit
 * against a regex that limits integer and fraction digits and ignores a trailing suffix.
 * changeWatcher turns each text change into a commit: at once when requestCommit or the
 * commitPending attribute is set, or after a 700 ms main-looper Handler delay when the hardware
 * keyboard is hidden. Losing focus also commits. Programmatic text updates detach changeWatcher
 * first so they schedule no commit. fieldType 1 makes empty or unparseable text default to
 * maxValue and rounds up on reformat; any other type uses minValue and rounds down.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import app.datastream.format.ValueLabel
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.util.DeviceUtils
import app.util.NumberParser
import app.util.isWhole
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import java.text.DecimalFormat
import java.util.regex.Pattern

open class ZenbefenNumberEditText : ZenbefenMaterialEditText {

    private lateinit var messageHandler: Handler
    private lateinit var inputFilter: DigitsInputFilter
    /**
     * Starts with two fraction digits; enableDecimalInput and enableIntegerInput replace it.
     */
    private var format: DecimalFormat = DecimalsFormat.FRACTION_2.getDecimalFormat()
    private lateinit var changeWatcher: TextWatcher
    /**
     * Set in init from DeviceUtils.isHardKeyboardHidden; when true, text changes queue a delayed
     * commit.
     */
    private var delayedCommitEnabled: Boolean = false
    /**
     * When true, every text change commits right away through onEditFinished(commitNow) and no
     * delayed message is queued.
     */
    private var commitPending = false
    /**
     * Passed as force to onEditFinished for immediate commits; true also rewrites the text from
     * the committed value.
     */
    private var commitNow = false
    /**
     * Set only by lockEditing and never cleared here; while true, scheduleCommit cancels any
     * queued commit and commits nothing.
     */
    private var valueLocked = false
    /**
     * Appended after the number in the shown text; valueText strips it before parsing, and the
     * filter and selection logic keep edits out of it.
     */
    private var suffix: String? = null

    /**
     * When true and limits are enforced, setting the bound that matches fieldType also copies it
     * into the hint.
     */
    private var showHint = false
    /**
     * Field type.
     * 0 - min value
     * 1 - max value
     */
    private var fieldType: Int = 0

    /**
     * If `true` then decimal numbers are allowed to be input.
     */
    var decimalsEnabled: Boolean = false
        set(isEnabled) {
            // Repeating the current value does nothing, so the format and input type are not
            // reset.
            if (field == isEnabled) return
            field = isEnabled
            if (field) {
                enableDecimalInput()
            } else {
                enableIntegerInput()
            }
            // Passes the new value as force, so the text is rewritten only when switching to
            // integer input; e.g. currentValue 2.5 with fieldType 0 shows "2".
            reformatText(field)
        }

    private var useTextKeyboard: Boolean = true

    private var currentValue: Double = 0.0

    /**
     * Maximum value of this editor. Used only if `isMinMaxEnforced` is `true`.
     */
    var maxValue: Double = 255.0
        set(value) {
            field = value
            if (isMinMaxEnforced) {
                // Out-of-range text is silently replaced by the bound; e.g. max set to 100 while
                // 150 is shown makes the field read 100 with no listener call.
                if (parseValue() > field) {
                    displayValue(field)
                }
                if (showHint && fieldType == 1) {
                    hint = format.format(field)
                }
            }
        }
    /**
     * Minimum value of this editor. Used only if `isMinMaxEnforced` is `true`.
     */
    var minValue: Double = 0.0
        set(value) {
            field = value
            if (isMinMaxEnforced) {
                if (parseValue() < field) {
                    displayValue(field)
                }
                if (showHint && fieldType == 0) {
                    hint = format.format(field)
                }
            }
        }

    /**
     * Callback to notify handlers that value have been changed.
     */
    var onValueChangedListener: ((ZenbefenNumberEditText, Double) -> Unit)? = null

    /**
     * init writes this directly from the style, which skips the clamping done by the
     * isMinMaxEnforced setter.
     */
    private var minMaxEnforced = false

    /**
     * If `true`, [value] is kept within range [minValue, maxValue]. `false` by default.
     * @see [maxValue], [minValue].
     */
    var isMinMaxEnforced: Boolean
        get() = minMaxEnforced
        set(value) {
            minMaxEnforced = value
            // Clamps the shown text only at the moment enforcement is turned on; later edits are
            // clamped when value is read.
            if (value) {
                val currentValue = parseValue()
                if (currentValue < minValue) {
                    displayValue(minValue)
                } else if (currentValue > maxValue) {
                    displayValue(maxValue)
                }
            }
        }

    /**
     * @return value entered by user.
     */
    val value: Double
        get() {
            val parsed = parseValue()
            // Clamping happens here on read and leaves the text as typed, so 300 with maxValue 255
            // returns 255 while 300 stays visible.
            if (isMinMaxEnforced) {
                if (parsed < minValue) {
                    return minValue
                }
                if (parsed > maxValue) {
                    return maxValue
                }
            }
            return parsed
        }

    /**
     * @return displayed value's text.
     */
    val valueText: String?
        get() {
            if (text == null) {
                return null
            }

            var txt = text!!.toString()
            val s = suffix
            // Removes every occurrence of the suffix, not just the trailing one.
            if (!s.isNullOrEmpty()) {
                txt = txt.replace(s, "")
            }

            return txt
        }

    /**
     * Formats the clamped value with the current format, so the integer format drops any fraction.
     */
    val formattedValueText: String
        get() = format.format(value)

    constructor(context: Context) : super(context, null, ThemeAttrs.numberEditTextStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.numberEditTextStyle)

    /**
     * Commit pending changes.
     */
    private fun onEditFinished(force: Boolean = true) {
        // Stores the clamped value; force rewrites the text in normalized form. The listener fires
        // even if the value did not change.
        currentValue = value
        if (force) {
            displayValue(currentValue)
        }
        onValueChangedListener?.invoke(this, currentValue)
    }

    /**
     * Updates text according to the current value.
     */
    private fun reformatText(force: Boolean) {
        // Does nothing when force is true; only a false call rewrites the text.
        if (!force) {
            val txt: String
            if (fieldType == 1) {
                // Type 1 rounds the shown number up and other types round it down, so with
                // NO_FRACTION 2.3 prints as 3 for type 1 and 2 otherwise, while a whole 3.0 prints
                // as 3; currentValue itself is left unchanged.
                txt = format.format(Math.ceil(currentValue))
            } else {
                txt = format.format(Math.floor(currentValue))
            }
            // The watcher is detached so this rewrite schedules no new commit; unlike
            // displayValue, the listener is then called directly.
            removeTextChangedListener(changeWatcher)
            setTextWithSuffix(txt)
            addTextChangedListener(changeWatcher)
            onValueChangedListener?.invoke(this, currentValue)
            if (isFocused && !TextUtils.isEmpty(txt)) {
                setSelection(txt.length)
            }
        }
    }

    /**
     * Parse entered text and convert it to double.
     */
    private fun parseValue(): Double {
        // Unparseable or empty text falls back to the bound for the field type; e.g. fieldType 1
        // with empty text and maxValue 255 gives 255.
        return NumberParser.parseDoubleOrDefault(valueText, if (fieldType == 1) maxValue else minValue)
    }

    private fun enableDecimalInput() {
        format = DecimalsFormat.FRACTION_5.getDecimalFormat()
        // The format's fraction digits follow the filter's limit, and minimumFractionDigits 0
        // keeps 2.0 from showing trailing zeros.
        val decimalLimit = inputFilter.getMaxDecimalDigits()

        format.minimumFractionDigits = 0
        format.maximumFractionDigits = decimalLimit
        // A disabled field keeps TYPE_NULL from setEnabled, which sets the input type again once
        // the field is enabled.
        if (isEnabled) {
            if (useTextKeyboard)
                // With useTextKeyboard the keyboard also allows a minus sign; without it only
                // unsigned numbers can be typed.
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
            else
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        }
    }

    private fun enableIntegerInput() {
        format = DecimalsFormat.NO_FRACTION.getDecimalFormat()
        if (isEnabled) {
            if (useTextKeyboard)
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            else
                setInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

    /**
     * Sets text to this field with the suffix appended.
     * @see [setText]
     * @param text to set.
     */
    private fun setTextWithSuffix(text: String?) {
        // The suffix is added only to non-empty text, so an empty field shows neither number nor
        // suffix.
        if (!text.isNullOrEmpty() && suffix != null) {
            val s = SpannableStringBuilder(text)
            s.append(ValueLabel.styleSuffixWithTypeface(suffix!!))
            super.setText(s)
        } else {
            super.setText(text)
        }
    }

    /**
     * Sets new text to this text view. Changes made by this functions are not reported by [onValueChangedListener].
     * @param text to set.
     */
    private fun setTextSilently(text: String?) {
        // Detaching changeWatcher keeps this write from queuing a commit; the caret is placed at
        // the end of the number, before the suffix.
        removeTextChangedListener(changeWatcher)
        setTextWithSuffix(text)
        addTextChangedListener(changeWatcher)
        if (text != null) {
            setSelection(text.length)
        }
    }

    /**
     * Takes the range from double or int stream types; other types and null leave the range
     * unchanged.
     */
    open fun applyValueRange(ds: ValueDataStream?) {
        if (ds == null) {
            return
        }

        val type = ds.valueType
        when (type) {
            is DoubleValueType -> {
                minValue = type.min.toDouble()
                maxValue = type.max.toDouble()
            }
            is IntValueType -> {
                minValue = type.min.toDouble()
                maxValue = type.max.toDouble()
            }
        }
    }

    override fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(context, attrs, defStyleAttr)
        delayedCommitEnabled = DeviceUtils.isHardKeyboardHidden(context)

        // Delayed commits come back on the main thread through onEditFinishedMessage.
        messageHandler = Handler(Looper.getMainLooper()) { msg ->
            onEditFinishedMessage(msg)
        }

        // Defaults to 9 integer and 2 fraction digits; it must exist before decimalsEnabled is set
        // below, because enableDecimalInput reads its limit.
        inputFilter = DigitsInputFilter(9, 2)
        val filters = filters
        // Appended to the existing filters so filters set elsewhere still apply.
        this.filters = filters + inputFilter

        val values = context.theme.obtainStyledAttributes(
                attrs, ResourceIds.NumberEditText,
                ThemeAttrs.numberEditTextStyle, DefStyleResIds.Widget_NumberEditText)
        try {
            fieldType = values.getInteger(ResourceIds.NumberEditText_fieldType, 0)
            decimalsEnabled = values.getBoolean(ResourceIds.NumberEditText_decimalsEnabled, true)
            useTextKeyboard = values.getBoolean(ResourceIds.NumberEditText_useTextKeyboard, true)
            // Sets the backing field, so no clamping happens during inflation.
            minMaxEnforced = values.getBoolean(ResourceIds.NumberEditText_minMaxEnforced, false)
            showHint = values.getBoolean(ResourceIds.NumberEditText_showHint, false)
            commitPending = values.getBoolean(ResourceIds.NumberEditText_commitPending, false)
        } finally {
            values.recycle()
        }

        changeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Cancels a queued commit as soon as the text starts changing, so steady typing
                // keeps pushing the commit back.
                if (delayedCommitEnabled) {
                    messageHandler.removeMessages(MSG_WHAT_EDIT_FINISHED)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable) {
                // Every change that gets past the filter, including deletions, goes through
                // scheduleCommit.
                scheduleCommit()
            }
        }
        addTextChangedListener(changeWatcher)
    }

    override fun updateFocusState(hasFocus: Boolean) {
        super.updateFocusState(hasFocus)
        if (!hasFocus) {
            // Losing focus always commits and reformats the text, even when no delayed commit is
            // pending.
            onEditFinished()
        }
    }

    fun scheduleCommit() {
        // Cleared first so that only the most recent edit leads to a commit; this also runs when
        // editing is locked.
        messageHandler.removeMessages(MSG_WHAT_EDIT_FINISHED)
        if (valueLocked) {
            return
        }
        // An immediate commit takes precedence over the delay; with neither enabled, the value is
        // committed only on focus loss.
        if (commitPending) {
            onEditFinished(commitNow)
        } else if (delayedCommitEnabled) {
            messageHandler.sendEmptyMessageDelayed(MSG_WHAT_EDIT_FINISHED,
                    EDIT_FINISH_COMMIT_DELAY.toLong())
        }
    }

    /**
     * Sets new suffix.
     * @param suffix suffix to set.
     */
    fun setSuffix(suffix: String?) {
        if (suffix != this.suffix) {
            this.suffix = suffix
            inputFilter.setSuffix(suffix)
        }
        // Always rewrites the text, even if the suffix is unchanged, without firing the listener.
        setTextSilently(formattedValueText)
    }

    /**
     * Sets new value. Does not fire [onValueChangedListener] callback.
     * @param value value to set.
     */
    fun displayValue(value: Double) {
        currentValue = value
        var txt: String? = null
        // Whole values always use the no-fraction format, so 3.0 shows "3" even with decimals
        // enabled; 2.5 uses the current format.
        if (value.isWhole()) {
            txt = DecimalsFormat.NO_FRACTION.getDecimalFormat().format(value)
        } else {
            txt = format.format(value)
        }
        setTextSilently(txt)
    }

    /**
     * Makes every text change commit the value right away.
     * @param now set to `true` to also reformat the displayed text on commit.
     */
    fun requestCommit(now: Boolean) {
        commitPending = true
        commitNow = now
    }

    /**
     * Stops text changes from committing values.
     */
    fun lockEditing() {
        valueLocked = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a queued commit so that none runs after the view leaves the window.
        messageHandler.removeMessages(MSG_WHAT_EDIT_FINISHED)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!focused) {
            onEditFinished()
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = text
        if (!text.isNullOrEmpty()) {
            // Index where the suffix starts; e.g. "12 kg" with suffix " kg" gives 5 - 3 = 2.
            val endIndex = length() - (suffix?.length ?: 0)

            // A suffix longer than the text gives a negative index, and then the selection is left
            // alone.
            if (endIndex < 0) {
                super.onSelectionChanged(selStart, selEnd)
                return
            }

            if (selStart > endIndex || selEnd > endIndex) {
                // Pulls any selection that reaches into the suffix back to the number's end; in
                // the example above, (5,5) becomes (2,2).
                Selection.setSelection(text, selStart.coerceAtMost(endIndex), endIndex)
            } else {
                super.onSelectionChanged(selStart, selEnd)
            }
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            if (decimalsEnabled) {
                if(useTextKeyboard)
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                else
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } else {
                if(useTextKeyboard)
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                else
                    inputType = InputType.TYPE_CLASS_NUMBER
            }
        } else {
            // TYPE_NULL stops the soft keyboard from opening for a disabled field.
            inputType = InputType.TYPE_NULL
        }
    }

    /** The digits after the point that may be typed (setDigitsAfterZero's, 5 for its -1). */
    val maxDecimalDigits: Int
        get() = inputFilter.getMaxDecimalDigits()

    fun setDigitsAfterZero(digits: Int) {
        // -1 means 5 fraction digits. In integer mode only the filter changes, and the no-fraction
        // format stays.
        if (digits == -1) {
            inputFilter.setMaxDecimalDigits(5)
            if (decimalsEnabled) {
                format.maximumFractionDigits = 5
            }
        } else {
            inputFilter.setMaxDecimalDigits(digits)
            if (decimalsEnabled) {
                // The format shows no more fraction digits than the filter lets be typed.
                format.maximumFractionDigits = digits
            }
        }
    }

    fun setDigitsBeforeZero(digits: Int) {
        // The pattern is rebuilt, so the new limit applies to the next edit.
        inputFilter.setMaxIntegerDigits(digits)
    }

    fun setFieldType(type: Int) {
        // Any value is stored, but only 0 and 1 are handled below, and the hint is not updated
        // here.
        this.fieldType = type

        when (type) {
            0 -> {
                // Fills an empty field with the matching bound without scheduling a commit or
                // firing the listener.
                if (TextUtils.isEmpty(valueText) && isMinMaxEnforced) {
                    val formatText = format.format(minValue)
                    removeTextChangedListener(changeWatcher)
                    setTextWithSuffix(formatText)
                    setSelection(formatText.length)
                    addTextChangedListener(changeWatcher)
                }
            }
            1 -> {
                if (TextUtils.isEmpty(valueText) && isMinMaxEnforced) {
                    val formatText = format.format(maxValue)
                    removeTextChangedListener(changeWatcher)
                    setTextWithSuffix(formatText)
                    setSelection(formatText.length)
                    addTextChangedListener(changeWatcher)
                }
            }
        }
    }

    fun setTextValue(text: String) {
        // Writes raw text without a suffix and without committing; currentValue keeps its old
        // value until the next commit.
        removeTextChangedListener(changeWatcher)
        super.setText(text)
        addTextChangedListener(changeWatcher)
    }

    /**
     * Like setSuffix, but shows the given value instead of re-formatting the current one.
     */
    fun setValueWithSuffix(value: Double, suffix: String?) {
        if (suffix != this.suffix) {
            this.suffix = suffix
            inputFilter.setSuffix(suffix)
        }
        displayValue(value)
    }

    open fun applyDataStream(ds: ValueDataStream?) {
        // Calls the input methods directly, so the decimalsEnabled property keeps its previous
        // value for setEnabled and setDigitsAfterZero.
        if (ds == null || ds.isEmpty()) {
            enableIntegerInput()
            return
        }
        // Runs before enableDecimalInput so that the new format takes the updated fraction limit
        // from the filter.
        setDigitsAfterZero(ds.decimalsFormat.digitsAfterZero)

        val valueType = ds.valueType
        if (valueType is DoubleValueType) {
            enableDecimalInput()
        } else {
            enableIntegerInput()
        }
    }

    /**
     * Rejects any edit whose resulting number, with the suffix removed, does not fully match the
     * digit pattern, and blocks edits inside the suffix.
     */
    private class DigitsInputFilter(private var maxIntegerDigits: Int, private var maxDecimalDigits: Int) : InputFilter {
        private var pattern: Pattern? = null
        private var suffix: String? = null

        init {
            compilePattern()
        }

        fun getMaxDecimalDigits(): Int {
            return maxDecimalDigits
        }

        fun compilePattern() {
            // Matches an optional minus, up to maxIntegerDigits digits, and an optional point with
            // up to maxDecimalDigits digits, or else an empty string or a lone point; with 9 and
            // 2, "-12.34" passes and "12.345" fails.
            pattern = Pattern.compile(
                    "-?\\d{0,"+ maxIntegerDigits +"}+((\\.\\d{0,"+ maxDecimalDigits +"})?)|(\\.)?")
        }

        fun setMaxDecimalDigits(digits: Int) {
            this.maxDecimalDigits = digits
            compilePattern()
        }

        fun setMaxIntegerDigits(digits: Int) {
            this.maxIntegerDigits = digits
            compilePattern()
        }

        fun setSuffix(suffix: String?) {
            this.suffix = suffix
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            var sourceStr = source.subSequence(start, end).toString()
            // Text entered into an empty field is accepted without being checked against the
            // pattern.
            if (dest.isEmpty()) {
                return null
            }

            // allow to not modify text if suffix is actual modifications target.
            if (suffix != null && (dstart > (dest.length - suffix!!.length) || dend > (dest.length - suffix!!.length))) {
                // Refuses edits that touch the suffix: a deletion gets the removed characters
                // back, and an insertion becomes empty.
                return if (TextUtils.isEmpty(source)) dest.subSequence(dstart, dend) else ""
            }

            val first = dest.subSequence(0, dstart)
            val last = dest.subSequence(dend, dest.length)

            // Builds the text the field would hold if the edit were accepted.
            sourceStr = first.toString() + sourceStr + last.toString()

            // cut suffix
            if (suffix != null) {
                sourceStr = sourceStr.replace(suffix!!, "")
            }

            // matches() needs the whole string to fit, not just a prefix.
            val matchers = pattern!!.matcher(sourceStr)
            if (matchers.matches()) {
                return null // specifies that the entered character is fine
            } else {
                // Same refusal as for the suffix: deleted text is put back and inserted text is
                // dropped.
                return if (TextUtils.isEmpty(source)) dest.subSequence(dstart, dend) else ""
            }
        }

    }

    companion object {
        /* delay before value is considered changed after the edit is finished. */
        private const val EDIT_FINISH_COMMIT_DELAY: Int = 700
        /**
         * There is message which indicates that edit is finished.
         */
        private const val MSG_WHAT_EDIT_FINISHED: Int = 100
    }

    private fun onEditFinishedMessage(msg: Message): Boolean {
        // Returns true only for the edit-finished message, so other messages are left to the
        // Handler's own handleMessage.
        if (msg.what == MSG_WHAT_EDIT_FINISHED) {
            onEditFinished()
            return true
        }
        return false
    }

}
