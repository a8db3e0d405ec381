/*
 * Builds a list row with a title, a subtitle and a state chip from an inflated chip layout, and
 * wraps each text view in a styler (TitleStyler, SubtitleStyler, ChipStyler) that takes an integer
 * mode. Only the CharSequence setters for title and subtitle hide their view when the text is null
 * or empty. The resource-id setters and both state setters leave visibility unchanged. initViews
 * must run before any setter, because the binding and stylers are lateinit.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs
import app.ui.binding5.ListItemChipBinding

class ZenbefenListItemTitleSubtitleStateLayout : ZenbefenListItemLayout {

    private lateinit var binding: ListItemChipBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var stateHelper: ChipStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    protected override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = ListItemChipBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)
        stateHelper = ChipStyler(binding.state)
    }

    fun setState(text: CharSequence?) {
        // Null or empty state text leaves the chip at whatever visibility it already has.
        binding.state.text = text
    }

    fun setStateMode(mode: Int) {
        stateHelper.setMode(mode)
    }

    fun setSubtitle(resId: Int) {
        // Does not restore visibility, so a subtitle hidden by an empty CharSequence stays GONE
        // after this call.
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

    fun setState(resId: Int) {
        binding.state.setText(resId)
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
