/*
 * A list row with a color swatch, a title and a subtitle whose text and color can be set
 * separately. initViews inflates the binding and attaches one styler to each text view. Every
 * setter goes through that binding, so initViews must run first. Only the CharSequence subtitle
 * setter can hide a view.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding5.ColorTextValueBinding
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleSubtitleColorLayout : ZenbefenListItemLayout {

    private lateinit var binding: ColorTextValueBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = ColorTextValueBinding.inflate(inflater, this)

        // The binding's value view holds the title and its text view holds the subtitle. Each
        // styler wraps the view that its matching setters write to.
        titleHelper = TitleStyler(binding.value)
        subtitleHelper = SubtitleStyler(binding.text)
    }

    fun setTitle(resId: Int) {
        binding.value.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.value.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * This overload always shows the subtitle. Only the CharSequence overload hides it, when the
     * text is null or empty.
     */
    fun setSubtitle(resId: Int) {
        binding.text.setText(resId)
        binding.text.visibility = View.VISIBLE
    }

    /**
     * Because a hidden subtitle is not restored by setSubtitleColor or setSubtitleMode, only a
     * non-empty text through either subtitle setter brings it back.
     */
    fun setSubtitle(subtitle: CharSequence?) {
        binding.text.text = subtitle
        binding.text.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
    }

    fun setSubtitleColor(color: Int) {
        binding.text.setTextColor(color)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    /**
     * Drives the swatch view through its own setColor. This is separate from the subtitle text
     * color.
     */
    fun setColor(color: Int) {
        binding.color.setColor(color)
    }
}
