/*
 * Builds a list row from the inflated BarrierIconsBinding views: secondText is the title,
 * firstText the subtitle, and text is a label with an optional start icon. firstIcon and
 * secondIcon are set by setEndIcon and setStartIcon. initViews inflates the views, wraps title and
 * subtitle in their stylers, and hides the label, subtitle and both icons. After that, each setter
 * fills one child and toggles its visibility. The labelIconColor field is shared by setLabelIcon,
 * setLabelIconResId and setLabelIconColor, so the colour chosen before an icon is set applies to
 * that icon.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding5.BarrierIconsBinding
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.ThemeAttrs
import app.util.TextStyler

class ZenbefenListItemBlockLayout : ZenbefenListItemLayout {

    private lateinit var binding: BarrierIconsBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    /**
     * This is the colour index used when a label icon is created by name or by resource.
     * setLabelIconColor updates it and recolours any existing icon.
     */
    private var labelIconColor = 2

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemBlockStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemBlockStyle)

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = BarrierIconsBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.secondText)
        subtitleHelper = SubtitleStyler(binding.firstText)

        // The label, subtitle and both icons start hidden until a setter supplies content, while
        // the title keeps its inflated visibility.
        binding.text.visibility = GONE
        binding.firstText.visibility = GONE
        binding.firstIcon.visibility = GONE
        binding.secondIcon.visibility = GONE
    }

    /**
     * This fades both icons, the title and the label. The subtitle is changed only when
     * includeFirstText is true, so setViewsAlpha(0.5f) leaves it at its current alpha.
     */
    fun setViewsAlpha(alpha: Float, includeFirstText: Boolean = false) {
        binding.secondIcon.alpha = alpha
        binding.firstIcon.alpha = alpha
        binding.secondText.alpha = alpha
        binding.text.alpha = alpha
        if (includeFirstText) {
            binding.firstText.alpha = alpha
        }
    }

    /**
     * Visibility depends on the text the view now holds. styled takes precedence over
     * linkifyTitle, and with neither flag set, a movement method from an earlier call is kept.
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
     * The title is never hidden here, whatever the text.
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
     * An empty or null string only hides the view and leaves its previous text in place. A
     * non-empty string is written as the icon text and shown.
     */
    fun setEndIcon(iconString: String?) {
        if (TextUtils.isEmpty(iconString)) {
            binding.firstIcon.visibility = GONE
        } else {
            binding.firstIcon.text = iconString
            binding.firstIcon.visibility = VISIBLE
        }
    }

    fun setEndIconColor(color: Int) {
        binding.firstIcon.setColor(color)
    }

    /**
     * This overload applies no linkify or movement method and only shows or hides the subtitle
     * based on the resolved string.
     */
    fun setSubtitle(resId: Int) {
        binding.firstText.setText(resId)
        if (TextUtils.isEmpty(binding.firstText.text)) {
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
     * This shows the label unconditionally, even for an empty resource string, unlike the
     * CharSequence overload.
     */
    fun setLabel(resId: Int) {
        binding.text.setText(resId)
        binding.text.visibility = VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.text.visibility = GONE
        } else {
            binding.text.text = text
            binding.text.visibility = VISIBLE
        }
    }

    fun setLabelIcon(iconString: String?) {
        IconFontHelper.setStartIconByName(binding.text, iconString, labelIconColor)
    }

    /**
     * Nothing happens when the index is unchanged. Otherwise the index is stored for later icon
     * calls, and only an existing IconFontDrawable in the start slot
     * (compoundDrawablesRelative[0]) is recoloured.
     */
    fun setLabelIconColor(color: Int) {
        if (labelIconColor == color) {
            return
        }

        labelIconColor = color
        val iconDrawable = binding.text.compoundDrawablesRelative[0]
        if (iconDrawable is IconFontDrawable) {
            iconDrawable.setColor(ThemeColors.resolveColorByIndex(this, color))
        }
    }

    /**
     * This uses whatever labelIconColor holds at call time, so calling setLabelIconColor first
     * sets the colour without a separate recolour.
     */
    fun setLabelIconResId(iconResId: Int) {
        IconFontHelper.setStartIconColored(binding.text, iconResId, labelIconColor)
    }

    /**
     * This mirrors setEndIcon for secondIcon: an empty string hides the view but keeps its old
     * text.
     */
    fun setStartIcon(iconString: String?) {
        if (TextUtils.isEmpty(iconString)) {
            binding.secondIcon.visibility = GONE
        } else {
            binding.secondIcon.text = iconString
            binding.secondIcon.visibility = VISIBLE
        }
    }

    fun setStartIconColor(color: Int) {
        binding.secondIcon.setColor(color)
    }
}
