/*
 * Shows a checkable list row with a title, an optional subtitle and a ZenbefenNumberInputLayout
 * that is shown only while the row is checked. initViews inflates NumberInputBinding and attaches
 * the stylers, and numberInput hands callers the bound input view. Both setChecked and toggle
 * recompute the input's visibility from the radio button's state, but only toggle notifies the
 * listener.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.StringRes
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.NumberInputBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioNumberInputLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: NumberInputBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val inflater = LayoutInflater.from(context)
        binding = NumberInputBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)
    }

    /**
     * This reads through the lateinit binding on every access, so it must not be used before
     * initViews has run.
     */
    val numberInput: ZenbefenNumberInputLayout get() = binding.input

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    /**
     * An unchecked row toggles and reports the click as handled without calling
     * super.performClick. A checked row defers to super.performClick.
     */
    override fun performClick(): Boolean {
        return when {
            !isChecked -> {
                toggle()
                true
            }
            else -> super.performClick()
        }
    }

    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked =  checked
        // GONE removes the input from the layout while unchecked. isChecked is read back from the
        // radio button after the assignment.
        binding.input.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun setSubtitle(@StringRes resId: Int) {
        binding.subtitle.setText(resId)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitle(title: CharSequence?) {
        binding.subtitle.text = title
        binding.subtitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.radioButton.toggle()
        checkedChangeListener?.onCheckedChanged(binding.radioButton, isChecked)
        // Visibility is updated after the listener returns, based on the state read at that point.
        binding.input.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

}
