/*
 * Builds a list row with a title, a subtitle and an icon from an inflated icon-text-label layout,
 * and passes integer style modes to TitleStyler and SubtitleStyler, which wrap the two text views.
 * initViews must run before any setter, because every setter reads the lateinit binding or stylers
 * and would otherwise throw UninitializedPropertyAccessException.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs
import app.ui.binding5.IconTextLabelBinding

class ZenbefenListItemTitleSubtitleIconLayout : ZenbefenListItemLayout {

    private lateinit var binding: IconTextLabelBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    protected override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = IconTextLabelBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.title)

        subtitleHelper = SubtitleStyler(binding.subtitle)
    }

    fun setIcon(icon: String?) {
        binding.icon.setIcon(icon)
    }

    fun setSubtitle(resId: Int) {
        // Unlike the CharSequence overload, a resource id always makes the subtitle VISIBLE, even
        // when the string it names is empty.
        binding.subtitle.setText(resId)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        // Leaves visibility as it is, so a title hidden by an earlier empty setTitle stays GONE.
        binding.title.setText(resId)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
        // Null and "" hide the title, but whitespace such as " " is not empty and keeps it
        // VISIBLE.
        binding.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding.subtitle.text = subtitle
        binding.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
