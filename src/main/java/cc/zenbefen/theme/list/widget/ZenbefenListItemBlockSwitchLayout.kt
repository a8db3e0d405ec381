/*
 * Builds a list row from an IconTextSwitchBinding that lets clicks on the whole row flip its
 * switch and reports changes to onCheckedChangeListener. initViews creates the binding and stylers
 * before any setter can work, hides the label, subtitle and start icon, and wires the switch to
 * forward changes. setChecked removes that forwarding while it writes the state, so a state set
 * through setChecked is not reported. toggle() and row clicks act on the switch with forwarding in
 * place, and the other setters write text and visibility directly.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding5.IconTextSwitchBinding
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.ThemeAttrs

/**
 * List item layout with a title, a subtitle, a label, a start icon and a switch.
 */
class ZenbefenListItemBlockSwitchLayout @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null)
    : ZenbefenListItemLayout(context, attrs,
                          ThemeAttrs.listItemBlockStyle
) {
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var binding: IconTextSwitchBinding
    /**
     * Colour argument for the label icon; it is kept for setLabelIcon and compared by
     * setLabelIconColor to skip repeat calls.
     */
    private var labelIconColor: Int = 2
    /**
     * Reads onCheckedChangeListener at call time, so the property can be replaced later without
     * rewiring the switch. It is only created on the first setChecked.
     */
    private val forwardingListener: ZenbefenSwitch.OnCheckedChangeListener by lazy {
        object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
                onCheckedChangeListener?.onCheckedChanged(button, checked)
            }
        }
    }

    var onCheckedChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = IconTextSwitchBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.valueText)
        subtitleHelper = SubtitleStyler(binding.label)
        binding.text.visibility = View.GONE
        binding.label.visibility = View.GONE
        binding.icon.visibility = View.GONE
        // Same forwarding as forwardingListener; the first setChecked replaces this one with
        // forwardingListener.
        binding.toggle.setOnCheckedChangeListener(fun(button, checked) {
            onCheckedChangeListener?.onCheckedChanged(button, checked)
        })
    }

    /**
     * Flips the switch only when it is enabled, but always runs super.performClick, so row click
     * listeners still fire even with the switch disabled.
     */
    override fun performClick(): Boolean {
        if (binding.toggle.isEnabled) {
            toggle()
        }
        return super.performClick()
    }

    fun setChecked(isChecked: Boolean) {
        // Removing the listener first keeps this programmatic change from reaching
        // onCheckedChangeListener.
        binding.toggle.clearOnCheckedChangeListener()
        binding.toggle.isChecked = isChecked
        binding.toggle.setOnCheckedChangeListener(forwardingListener)
    }

    /**
     * Shows the label even when the resource text is empty.
     */
    fun setLabel(resId: Int) {
        binding.text.setText(resId)
        binding.text.visibility = View.VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.text.visibility = View.GONE
        } else {
            binding.text.text = text
            binding.text.visibility = View.VISIBLE
        }
    }

    fun setLabelIcon(icon: String?) {
        IconFontHelper.setStartIconByName(binding.text, icon, labelIconColor)
    }

    /**
     * Recolours the label's existing start icon if it is an IconFontDrawable; otherwise the colour
     * only applies to the next setLabelIcon.
     */
    fun setLabelIconColor(color: Int) {
        if (labelIconColor == color) {
            return
        }
        labelIconColor = color
        val drawable = binding.text.compoundDrawablesRelative[0]
        if (drawable is IconFontDrawable) {
            drawable.color = ThemeColors.resolveColorByIndex(this, color)
        }
    }

    fun setSubtitle(resId: Int) {
        binding.label.setText(resId)
        binding.label.visibility = if (binding.label.text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setSubtitle(text: CharSequence?) {
        binding.label.text = text
        binding.label.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    /**
     * Decides whether performClick flips the switch.
     */
    fun setSwitchEnabled(isChecked: Boolean) {
        binding.toggle.isEnabled = isChecked
    }

    fun setTitle(resId: Int) {
        binding.valueText.setText(resId)
    }

    /**
     * The title's visibility is never changed, so empty text leaves it visible.
     */
    fun setTitle(text: CharSequence?) {
        binding.valueText.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * Empty or null hides the icon and keeps its previous text.
     */
    fun setStartIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.text = icon
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setStartIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    fun toggle() {
        binding.toggle.toggle()
    }
}
