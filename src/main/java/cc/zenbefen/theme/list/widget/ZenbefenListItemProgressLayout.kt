/*
 * Renders a list row with a title, an optional label that can carry an icon-font glyph, and a
 * progress indicator. initViews inflates ListItemProgressBinding into this view, wraps the title
 * in a TitleStyler and hides the label. binding and titleHelper are lateinit, so every setter
 * depends on initViews having run first. The setters write straight through to the bound views.
 * labelColor is the one piece of kept state, so a later setLabelIcon call draws its glyph in the
 * last color given to setLabelIconColor.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.resolveColor
import cc.zenbefen.theme.material.setIcon
import cc.zenbefen.theme.utils.IconFontDrawable
import app.ui.binding5.ListItemProgressBinding
import app.resources5.ThemeAttrs
import util.applySize

class ZenbefenListItemProgressLayout : ZenbefenListItemLayout {

    private lateinit var binding: ListItemProgressBinding
    private lateinit var titleHelper: TitleStyler

    /**
     * Color handed to setIcon for label glyphs; it changes only through setLabelIconColor.
     */
    private var labelColor: Int = 2

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val inflater = LayoutInflater.from(context)
        binding = ListItemProgressBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.title)

        // The label stays hidden until a setLabel call supplies text.
        binding.label.visibility = View.GONE
    }

    fun setTitleInternal(title: CharSequence?, isSmall: Boolean, linkable: Boolean) {
        binding.title.text = title

        // The branches are exclusive: a call with isSmall and linkable both true gets the 15 size
        // but no clickable links.
        if (isSmall) {
            binding.title.applySize(15)
        } else if (linkable) {
            binding.title.linksClickable = true
            binding.title.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setLabel(@StringRes resId: Int) {
        binding.label.setText(resId)
        binding.label.visibility = View.VISIBLE
    }

    /**
     * Null or empty text hides the label instead of showing an empty view.
     */
    fun setLabel(label: CharSequence?) {
        when {
            TextUtils.isEmpty(label) -> {
                binding.label.visibility = View.GONE
            }
            else -> {
                binding.label.text = label
                binding.label.visibility = View.VISIBLE
            }
        }
    }

    fun setLabelIcon(icon: String?) {
        binding.label.setIcon(icon, labelColor)
    }

    fun setLabelIconColor(color: Int) {
        // Passing the current color again skips the drawable lookup and repaint.
        if (labelColor == color) {
            return
        }
        labelColor = color

        // Index 0 of the relative compound drawables is the start slot. Only an IconFontDrawable
        // there is recolored, so a start glyph set by setLabelIcon picks up the new color without
        // being rebuilt.
        val drawable = binding.label.compoundDrawablesRelative[0]
        if (drawable is IconFontDrawable) {
            drawable.setColor(resolveColor(color))
        }
    }


    fun setProgressColor(color: Int) {
        binding.progressIndicator.setIndicatorColor(resolveColor(color))
    }

    fun setProgressMax(max: Int) {
        binding.progressIndicator.max = max
    }

    fun setProgressValue(progress: Int) {
        binding.progressIndicator.progress = progress
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setTitle(text: CharSequence?) {
        setTitleInternal(text, false, false)
    }

}
