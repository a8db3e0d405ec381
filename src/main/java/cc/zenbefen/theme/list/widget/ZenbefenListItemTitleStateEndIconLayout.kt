/*
 * A list row with a title, a state chip and an optional end icon, each driven by its own setters.
 * initViews inflates the binding and attaches a title styler to the label and a chip styler to the
 * chip. The mode setters only forward to these stylers, so they and every other setter need
 * initViews to have run first. The end icon is the only part whose visibility changes here.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding5.IconChipTextBinding2
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleStateEndIconLayout : ZenbefenListItemLayout {

    private lateinit var binding: IconChipTextBinding2

    private lateinit var titleHelper: TitleStyler
    private lateinit var stateHelper: ChipStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = IconChipTextBinding2.inflate(inflater, this)

        titleHelper = TitleStyler(binding.label)
        stateHelper = ChipStyler(binding.chip)
    }

    fun setState(resId: Int) {
        binding.chip.setText(resId)
    }

    fun setState(text: CharSequence?) {
        binding.chip.text = text
    }

    fun setStateMode(mode: Int) {
        stateHelper.setMode(mode)
    }

    /**
     * The resource overload always makes the icon visible. The String overload below hides it for
     * null or empty input.
     */
    fun setEndIcon(resId: Int) {
        binding.icon.setText(resId)
        binding.icon.visibility = View.VISIBLE
    }

    fun setEndIcon(icon: String?) {
        // TextUtils.isEmpty covers both null and "". While the icon is hidden, its previous text
        // stays in place.
        if (TextUtils.isEmpty(icon)) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.text = icon
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setEndIconColor(color: Int) {
        // The color goes to the icon view's own setColor as given, with no theme lookup.
        binding.icon.setColor(color)
    }

    fun setTitle(resId: Int) {
        binding.label.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.label.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }
}
