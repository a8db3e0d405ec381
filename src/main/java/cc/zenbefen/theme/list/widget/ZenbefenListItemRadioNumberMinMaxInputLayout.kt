/*
 * Shows a list row with a radio button, two labels and two number inputs, and the inputs are
 * visible only while the button is checked. initViews inflates the binding and wraps the labels in
 * styler helpers, and every other member relies on those fields. A click on an unchecked row goes
 * to toggle, which flips the button, tells the registered listener, then syncs the inputs'
 * visibility. setChecked syncs visibility without telling the listener.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.ui.binding5.RadioNumberInputBinding
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioNumberMinMaxInputLayout : ZenbefenListItemLayout, Checkable {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    /**
     * Assigned only in initViews, so reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RadioNumberInputBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = RadioNumberInputBinding.inflate(inflater, this)
        titleHelper = TitleStyler(binding.secondLabel)
        subtitleHelper = SubtitleStyler(binding.firstLabel)
    }

    /**
     * maxNumberInput maps to firstInput and minNumberInput to secondInput, the same two views that
     * setChecked and toggle show and hide.
     */
    val maxNumberInput: ZenbefenNumberInputLayout get() = binding.firstInput
    val minNumberInput: ZenbefenNumberInputLayout get() = binding.secondInput

    private var changeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun isChecked() = binding.radioButton.isChecked

    /**
     * An unchecked row checks itself and consumes the click without calling super. An already
     * checked row passes the click to super, so a click never unchecks it.
     */
    override fun performClick(): Boolean {
        if (!isChecked()) {
            toggle()
            return true
        }
        return super.performClick()
    }

    /**
     * Unlike toggle, this never calls changeListener, so setChecked(false) hides both inputs
     * without any notification.
     */
    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked = checked
        if (isChecked()) {
            binding.secondInput.isVisible = true
            binding.firstInput.isVisible = true
        } else {
            binding.secondInput.isVisible = false
            binding.firstInput.isVisible = false
        }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        changeListener = listener
    }

    fun setSubtitle(resId: Int) {
        binding.firstLabel.setText(resId)
        binding.firstLabel.isVisible = true
    }

    fun setSubtitle(text: CharSequence?) {
        binding.firstLabel.text = text
        // Null or empty text hides the label, while the resource overload above always shows it.
        binding.firstLabel.isVisible = !TextUtils.isEmpty(text)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.secondLabel.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.secondLabel.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.radioButton.toggle()
        // The listener gets the state after the flip, but runs before the inputs' visibility is
        // updated.
        changeListener?.onCheckedChanged(binding.radioButton, isChecked())
        if (isChecked()) {
            binding.secondInput.isVisible = true
            binding.firstInput.isVisible = true
        } else {
            binding.secondInput.isVisible = false
            binding.firstInput.isVisible = false
        }
    }
}
