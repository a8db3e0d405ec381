/*
 * A list row that pairs a checkbox with a value text, and the value is visible only while the
 * checkbox is checked. The row's Checkable state is the checkbox's own state. Checkbox changes
 * pass through checkedListener, which refreshes the value's visibility and calls
 * onCheckedChangeListener. setChecked detaches that listener so that setting the state in code
 * triggers no callback, and toggle detaches it and notifies once itself. The value view can also
 * carry an end icon, set by code point or by string, together with a color taken from the theme.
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
import app.ui.binding5.ListItemCheckBoxTextBinding
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.expandTouchArea
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.ThemeAttrs

class ZenbefenListItemCheckValueLayout : ZenbefenListItemLayout, Checkable {

    /**
     * Assigned in initViews, and every other member except the constructors reads it.
     */
    private lateinit var binding: ListItemCheckBoxTextBinding

    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var titleHelper: TitleStyler

    /**
     * Called for the user's checkbox taps and for toggle, but not for setChecked.
     */
    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Refreshes the value's visibility before notifying, so the listener sees the value already
     * shown or hidden.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        updateValueVisibility()
        onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }

    constructor(context: Context) : super(context, null, ThemeAttrs.list_item_style)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.list_item_style)

    /**
     * INVISIBLE keeps the value's width in the layout, so the title does not move when the value
     * is hidden.
     */
    private fun updateValueVisibility() {
        binding.value.visibility = when (isChecked) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = ListItemCheckBoxTextBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)
        binding.check.expandTouchArea()
        binding.check.setOnCheckedChangeListener(checkedListener)
    }

    override fun isChecked(): Boolean {
        return binding.check.isChecked
    }

    /**
     * An unchecked row becomes checked through toggle, and the click is consumed without calling
     * super. A checked row takes the normal click path and stays checked.
     */
    override fun performClick(): Boolean {
        if (!isChecked) {
            toggle()
            return true
        }
        return super.performClick()
    }

    /**
     * With checkedListener removed, the assignment produces no callback, so the value's visibility
     * is updated directly.
     */
    override fun setChecked(checked: Boolean) {
        binding.check.setOnCheckedChangeListener(null)
        binding.check.isChecked = checked
        binding.check.setOnCheckedChangeListener(checkedListener)
        updateValueVisibility()
    }

    fun setEndIcon(codePoint: Int) {
        binding.value.setEndIcon(codePoint)
    }

    /**
     * Resolves the color from colorIndex and applies it in two ways: as the end icon's tint list
     * and, when the end drawable is an IconFontDrawable, as that drawable's color.
     */
    fun setEndIconColor(colorIndex: Int) {
        val color = ThemeColors.resolveColorByIndex(this, colorIndex)
        binding.value.setEndIconColorStateList(ColorStateList.valueOf(color))
        // Index 2 of the relative compound drawables is the end drawable
        val drawable = binding.value.compoundDrawablesRelative[2]
        (drawable as? IconFontDrawable)?.setColor(color)
    }

    /**
     * Always shows the subtitle, unlike setSubtitle(CharSequence?), which hides it for empty text.
     */
    fun setSubtitle(@StringRes titleId: Int) {
        binding.subtitle.setText(titleId)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setTitle(@StringRes titleId: Int) {
        binding.title.setText(titleId)
    }

    fun setValue(title: CharSequence?) {
        binding.value.text = title
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * Toggles with the listener removed, then notifies once with the state read after the flip.
     * For example, checked becomes unchecked, the callback gets false and the value is hidden.
     */
    override fun toggle() {
        binding.check.setOnCheckedChangeListener(null)
        binding.check.toggle()
        binding.check.setOnCheckedChangeListener(checkedListener)
        onCheckedChangeListener?.onCheckedChanged(binding.check, isChecked)
        updateValueVisibility()
    }

    fun setEndIcon(endIcon: String?) {
        binding.value.setEndIcon(endIcon)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    /**
     * Null or empty text sets the subtitle to GONE. Any other text makes it VISIBLE.
     */
    fun setSubtitle(subtitle: CharSequence?) {
        binding.subtitle.text = subtitle
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
    }
}
