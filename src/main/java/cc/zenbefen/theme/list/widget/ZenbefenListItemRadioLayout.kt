/*
 * Shows a checkable list row with a title, an optional subtitle and an optional icon-font glyph
 * beside the title. initViews inflates ListItemRadioButtonBinding into this view and attaches
 * title and subtitle stylers. The check state is held only by binding.radioButton. A click on an
 * unchecked row goes through toggle, which flips the radio button and then tells the listener set
 * by setOnCheckedChangeListener, whereas setChecked changes the state without notifying anyone.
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
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.IconFontHelper
import app.ui.binding5.ListItemRadioButtonBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: ListItemRadioButtonBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val inflater = LayoutInflater.from(context)
        binding = ListItemRadioButtonBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)
    }

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    /**
     * This branch returns true after toggling without calling super.performClick, so only a
     * checked row reaches the base click handling.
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
        // There is no listener call here, so programmatic updates do not trigger onCheckedChanged.
        binding.radioButton.isChecked =  checked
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

    /**
     * An icon-font glyph beside the title, given as a string resource (-1: none) or by name, at
     * the title's start or end.
     */
    fun setIcon(iconResId: Int, icon: String?, atEnd: Boolean) {
        val title = binding.title
        // All four compound drawables are cleared first, so a call with -1 and no name removes any
        // earlier icon.
        title.setCompoundDrawablesRelative(null, null, null, null)
        // The resource id takes precedence over the name: when both are given, icon is ignored.
        if (iconResId != -1) {
            if (atEnd) {
                IconFontHelper.setEndIconFont(title, iconResId)
            } else {
                IconFontHelper.setStartIconColored(title, iconResId, 7)
            }
        } else if (!icon.isNullOrEmpty()) {
            // The title's text size in pixels is truncated to an Int before it is passed, e.g.
            // 40.5f becomes 40.
            val drawable = IconFontHelper.iconDrawable(context, icon, title.textSize.toInt())
            if (atEnd) {
                title.setCompoundDrawablesRelative(null, null, drawable, null)
            } else {
                title.setCompoundDrawablesRelative(drawable, null, null, null)
            }
        }
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.radioButton.toggle()
        // The listener sees the state read after the toggle, that is, the new value.
        checkedChangeListener?.onCheckedChanged(binding.radioButton, isChecked)
    }

}
