/*
 * Wraps a ZenbefenNumberEditText with a label and an error line in a vertical LinearLayout, and
 * can add step buttons drawn as compound drawables at both ends of the field. Touches on those
 * drawables are intercepted by the layout and passed to a gesture detector, whose single tap moves
 * the value by step and can clamp it to the field's min and max. Validation treats a required
 * field with blank text as an error and shows the message in the error line. The layout saves its
 * own state in SavedState instead of letting its inflated children save theirs.
 */
package cc.zenbefen.theme.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import cc.zenbefen.theme.input.phone.TextDrawable
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.ui.binding5.NumberEditBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.StringIds
import app.util.DeviceUtils
import app.util.TextCaseUtils
import java.util.Locale

class ZenbefenNumberInputLayout : LinearLayout, ValidatedTextInput {

  private lateinit var binding: NumberEditBinding

  private var required = false
  private var label: CharSequence? = null
  /**
   * When true and the field is not required, updateLabel formats the label through labelFormat
   * before showing it.
   */
  private var validated = false
  private var emptyError: String? = null

  /**
   * Hint from the attribute or from restored state; while it is null or empty, updateLabel builds
   * the field hint from the label instead.
   */
  private var hint: String? = null
  /**
   * Both drawables are set by setStep and are non-null only while step is nonzero; the tap hit
   * tests use their bounds width.
   */
  private var startDrawable: TextDrawable? = null
  private var endDrawable: TextDrawable? = null
  private var gestureDetector: GestureDetectorCompat? = null

  /**
   * Amount one tap adds or subtracts; 0 means no step drawables are shown.
   */
  private var step: Float = 0f

  /**
   * Kept so that later label or required changes keep the visibility chosen through
   * setLabelVisibility.
   */
  private var labelVisible: Boolean = true

  constructor (context: Context) : super (context) {
    init (context, null)
  }

  constructor (context: Context, attrs: AttributeSet?) : super (context, attrs) {
    init (context, attrs)
  }

