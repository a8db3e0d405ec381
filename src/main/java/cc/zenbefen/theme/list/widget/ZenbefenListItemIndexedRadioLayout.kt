/*
 * A radio-style list row with an index, a title and a subtitle that can hide itself. It implements
 * Checkable by delegating to its inner radio button. A click on an unchecked row checks it through
 * toggle, which also notifies the registered OnCheckedChangeListener. A click on a checked row
 * falls through to normal click handling, so tapping cannot uncheck it. setChecked changes the
 * button directly and does not notify the listener.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.RadioButtonTextsBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIndexedRadioLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: RadioButtonTextsBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    /**
     * Kept on the row rather than set on the radio button, so only toggle reports changes to it.
     */
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = RadioButtonTextsBinding.inflate(
            LayoutInflater.from(context),
            this
        )

        titleHelper = TitleStyler(binding.thirdText)
        subtitleHelper = SubtitleStyler(binding.secondText)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    fun setTitle(@StringRes res: Int) {
        binding.thirdText.setText(res)
    }

    fun setSubtitle(@StringRes res: Int) {
        binding.secondText.setText(res)
        // Unlike the CharSequence variant, the resource variant always makes the subtitle visible.
        binding.secondText.isVisible = true
    }

    fun setSubtitle(title: CharSequence?) {
        binding.secondText.text = title
        // Null or empty text hides the subtitle view entirely, so no blank line is left in the
        // row.
        binding.secondText.isVisible = !TextUtils.isEmpty(title)
    }

    fun setTitle(title: CharSequence?) {
        binding.thirdText.text = title
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(index: Int) {
        binding.firstText.text = index.toString()
    }

    fun setTitleMode(titleMode: Int) {
        titleHelper.setMode(titleMode)
    }

    fun setSubtitleMode(descriptionMode: Int) {
        subtitleHelper.setMode(descriptionMode)
    }

    override fun performClick(): Boolean {
        // An unchecked row is checked via toggle and the click is consumed with true, skipping
        // super, so any OnClickListener on the row does not fire for that click.
        if (!isChecked) {
            toggle()
            return true
        }
        return super.performClick()
    }

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    override fun setChecked(checked: Boolean) {
        // Programmatic changes stay silent: the listener is not called here.
        binding.radioButton.isChecked = checked
    }

    override fun toggle() {
        binding.radioButton.toggle()
        // Reports the state read after the toggle, so the listener receives true when the button
        // was just checked.
        onCheckedChangeListener?.onCheckedChanged(binding.radioButton, isChecked)
    }

}
