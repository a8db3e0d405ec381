/*
 * Shows a list row with a radio button, title and subtitle labels and a chip holding a state text,
 * each styled through a helper built in initViews. Checking the button changes no other view's
 * visibility. A click on an unchecked row goes through toggle, which flips the button and tells
 * the registered listener. setChecked changes the button without telling the listener.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.ui.binding5.ChipRadioBinding
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioStateLayout : ZenbefenListItemLayout, Checkable {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    /**
     * All four are assigned only in initViews, so any setter called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChipRadioBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var stateHelper: ChipStyler

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = ChipRadioBinding.inflate(inflater, this)
        titleHelper = TitleStyler(binding.secondaryText)
        subtitleHelper = SubtitleStyler(binding.primaryText)
        stateHelper = ChipStyler(binding.chip)
    }

    private var changeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun isChecked() = binding.radioButton.isChecked

    /**
     * This only checks and never unchecks. An unchecked row toggles and returns true without
     * calling super, and a checked row passes the click to super.
     */
    override fun performClick(): Boolean {
        if (!isChecked()) {
            toggle()
            return true
        }
        return super.performClick()
    }

    /**
     * Sets the button only, so the listener is not called.
     */
    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        changeListener = listener
    }

    fun setSubtitle(resId: Int) {
        binding.primaryText.setText(resId)
        binding.primaryText.isVisible = true
    }

    fun setSubtitle(text: CharSequence?) {
        binding.primaryText.text = text
        // Null or empty text hides the label, while the resource overload always shows it.
        binding.primaryText.isVisible = text.isNullOrEmpty().not()
    }

    fun setState(resId: Int) {
        binding.chip.setText(resId)
        binding.chip.isVisible = true
    }

    fun setState(text: CharSequence?) {
        binding.chip.text = text
        // The chip follows the same rule: null or empty text hides it, and setState(resId) always
        // shows it.
        binding.chip.isVisible = text.isNullOrEmpty().not()
    }

    fun setStateMode(mode: Int) {
        stateHelper.setMode(mode)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.secondaryText.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.secondaryText.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.radioButton.toggle()
        // Reports the state after the flip and passes the inner radio button as the source view.
        changeListener?.onCheckedChanged(binding.radioButton, isChecked())
    }
}
