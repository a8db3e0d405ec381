/*
 * Shows a list row with a radio button, title, subtitle and a value text with an optional end
 * icon, and exposes the radio's state through Checkable. The checked state is stored only in the
 * radio button. The value text is shown while checked and otherwise kept INVISIBLE, so it still
 * takes its space. Clicking an unchecked row goes through toggle, which flips the radio, notifies
 * the listener and updates the value text, while setChecked changes the state without notifying.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.ui.binding5.RadioTextsBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioValueLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: RadioTextsBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler
    /**
     * Called only from toggle, so setChecked never reaches it.
     */
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        // Every setter reads binding or the stylers, so none of them may be called before this has
        // run.
        binding = RadioTextsBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)
    }

    override fun performClick(): Boolean {
        // An unchecked row becomes checked and consumes the click without calling super. A checked
        // row stays checked and falls through to the normal click handling.
        return if (!binding.radioButton.isChecked) {
            toggle()
            true
        } else {
            super.performClick()
        }
    }

    override fun toggle() {
        binding.radioButton.toggle()
        // Reports the state after the flip, e.g. true on the first click of an unchecked row.
        onCheckedChangeListener?.onCheckedChanged(binding.radioButton, binding.radioButton.isChecked)

        with(binding) {
            value.visibility = if (radioButton.isChecked) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun setChecked(checked: Boolean) {
        with(binding) { radioButton.isChecked = checked }

        with(binding) {
            value.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    fun setTitleMode(titleMode: Int) {
        titleHelper.setMode(titleMode)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    fun setTitle(@StringRes title: Int) {
        binding.title.setText(title)
    }

    fun setSubtitleMode(subtitleMode: Int) {
        subtitleHelper.setMode(subtitleMode)
    }

    fun setSubtitle(subtitle: CharSequence?) {
        with(binding.subtitle) {
            text = subtitle
            // Null or empty text hides the subtitle with GONE, so it takes no space.
            visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        }
    }

    fun setSubtitle(@StringRes subtitle: Int) {
        with(binding.subtitle) {
            setText(subtitle)
            // A resource id always shows the subtitle, even when its string is empty.
            visibility = View.VISIBLE
        }
    }

    fun setValue(value: CharSequence?) {
        binding.value.text = value
    }

    fun setEndIcon(iconCharacter: String?) {
        binding.value.setEndIcon(iconCharacter)
    }

    fun setEndIcon(icon: Int) {
        binding.value.setEndIcon(icon)
    }

    fun setEndIconColor(icon: Int) {
        // The argument is passed to ThemeColors as an index, not used as an icon.
        val color = ThemeColors.resolveColorByIndex(this, icon)
        binding.value.setEndIconColorStateList(ColorStateList.valueOf(color))
        val drawables = binding.value.compoundDrawablesRelative
        // Slot 2 of the relative compound drawables is the end drawable. It may be null, which the
        // is check skips. An IconFontDrawable gets the color set directly as well as through the
        // tint.
        drawables[2].also {
            if (it is IconFontDrawable) {
                it.color = color
            }
        }
    }

}
