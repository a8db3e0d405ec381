/*
 * A list row that shows a numbered index beside a title, and the title can carry an end icon.
 * initViews inflates the pair of text views into this layout and attaches the title styler to the
 * title view. Every setter works on that binding, so none may run before initViews. The end icon
 * can come from a resource or a string, and its color is looked up through the theme before it is
 * applied.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding5.TextPairBinding
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleIndexLayout : ZenbefenListItemLayout {

    private lateinit var binding: TextPairBinding

    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = TextPairBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.materialText)
    }

    fun setEndIcon(res: Int) {
        binding.materialText.setEndIcon(res)
    }

    fun setEndIconColor(color: Int) {
        // color is not used as a color value. It is treated as an index and turned into an actual
        // color by ThemeColors, relative to this view.
        val resultColor = ThemeColors.resolveColorByIndex(this, color)
        binding.materialText.setEndIconColorStateList(ColorStateList.valueOf(resultColor))
        val drawables = binding.materialText.compoundDrawablesRelative
        // Index 2 of the relative compound drawables is the end drawable
        val icon = drawables[2]
        // An IconFontDrawable end icon also has the resolved color set on it directly. Any other
        // drawable, or null when there is no end drawable, only gets the tint list.
        if (icon is IconFontDrawable) {
            icon.setColor(resultColor)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(index: Int) {
        // Writes the number followed by a period, for example 3 gives "3.", with no localisation.
        binding.text.text = "$index."
    }

    fun setTitle(res: Int) {
        binding.materialText.setText(res)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setEndIcon(icon: String?) {
        binding.materialText.setEndIcon(icon)
    }

    fun setTitle(title: CharSequence?) {
        binding.materialText.text = title
    }
}
