/*
 * Lays out a list row with optional start and end icons, a title, a subtitle and a color button.
 * TitleStyler and SubtitleStyler wrap the title and subtitle views in initViews and carry out
 * setTitleMode and setSubtitleMode. The text and icon setters hide their view for null or empty
 * text and show it otherwise. A button click is reported to onColorClickListener with this whole
 * row as the view.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.DualIconButtonBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIconTitleSubtitleColorEndIconLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ZenbefenListItemLayout(context, attrs, ThemeAttrs.dividerItemStyle) {

    private lateinit var binding: DualIconButtonBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    var onColorClickListener: View.OnClickListener? = null

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = DualIconButtonBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)

        binding.button.setOnClickListener(::handleClick)
    }

    private fun handleClick(view: View) {
        // Passes the layout rather than the button, so a listener shared across rows can tell
        // which row was clicked.
        onColorClickListener?.onClick(this)
    }

    /**
     * The start icon is binding.secondaryIcon; setEndIcon drives binding.icon.
     */
    fun setStartIcon(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.secondaryIcon.visibility = View.GONE
        } else {
            binding.secondaryIcon.apply {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    fun setStartIconColor(color: Int) {
        binding.secondaryIcon.setColor(color)
    }

    fun setEndIcon(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.apply {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    fun setEndIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    fun setTitle(text: CharSequence?) {
        binding.title.apply {
            setText(text)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Unlike setTitle(CharSequence), this leaves visibility unchanged, so a title hidden by
     * earlier empty text stays hidden.
     */
    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.apply {
            setText(text)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    /**
     * Likewise leaves the subtitle's visibility as it was.
     */
    fun setSubtitle(resId: Int) {
        binding.subtitle.setText(resId)
    }

    fun setColor(color: Int) {
        binding.button.color = color
    }
}
