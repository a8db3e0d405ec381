/*
 * Builds a list row from an inflated icon-text-value layout with a title, a subtitle and a
 * trailing icon view that is driven by text, while TitleStyler and SubtitleStyler apply style
 * modes to the two text views. The icon setter and the CharSequence subtitle setter show or hide
 * their view based on content, but the title setters never change visibility. Every setter needs
 * initViews to have set the lateinit fields first.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs
import app.ui.binding5.IconTextValueBinding

class ZenbefenListItemTitleSubtitleLayout : ZenbefenListItemLayout {

    private lateinit var binding: IconTextValueBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    protected override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = IconTextValueBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.title)

        subtitleHelper = SubtitleStyler(binding.subtitle)
    }

    fun setEndIcon(icon: String?) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the icon without
        // clearing the text it showed before.
        if (TextUtils.isEmpty(icon)) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.setText(icon)
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setEndIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    fun setSubtitle(resId: Int) {
        // A resource id forces the subtitle VISIBLE, which undoes a GONE left by an empty
        // CharSequence subtitle.
        binding.subtitle.setText(resId)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitleColor(color: Int) {
        binding.subtitle.setTextColor(color)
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

    fun setTitle(title: CharSequence?) {
        // Visibility is not touched here, so a null or empty title is not hidden.
        binding.title.text = title
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding.subtitle.text = subtitle
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
    }
}