  /**
   * The gesture detector is built before inflation, but it only uses binding inside its callbacks,
   * and those run after bind.
   */
  private fun init (c: Context, attrs: AttributeSet?) {
    orientation = VERTICAL

    gestureDetector = GestureDetectorCompat(c, object : GestureDetector.SimpleOnGestureListener () {
      // Returning true on down lets the detector follow the gesture through to onSingleTapUp.
      override fun onDown (e: MotionEvent) : Boolean {
        return true
      }

      override fun onSingleTapUp (ev: MotionEvent) : Boolean {

        val numberInput = binding.editText

        startDrawable?.let {
          // The tap must fall inside the field's vertical span and within the start drawable plus
          // its padding; for example, with paddingStart 16, a 36 px drawable and padding 8, x must
          // be below 60.
          if (ev.y >= numberInput.top && ev.y < numberInput.bottom && ev.x > numberInput.left) {
            if (ev.x < numberInput.paddingStart + it.bounds.width() + numberInput.compoundDrawablePadding) {
              // The step direction flips with layout direction; when min and max are enforced, the
              // result is clamped to the bound in that direction, so value 9, step 2 and max 10
              // give 10.
              val value = if (DeviceUtils.isLayoutRtl(binding.editText.context)) {
                if (binding.editText.isMinMaxEnforced) {
                  (numberInput.value - step).coerceAtLeast(numberInput.minValue)
                }
                else {
                  numberInput.value - step
                }
              }
              else {
                if (binding.editText.isMinMaxEnforced) {
                  (numberInput.value + step).coerceAtMost(numberInput.maxValue)
                }
                else {
                  numberInput.value + step
                }
              }

              // The new value is displayed and then handed to the field's listener directly, and
              // the tap is consumed.
              binding.editText.displayValue(value)
              numberInput.onValueChangedListener?.invoke (numberInput, value)
              return true
            }
          }
        }

        endDrawable?.let {
          // End region: with right 400, paddingEnd 16, a 36 px drawable and padding 8, a tap
          // counts only for 340 < x < 400.
          if (ev.y >= numberInput.top && ev.y < numberInput.bottom) {
            if (ev.x > numberInput.right - numberInput.paddingEnd - it.bounds.width() - numberInput.compoundDrawablePadding &&
              ev.x < numberInput.right) {
              val value = if (DeviceUtils.isLayoutRtl(binding.editText.context)) {
                if (binding.editText.isMinMaxEnforced) {
                  (numberInput.value + step).coerceAtMost(binding.editText.maxValue)
                }
                else {
                  numberInput.value + step
                }
              }
              else {
                if (binding.editText.isMinMaxEnforced) {
                  (numberInput.value - step).coerceAtLeast(binding.editText.minValue)
                }
                else {
                  numberInput.value - step
                }
              }

              binding.editText.displayValue(value)
              numberInput.onValueChangedListener?.invoke (numberInput, value)
              return true
            }
          }
        }

        // Taps outside both drawable regions are not consumed.
        return false
      }
    })

    // Inflating with attachToRoot true makes the children part of this layout, so bind(this) can
    // find them.
    LayoutInflater.from (c).inflate (LayoutIds.numberEdit, this, true)

    binding = NumberEditBinding.bind (this)

    when (attrs) {
      null -> Unit

      else -> {
        // All attributes are read inside try so the TypedArray is recycled even if a read throws.
        val tr = c.obtainStyledAttributes (attrs, ResourceIds.ZenbefenNumberInputLayout)

        var labelTextResId: Int
        var labelTextColor: Int
        var labelTextAppearance: Int
        var errorTextColor: Int
        var errorTextAppearance: Int

        try {
          // -1 is the "not set" value for every resource id and color read here.
          labelTextResId = tr.getResourceId (ResourceIds.ZenbefenNumberInputLayout_label, -1)
          labelTextColor = tr.getColor (ResourceIds.ZenbefenNumberInputLayout_labelTextColor, -1)

          labelTextAppearance = tr.getResourceId (ResourceIds.ZenbefenNumberInputLayout_labelTextAppearance, -1)
          errorTextColor = tr.getColor (ResourceIds.ZenbefenNumberInputLayout_errorTextColor, -1)
          errorTextAppearance = tr.getResourceId (ResourceIds.ZenbefenNumberInputLayout_errorTextAppearance, -1)

          emptyError = tr.getString (ResourceIds.ZenbefenNumberInputLayout_emptyError)

          // Runs before label is read, so any label update it triggers sees a null label and hides
          // it; the final updateLabel applies the real label.
          setRequired (tr.getBoolean (ResourceIds.ZenbefenNumberInputLayout_required, false))

          hint = tr.getString (ResourceIds.ZenbefenNumberInputLayout_hint)
          binding.editText.setHint (hint)

          // An IME action label is applied only when the attribute is present; its id falls back
          // to 0.
          tr.getString (ResourceIds.ZenbefenNumberInputLayout_imeActionLabel)?.also { actionLabel ->
            binding.editText.setImeActionLabel (actionLabel, tr.getInteger (ResourceIds.ZenbefenNumberInputLayout_imeActionId, 0))
          }

          binding.editText.setImeOptions (tr.getInteger (ResourceIds.ZenbefenNumberInputLayout_imeOptions, 0))
        }
        finally {
          tr.recycle()
        }

        // The text appearance is applied before the color, so an explicit color overrides the
        // color the appearance carries.
        if (labelTextAppearance != -1) {
          TextViewCompat.setTextAppearance (binding.label, labelTextAppearance)
        }

        if (labelTextColor != -1) {
          binding.label.setTextColor (labelTextColor)
        }

        if (errorTextAppearance != -1) {
          TextViewCompat.setTextAppearance (binding.error, errorTextAppearance)
        }

        if (errorTextColor != -1) {
          binding.error.setTextColor (errorTextColor)
        }

        // The label is only resolved here; it is shown by the updateLabel call at the end of init.
        if (labelTextResId != -1) {
          label = context.getString (labelTextResId)
        }
      }
    }

    ViewCompat.setAutofillHints (binding.editText, View.AUTOFILL_HINT_PHONE)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ViewCompat.setImportantForAutofill (binding.editText, View.IMPORTANT_FOR_AUTOFILL_YES)
    }

