/*
 * Builds a list row from an inflated three-text layout: a title, a subtitle and a value shown in
 * the third text view, with TitleStyler and SubtitleStyler applying style modes to the first two.
 * The CharSequence setters for title and subtitle hide their view on null or empty text, while the
 * resource-id setters and setValue never touch visibility. All members depend on initViews having
 * set the lateinit binding and stylers.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs
import app.ui.binding5.ThreeTextBinding

class ZenbefenListItemTitleSubtitleValueLayout : ZenbefenListItemLayout {

    private lateinit var binding: ThreeTextBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    protected override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = ThreeTextBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.title)

        subtitleHelper = SubtitleStyler(binding.subtitle)
    }

    fun setSubtitle(resId: Int) {
        // A subtitle hidden by an empty CharSequence stays GONE after this, even when the resource
        // string is not empty.
        binding.subtitle.setText(resId)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setValue(value: CharSequence?) {
        binding.thirdText.text = value
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding.subtitle.text = subtitle
        binding.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
        binding.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
