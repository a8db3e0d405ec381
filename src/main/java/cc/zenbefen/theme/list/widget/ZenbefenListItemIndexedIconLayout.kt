/*
 * Builds a list row with a leading font icon, a number text, a styled title and an optional end
 * icon. setIconAndTitle applies the title style and then sets the text and icon. setIndex and
 * setEndIcon fill their parts independently.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.TwoIconTwoTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIndexedIconLayout : ZenbefenListItemLayout {

    private lateinit var binding: TwoIconTwoTextBinding
    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = TwoIconTwoTextBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)

        // Stays hidden until setEndIcon gets a non-empty string, and null or empty hides it again.
        binding.iconEnd.visibility = View.GONE
    }

    fun setIconAndTitle(iconId: String?, title: CharSequence?, themeMode: Int) {
        // The style is applied on every call, so a reused row does not keep the mode of its
        // previous item.
        titleHelper.setMode(themeMode)

        binding.title.text = title
        binding.firstIcon.setIcon(iconId)
    }

    fun setEndIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            binding.iconEnd.isVisible = false
        } else {
            binding.iconEnd.text = icon
            binding.iconEnd.isVisible = true
        }
    }

    fun setEndIconColor(color: Int) {
        binding.iconEnd.setColor(color)
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(index: Int) {
        // The number is written as plain decimal text, so 3 becomes "3".
        binding.firstText.text = "$index"
    }
}
