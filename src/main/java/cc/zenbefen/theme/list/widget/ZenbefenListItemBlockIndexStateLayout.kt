/*
 * Builds a list row from the inflated TextChipBinding views: secondText is the title, firstText
 * the subtitle, text shows a number, materialText is a label with an optional start icon, and chip
 * shows a state. initViews inflates the views, wraps title, subtitle and chip in their stylers,
 * and hides the label, subtitle and chip. After that, each setter writes one child view and shows
 * it or hides it. The labelIconColor field links setLabelIcon and setLabelIconColor, so the order
 * of those two calls decides whether an icon is built with a colour or recoloured later.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding5.TextChipBinding
import cc.zenbefen.theme.list.ChipStyler
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.ThemeAttrs
import app.util.TextStyler

class ZenbefenListItemBlockIndexStateLayout : ZenbefenListItemLayout {

    /**
     * This is lateinit and is assigned only in initViews, so any setter called before initViews
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TextChipBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var stateHelper: ChipStyler

    /**
     * This is the colour index passed to IconFontHelper when a label icon is created. It is also
     * resolved through ThemeColors when an existing icon is recoloured.
     */
    private var labelIconColor = 2

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemBlockStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemBlockStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = TextChipBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.secondText)
        subtitleHelper = SubtitleStyler(binding.firstText)
        stateHelper = ChipStyler(binding.chip)

        // The label, subtitle and chip start hidden until a setter gives them content. The title
        // and the index view keep their inflated visibility.
        binding.materialText.visibility = GONE
        binding.firstText.visibility = GONE
        binding.chip.visibility = GONE
    }

    /**
     * Visibility is judged from the text the view now holds, not from the argument. When both
     * flags are true, styled wins. When both are false, any movement method set by an earlier call
     * stays in place.
     */
    fun setSubtitleText(text: CharSequence?, styled: Boolean, linkifyTitle: Boolean) {
        binding.firstText.text = text
        if (TextUtils.isEmpty(binding.firstText.text)) {
            binding.firstText.visibility = GONE
        } else {
            if (styled) {
                TextStyler.linkify(binding.firstText, 15)
            } else if (linkifyTitle) {
                binding.firstText.linksClickable = true
                binding.firstText.movementMethod = LinkMovementMethod.getInstance()
            }
            binding.firstText.visibility = VISIBLE
        }
    }

    /**
     * Unlike the subtitle, the title is never hidden, even when the text is empty.
     */
    fun setTitleText(text: CharSequence?, styled: Boolean, linkifyTitle: Boolean) {
        binding.secondText.text = text
        if (styled) {
            TextStyler.linkify(binding.secondText, 15)
        } else if (linkifyTitle) {
            binding.secondText.linksClickable = true
            binding.secondText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * This overload applies no link handling and only toggles visibility based on the resolved
     * string.
     */
    fun setSubtitle(resId: Int) {
        binding.firstText.setText(resId)
        if (TextUtils.isEmpty(binding.firstText.getText())) {
            binding.firstText.visibility = GONE
        } else {
            binding.firstText.visibility = VISIBLE
        }
    }

    fun setSubtitle(text: CharSequence?) {
        setSubtitleText(text, false, false)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.secondText.setText(resId)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setTitle(text: CharSequence?) {
        setTitleText(text, false, false)
    }

    /**
     * The number is written as its plain decimal string, so 3 becomes "3", and this view is never
     * hidden here.
     */
    fun setIndex(index: Int) {
        binding.text.text = index.toString()
    }

    /**
     * This always shows the label, even if the resource resolves to an empty string, unlike the
     * CharSequence overload.
     */
    fun setLabel(resId: Int) {
        binding.materialText.setText(resId)
        binding.materialText.visibility = VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.materialText.visibility = GONE
        } else {
            binding.materialText.text = text
            binding.materialText.visibility = VISIBLE
        }
    }

    fun setLabelIcon(iconString: String?) {
        IconFontHelper.setStartIconByName(binding.materialText, iconString, labelIconColor)
    }

    /**
     * This returns early when the index is unchanged. Otherwise it stores the new index, so a
     * later setLabelIcon uses it, and recolours the start compound drawable (index 0 of
     * compoundDrawablesRelative) only if it is an IconFontDrawable.
     */
    fun setLabelIconColor(color: Int) {
        if (labelIconColor == color) {
            return
        }

        labelIconColor = color
        val iconDrawable = binding.materialText.compoundDrawablesRelative[0]
        if (iconDrawable is IconFontDrawable) {
            iconDrawable.setColor(ThemeColors.resolveColorByIndex(this, color))
        }
    }

    fun setState(resId: Int) {
        binding.chip.setText(resId)
        binding.chip.visibility = VISIBLE
    }

    fun setState(text: CharSequence?) {
        // The text is assigned before the check, so passing null or empty text also clears the
        // chip before hiding it.
        binding.chip.text = text
        if (TextUtils.isEmpty(text)) {
            binding.chip.visibility = GONE
        } else {
            binding.chip.visibility = VISIBLE
        }
    }

    fun setStateMode(mode: Int) {
        stateHelper.setMode(mode)
    }

}