    // Applies the label, hint and visibility only after every attribute has been read.
    updateLabel (label, labelVisible)
  }

  /**
   * Restores this layout only; children are skipped because their state is carried in SavedState.
   */
  override fun dispatchRestoreInstanceState (container: SparseArray<Parcelable>) {
    dispatchThawSelfOnly (container)
  }

  /**
   * Freezes only this layout, so children with the same inflated ids in several instances don't
   * write over each other's entries in the container.
   */
  override fun dispatchSaveInstanceState (container: SparseArray<Parcelable>) {
    dispatchFreezeSelfOnly (container)
  }

  /**
   * A null or empty label hides the label view and leaves the hint alone; otherwise the text is
   * set, a hint is built if needed and visibility follows the flag. Visibility is written only
   * when it actually changes.
   */
  private fun updateLabel (label: CharSequence?, visible: Boolean) {
    var value = label
    if (value.isNullOrEmpty()) {
      if (binding.label.visibility != View.GONE) {
        binding.label.visibility = View.GONE
      }
    }
    else {
      if (validated) {
        if (!isRequired()) {
          value = resources.getString (StringIds.labelFormat, binding.label)
        }
      }

      binding.label.text = value

      // Only when no hint was given is the field hint built from the label through hintFormat, so
      // a given hint always wins.
      if (hint.isNullOrEmpty()) {
        val hintValue = resources.getString(StringIds.hintFormat, value)
        binding.editText.setHint(hintValue)
      }

      if (visible) {
        if (binding.label.visibility != View.VISIBLE) {
          binding.label.visibility = View.VISIBLE
        }
      }
      else {
        if (binding.label.visibility != View.GONE) {
          binding.label.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Hides the error line, requests layout when the view has not been laid out yet, and clears the
   * field's error state.
   */
  fun clearError()
  {
    if (binding.error.visibility != View.GONE) {
      binding.error.visibility = View.GONE
      if (!ViewCompat.isLaidOut(this)) {
        requestLayout()
      }
    }

    binding.editText.setError(false)
  }

  fun isRequired(): Boolean {
    return required
  }

  /**
   * Only a required field whose value text is null, empty or whitespace yields an error; every
   * other case returns null.
   */
  override fun getValidationError (): String? {
    val value = binding.editText.valueText

    if (isRequired()) {
      val text = value?.trim()

      if (text.isNullOrEmpty()) {
        return emptyError
          ?: {
            val caption = binding.label.text.toString()
            when {
              // A blank caption gives the generic emptyMessage; otherwise the caption goes into
              // errorFormat, so "Amount" gives a message containing "amount".
              TextCaseUtils.isBlank (caption) -> resources.getString (StringIds.emptyMessage)
              else -> resources.getString (StringIds.errorFormat, caption.lowercase(Locale.ROOT))
            }
          } ()
      }
    }

    return null
  }

  override fun setOnTextValidationChanged(value: ((String?, String?) -> Unit)?) = Unit

  /**
   * Claims touches that land on a step drawable so they reach onTouchEvent and the gesture
   * detector instead of the EditText; the regions match those in onSingleTapUp.
   */
  override fun onInterceptTouchEvent (ev: MotionEvent) : Boolean {
    startDrawable?.let {
      if (ev.y >= binding.editText.top && ev.y < binding.editText.bottom && ev.x > binding.editText.left) {
        if (ev.x < binding.editText.paddingStart + it.bounds.width() + binding.editText.compoundDrawablePadding) {
          return true
        }
      }
    }

    endDrawable?.let {
      if (ev.y >= binding.editText.top && ev.y < binding.editText.bottom) {
        if (ev.x > binding.editText.right - binding.editText.paddingEnd - it.bounds.width() - binding.editText.compoundDrawablePadding &&
          ev.x < binding.editText.right) {
          return true
        }
      }
    }

    // All other touches follow the default LinearLayout routing to the children.
    return super.onInterceptTouchEvent (ev)
  }

  fun setValue(value: Double, text: String? = null) {
    binding.editText.setValueWithSuffix(value, text)
  }

  /**
   * Only a SavedState restores fields; any other state goes straight to the superclass.
   */
  override fun onRestoreInstanceState (state: Parcelable) {
    when (state) {
      is ZenbefenNumberInputLayout.SavedState -> {
        super.onRestoreInstanceState (state.superState)

        binding.editText.setText (state.text)

        // The shown hint and the attribute hint are restored separately, so updateLabel still
        // knows whether the hint was built from the label.
        binding.editText.setHint (state.hintText)
        hint = state.attrHint

        label = state.labelText

        // Runs before validated is restored, so the updateLabel call below renders the label again
        // with the final flags.
        setRequired (state.required)

        validated = state.validated
        emptyError = state.emptyErrorText

        // The label is shown as visible after a restore, because labelVisible is not part of the
        // saved state.
        updateLabel (label, true)
      }

      else -> {
        super.onRestoreInstanceState (state)
      }
    }
  }

  /**
   * Stores the field text, both hints, the label, flags and the empty error message; labelVisible
   * and step are not saved.
   */
  override fun onSaveInstanceState (): Parcelable? {
    return SavedState (super.onSaveInstanceState()).apply {
      text = binding.editText.text?.toString()
      hintText = binding.editText.hint?.toString()
      attrHint = hint
      labelText = label?.toString()
      validated = this@ZenbefenNumberInputLayout.validated
      emptyErrorText = emptyError
      required = isRequired()
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent (event: MotionEvent): Boolean {
    // Every touch that reaches this layout goes to the gesture detector, which is created in init
    // before any touch can arrive.
    return gestureDetector!!.onTouchEvent (event)
  }

  fun setDecimalSupported(value: Boolean) {
    binding.editText.decimalsEnabled = value
  }

  fun setDigitsAfterZero(value: Int) {
    binding.editText.setDigitsAfterZero(value)
  }

  fun setDigitsBeforeZero (value: Int) {
    binding.editText.setDigitsBeforeZero (value)
  }

  fun setEmptyError(value: String?) {
    emptyError = value
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)

    binding.editText.isEnabled = enabled
  }

  /**
   * A null or empty message clears the error; any other text shows the error line and marks the
   * field.
   */
  fun setError (errorString: String?) {
    if (errorString.isNullOrEmpty()) {
      clearError()
    } else {
      binding.error.text = errorString

      if (binding.error.visibility != View.VISIBLE) {
        binding.error.visibility = View.VISIBLE
        if (!ViewCompat.isLaidOut(this)) {
          requestLayout()
        }
      }

      binding.editText.setError(true)
    }
  }

  /**
   * The comparison skips the label refresh when the same label is set again.
   */
  fun setLabel (value: CharSequence?) {
    if (label != value) {
      label = value
      updateLabel (value, labelVisible)
    }
  }

  fun setLabelVisibility(value: Boolean) {
    labelVisible = value
    updateLabel (label, value)
  }

  fun setMaxValue(value: Int) {
    binding.editText.maxValue = value.toDouble()
  }

  fun setMinMaxEnforced(value: Boolean) {
    binding.editText.isMinMaxEnforced = value
  }

  fun setMinValue(value: Int) {
    binding.editText.minValue = value.toDouble()
  }

  fun setOnValueChangedListener (value: kotlin.Function2<ZenbefenNumberEditText, Double, Unit>?) {
    binding.editText.onValueChangedListener = value
  }

  /**
   * The label is refreshed only when the flag changes, since required decides whether labelFormat
   * is applied.
   */
  fun setRequired (
    value: Boolean
  ) {
    val oldRequired = required
    required = value

    if (oldRequired != value) {
      updateLabel (label, labelVisible)
    }
  }

  fun setStep (value: Float) {
    // Setting the same step again leaves the drawables as they are.
    if (step == value) {
      return
    }

    when {
      value == 0f -> {
        startDrawable = null
        endDrawable = null

        // Removing the drawables also removes the hit regions, because both drawable fields are
        // null.
        binding.editText.setCompoundDrawablesRelative(null as Drawable?, null, null, null)
      }

      else -> {
        // Both glyph drawables are 18dp squares in pixels for the current density.
        val size = DeviceUtils.dpToPixelsInt(18f, context)

        TextDrawable(size.toFloat(), Color.DKGRAY).apply {
          text = "-"
          // Bounds must be set because setCompoundDrawablesRelative uses the drawables' existing
          // bounds; the hit tests read this width too.
          setBounds(0, 0, size, size)
        }
        .also {
          startDrawable = it
        }

        TextDrawable(size.toFloat(), Color.DKGRAY).apply {
          text = "+"
          setBounds(0, 0, size, size)
        }
        .also {
          endDrawable = it
        }

        // Relative placement puts them at start and end, which swap sides in RTL layouts.
        binding.editText.setCompoundDrawablesRelative(startDrawable, null, endDrawable, null)
      }
    }

    // The new step is stored only after the drawables match it.
    step = value
  }

  fun setSuffix(value: String?) {
    binding.editText.setSuffix (value)
  }

  override fun setText (text: CharSequence?) {
    binding.editText.setText(text)
  }

  /**
   * Runs the same check as getValidationError, shows or clears the error line to match, and
   * returns the message or null.
   */
  override fun validate(): String? {
    val validationError = getValidationError()
    when {
      validationError != null -> {
        setError (validationError)
      }

      else -> {
        clearError()
      }
    }
    return validationError
  }

  override val editText: ZenbefenNumberEditText
    get() = binding.editText

  // The list rows set these as properties; their setters are the functions of the same names.
  var isRequired: Boolean
    @JvmName("requiredValue") get() = required
    @JvmName("assignRequired") set(value) = setRequired(value)

  /**
   * The setter goes through the Double overload of setMinValue, so the value is stored without
   * conversion.
   */
  var minValue: Double
    @JvmName("minValueOf") get() = binding.editText.minValue
    @JvmName("assignMinValue") set(value) = setMinValue(value)

  var maxValue: Double
    @JvmName("maxValueOf") get() = binding.editText.maxValue
    @JvmName("assignMaxValue") set(value) = setMaxValue(value)

  var isMinMaxEnforced: Boolean
    @JvmName("minMaxEnforcedValue") get() = binding.editText.isMinMaxEnforced
    @JvmName("assignMinMaxEnforced") set(value) = setMinMaxEnforced(value)

  var digitsAfterZero: Int
    /**
     * Reads maxDecimalDigits, the field's current limit on digits after the decimal point.
     */
    @JvmName("digitsAfterZeroValue") get() = binding.editText.maxDecimalDigits
    @JvmName("assignDigitsAfterZero") set(value) = setDigitsAfterZero(value)

  var isDecimalSupported: Boolean
    @JvmName("decimalSupportedValue") get() = binding.editText.decimalsEnabled
    @JvmName("assignDecimalSupported") set(value) = setDecimalSupported(value)

  fun setMaxValue(value: Float) {
    binding.editText.maxValue = value.toDouble()
  }

  fun setMinValue(value: Float) {
    binding.editText.minValue = value.toDouble()
  }

  fun setMaxValue(value: Double) {
    binding.editText.maxValue = value
  }

  fun setMinValue(value: Double) {
    binding.editText.minValue = value
  }

  fun setLabel(titleResId: Int) {
    val string = this.resources.getString(titleResId)
    if (label != string) {
      label = string
      updateLabel (string, labelVisible)
    }
  }

  /**
   * Unlike the string version, the resource form always shows the error line; there is no path
   * that clears it.
   */
  fun setError(id: Int) {
    run {
      binding.error.setText(id)

      if (binding.error.visibility != View.VISIBLE) {
        binding.error.visibility = View.VISIBLE
        if (!ViewCompat.isLaidOut(this)) {
          requestLayout()
        }
      }

      binding.editText.setError(true)
    }
  }

  /**
   * Parcelable snapshot of the layout's own state; reading and writing must keep the same field
   * order.
   */
  class SavedState : View.BaseSavedState {
    var text: String? = null
    var labelText: String? = null
    var hintText: String? = null
    var attrHint: String? = null
    var emptyErrorText: String? = null

    var required = false
    var validated = false

    constructor(superState: Parcelable?) : super(superState) {
    }

    private constructor(input: Parcel) : super(input) {
      // Strings are read back in the order writeToParcel wrote them: text, label, hint, attribute
      // hint, empty error.
      text = input.readString()

      labelText = input.readString()
      hintText = input.readString()
      attrHint = input.readString()
      emptyErrorText = input.readString()

      // flags are stored inverted: 0 means true
      required = input.readByte().toInt() == 0
      validated = input.readByte().toInt() == 0
    }

    override fun writeToParcel(
      out: Parcel, flags: Int
    ) {
      super.writeToParcel(out, flags)
      out.writeString(text)

      out.writeString(labelText)
      out.writeString(hintText)
      out.writeString(attrHint)
      out.writeString(emptyErrorText)

      out.writeByte((if (!required) 1 else 0).toByte())
      out.writeByte((if (!validated) 1 else 0).toByte())
    }

    companion object {
      @JvmField val CREATOR = object: Parcelable.ClassLoaderCreator<SavedState> {
        override fun createFromParcel(source: Parcel): SavedState {
          // The one-argument form uses the class loader that loaded this layout.
          return createFromParcel (source, ZenbefenNumberInputLayout::class.java.classLoader!!)
        }

        override fun createFromParcel(
          source: Parcel, loader: ClassLoader
        ): SavedState {
          return SavedState(source)
        }

        override fun newArray(size: Int): Array<SavedState?> {
          // Used by the framework to size arrays of this state type.
          return arrayOfNulls(size)
        }
      }
    }
  }
}
