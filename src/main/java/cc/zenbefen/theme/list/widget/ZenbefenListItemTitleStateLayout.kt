/*
 * A list row that pairs a title text with a state chip. initViews inflates the binding into this
 * layout, wraps the text in a title styler and wraps the chip in a chip styler. The text setters
 * write straight to these views and the mode setters forward to the stylers, so nothing here may
 * be called before initViews.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding5.ChipTextBinding
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleStateLayout : ZenbefenListItemLayout {

    private lateinit var binding: ChipTextBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var stateHelper: ChipStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = ChipTextBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.text)
        stateHelper = ChipStyler(binding.chip)
    }

    /**
     * Neither state overload changes visibility, so empty text still leaves the chip in the
     * layout.
     */
    fun setState(resId: Int) {
        binding.chip.setText(resId)
    }

    fun setState(text: CharSequence?) {
        binding.chip.text = text
    }

    fun setStateMode(mode: Int) {
        stateHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.text.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.text.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }
}
