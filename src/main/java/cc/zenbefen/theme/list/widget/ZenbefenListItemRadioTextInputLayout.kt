/*
 * Shows a list row with a radio button, title and subtitle labels and a text input that is visible
 * only while the button is checked. initViews inflates the binding and builds the label stylers
 * that the mode setters use. A click on an unchecked row goes to toggle, which flips the button,
 * notifies the registered listener, then matches the input's visibility to the new state.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.ui.binding5.RadioInputBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioTextInputLayout : ZenbefenListItemLayout, Checkable {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    /**
     * Assigned only in initViews, and every member below reads it.
     */
    private lateinit var binding: RadioInputBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = RadioInputBinding.inflate(inflater, this)
        titleHelper = TitleStyler(binding.secondaryText)
        subtitleHelper = SubtitleStyler(binding.primaryText)
    }

    val textInput: ZenbefenTextInputLayout get() = binding.inputLayout

    private var changeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun isChecked() = binding.radioButton.isChecked

    /**
     * When unchecked, this checks the row and consumes the click. When already checked, it calls
     * super instead, so clicking never unchecks the row.
     */
    override fun performClick(): Boolean {
        if (!isChecked()) {
            toggle()
            return true
        }
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked = checked
        // Visibility follows the button's state, but changeListener is not told.
        binding.inputLayout.isVisible = isChecked()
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
        // Null or empty text hides the subtitle, while setSubtitle(resId) always shows it.
        binding.primaryText.isVisible = text.isNullOrEmpty().not()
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
        changeListener?.onCheckedChanged(binding.radioButton, isChecked())
        // Runs after the listener, so the listener still sees the old input visibility.
        binding.inputLayout.isVisible = isChecked()
    }
}
