/*
 * A list row that shows either a color swatch with a title, or a gradient strip in their place.
 * setColor and setGradient each set the visibility of all three views, so whichever is called last
 * decides what is shown. The title text and its style can be set on their own.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import app.ui.binding5.ButtonPairTextBinding
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemColorRampLayout : ZenbefenListItemLayout {

    /**
     * Assigned in initViews, and every setter reads it.
     */
    private lateinit var binding: ButtonPairTextBinding
    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.list_item_style)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.list_item_style)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = ButtonPairTextBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
    }

    /**
     * The title comes back into view with the swatch. The gradient is set to GONE, so it takes no
     * space.
     */
    fun setColor(colorIndex: Int) {
        binding.color.color = colorIndex
        binding.title.visibility = View.VISIBLE
        binding.color.visibility = View.VISIBLE
        binding.gradient.visibility = View.GONE
    }

    /**
     * The title and the swatch are INVISIBLE rather than GONE, so they keep their layout space
     * while the gradient shows.
     */
    fun setGradient(gradientColor: IntArray) {
        binding.gradient.gradient = gradientColor
        binding.title.visibility = View.INVISIBLE
        binding.color.visibility = View.INVISIBLE
        binding.gradient.visibility = View.VISIBLE
    }

    @Suppress("unused")
    fun setTitle(@StringRes titleId: Int) {
        binding.title.setText(titleId)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    /**
     * Passes the mode to the styler of the title view, and the mode has no effect on the swatch or
     * the gradient.
     */
    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }
}
