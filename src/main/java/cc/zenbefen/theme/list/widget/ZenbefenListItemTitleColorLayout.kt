/*
 * Builds a list row that shows a title beside a round color button. initViews inflates the binding
 * into this row and attaches TitleStyler to the title view, so setTitleMode styles only the title
 * and not the row. setColor and setGradient both write to the same button, and every setter needs
 * initViews to have run first.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.CircleButtonTextBinding as BlynkCircleButtonTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleColorLayout : ZenbefenListItemLayout {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemLayoutStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemLayoutStyle)

    private lateinit var binding: BlynkCircleButtonTextBinding

    private lateinit var titleHelper: TitleStyler

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = BlynkCircleButtonTextBinding.inflate(LayoutInflater.from(context), this)
        // The styler is created after inflation because it needs the inflated title view.
        titleHelper = TitleStyler(binding.title)
    }

    fun setColor(@ColorInt color: Int) {
        binding.button.color = color
    }

    fun setGradient(gradient: IntArray) {
        binding.button.gradient = gradient
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    /**
     * Text is assigned as given, including null.
     */
    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }
}
