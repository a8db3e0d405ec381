/*
 * Builds a list row from an IconChipTextBinding and exposes setters that write text into its views
 * and show or hide them. initViews has to run before any setter, because it creates the binding
 * and the three stylers that the setters depend on. It also hides the label, subtitle, start icon
 * and chip, so only the title shows until content arrives. Changes to the look of the title,
 * subtitle and chip go through TitleStyler, SubtitleStyler and ChipStyler, while text and
 * visibility are set directly on the bound views.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding5.IconChipTextBinding
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.ThemeAttrs
import app.util.TextStyler

/**
 * List item layout with a title, a subtitle, a label, a start icon and a state chip.
 */
class ZenbefenListItemBlockStateLayout @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null)
    : ZenbefenListItemLayout(context, attrs,
                          ThemeAttrs.listItemBlockStyle
) {
    private lateinit var binding: IconChipTextBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var stateHelper: ChipStyler
    /**
     * Colour argument for the label icon. It is stored so that setLabelIcon can apply it to icons
     * created later, and setLabelIconColor compares against it to skip repeat calls.
     */
    private var labelIconColor: Int = 2

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = IconChipTextBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.secondText)
        subtitleHelper = SubtitleStyler(binding.firstText)
        stateHelper = ChipStyler(binding.chip)
        // The title view is the only one left visible; the others appear once a setter gives them
        // content.
        binding.materialText.visibility = View.GONE
        binding.firstText.visibility = View.GONE
        binding.icon.visibility = View.GONE
        binding.chip.visibility = View.GONE
    }

    /**
     * Shows the label even if the resource text is empty, unlike the CharSequence overload.
     */
    fun setLabel(resId: Int) {
        binding.materialText.setText(resId)
        binding.materialText.visibility = View.VISIBLE
    }

    /**
     * On empty or null input the old text is kept and only the view is hidden.
     */
    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.materialText.visibility = View.GONE
        } else {
            binding.materialText.text = text
            binding.materialText.visibility = View.VISIBLE
        }
    }

    fun setLabelIcon(icon: String?) {
        IconFontHelper.setStartIconByName(binding.materialText, icon, labelIconColor)
    }

    /**
     * Retints an icon already set by setLabelIcon. It reads the start slot of
     * compoundDrawablesRelative (index 0) and recolours it through ThemeColors.resolveColorByIndex
     * only if it is an IconFontDrawable. With no such icon the colour is just stored for the next
     * setLabelIcon.
     */
    fun setLabelIconColor(color: Int) {
        if (labelIconColor == color) {
            return
        }
        labelIconColor = color
        val drawable = binding.materialText.compoundDrawablesRelative[0]
        if (drawable is IconFontDrawable) {
            drawable.color = ThemeColors.resolveColorByIndex(this, color)
        }
    }

    fun setSubtitle(resId: Int) {
        binding.firstText.setText(resId)
        // Checks the view's text after loading, so a resource that resolves to empty text hides
        // the subtitle.
        if (TextUtils.isEmpty(binding.firstText.text)) {
            binding.firstText.visibility = View.GONE
        } else {
            binding.firstText.visibility = View.VISIBLE
        }
    }

    fun setSubtitle(text: CharSequence?) {
        setSubtitleText(text, false, false)
    }

    /**
     * Link handling runs only for non-empty text, and withAutoTruncation wins over shortAnchor
     * when both are true. For example, (text, true, true) calls TextStyler.linkify and leaves
     * movementMethod untouched. Neither branch undoes a movement method set by an earlier call.
     */
    fun setSubtitleText(text: CharSequence?, withAutoTruncation: Boolean, shortAnchor: Boolean) {
        binding.firstText.text = text
        if (TextUtils.isEmpty(binding.firstText.text)) {
            binding.firstText.visibility = View.GONE
        } else {
            if (withAutoTruncation) {
                TextStyler.linkify(binding.firstText, 15)
            } else if (shortAnchor) {
                binding.firstText.linksClickable = true
                binding.firstText.movementMethod = LinkMovementMethod.getInstance()
            }
            binding.firstText.visibility = View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    /**
     * Unlike the subtitle, the title's visibility is never changed here, so empty text leaves a
     * blank but visible title.
     */
    fun setTitle(resId: Int) {
        binding.secondText.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        setTitleText(text, false, false)
    }

    /**
     * Same link rules as setSubtitleText, but applied even when the text is empty.
     */
    fun setTitleText(text: CharSequence?, withAutoTruncation: Boolean, shortAnchor: Boolean) {
        binding.secondText.text = text
        if (withAutoTruncation) {
            TextStyler.linkify(binding.secondText, 15)
        } else if (shortAnchor) {
            binding.secondText.linksClickable = true
            binding.secondText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shows the chip regardless of the resource's text.
     */
    fun setState(resId: Int) {
        binding.chip.setText(resId)
        binding.chip.visibility = View.VISIBLE
    }

    fun setState(text: CharSequence?) {
        binding.chip.text = text
        if (TextUtils.isEmpty(text)) {
            binding.chip.visibility = View.GONE
        } else {
            binding.chip.visibility = View.VISIBLE
        }
    }

    fun setStateMode(mode: Int) {
        stateHelper.setMode(mode)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * Empty or null hides the icon and keeps its previous text.
     */
    fun setStartIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.text = icon
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setStartIconColor(color: Int) {
        binding.icon.setColor(color)
    }
}
