/*
 * Shows a list item with a rounded image, a title, and an optional subtitle, label and start icon,
 * all inflated from IconImageTextBinding2 in initViews. The label, subtitle and icon start out
 * GONE, and each setter shows or hides its view depending on whether it got text. The title is
 * never hidden. setImageUrl picks one of three sources: clear the image, draw a parsed IconSpec,
 * or load a server URL with Coil. Pending Coil loads are cancelled when a local source is chosen
 * and when the view detaches. All members rely on lateinit fields, so calls before initViews
 * throw, and serverData must be assigned before the first remote URL.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.material.setIcon as applyIcon
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.IconFontDrawable
import cc.zenbefen.theme.utils.ZenbefenIcons.IconSpec
import cc.zenbefen.theme.utils.RoundOutlineProvider
import cc.zenbefen.theme.utils.isZenbefenName
import com.zenbefen.android.model.additional.ServerData
import app.ui.binding5.IconImageTextBinding2
import coil.Coil
import coil.request.ImageRequest
import coil.dispose
import app.resources5.ThemeAttrs
import app.util.TextStyler

class ZenbefenListItemBlockImageLayout : ZenbefenListItemLayoutBase {

    private lateinit var binding: IconImageTextBinding2

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    lateinit var serverData: ServerData

    /**
     * This color index is passed to applyIcon for later setLabelIcon calls, and it is compared
     * before recoloring.
     */
    private var labelIconColor: Int = 2

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = IconImageTextBinding2.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)

        binding.label.visibility = View.GONE
        binding.subtitle.visibility = View.GONE
        binding.icon.visibility = View.GONE

        // The 8 dp radius is converted to pixels and applied as an outline. clipToOutline makes
        // the image corners actually clip.
        val radius = dpToPx(8)
        binding.image.outlineProvider = RoundOutlineProvider(radius.toFloat())
        binding.image.clipToOutline = true
    }

    constructor(context: Context) : super(context, null, ThemeAttrs.blockImageLayoutStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.blockImageLayoutStyle)

    fun setLabel(labelId: Int) {
        // Unlike the CharSequence overload, this always shows the label, even when the resource
        // text is empty.
        binding.label.setText(labelId)
        binding.label.visibility = View.VISIBLE
    }

    fun setLabel(labelText: CharSequence?) {
        if (labelText.isNullOrEmpty()) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.text = labelText
            binding.label.visibility = View.VISIBLE
        }
    }

    fun setLabelIcon(icon: String?) {
        binding.label.applyIcon(icon, labelIconColor)
    }

    fun setLabelIconColor(color: Int) {
        // Nothing happens when the index is unchanged. Otherwise only an IconFontDrawable already
        // in the label's start slot is recolored, and any other drawable keeps its color until the
        // next setLabelIcon.
        if (labelIconColor != color) {
            labelIconColor = color
            val drawable = binding.label.compoundDrawablesRelative[0]
            if (drawable is IconFontDrawable) {
                val c = ThemeColors.resolveColorByIndex(this, labelIconColor)
                drawable.setColor(c)
            }
        }
    }

    fun setStartIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.setText(icon)
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setStartIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    fun setSubtitle(resId: Int) {
        binding.subtitle.setText(resId)
        // Visibility is decided from the resolved text, so an empty string resource hides the
        // subtitle.
        if (TextUtils.isEmpty(binding.subtitle.text)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    fun setSubtitle(text: CharSequence?) {
        setSubtitleText(text, applyStyle = false, linksEnabled = false)
    }

    fun setSubtitleText(text: CharSequence?, applyStyle: Boolean, linksEnabled: Boolean) {
        binding.subtitle.text = text
        // Null or empty text hides the subtitle and skips both styling and link setup. For
        // example, setSubtitleText("", true, true) only hides it.
        if (TextUtils.isEmpty(binding.subtitle.text)) {
            binding.subtitle.visibility = View.GONE
        } else {
            // applyStyle takes precedence: when it is true, linksEnabled is ignored and no
            // LinkMovementMethod is set.
            if (applyStyle) {
                TextStyler.applyStyle(binding.subtitle, 15)
            } else {
                if (linksEnabled) {
                    binding.subtitle.setLinksClickable(true)
                    binding.subtitle.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        setTitleText(text, applyStyle = false, linksEnabled = false)
    }

    fun setTitleText(text: CharSequence?, applyStyle: Boolean, linksEnabled: Boolean) {
        // Null or empty text still leaves the title visible. Styling and links follow the same
        // precedence as in setSubtitleText.
        binding.title.text = text
        if (applyStyle) {
            TextStyler.applyStyle(binding.title, 15)
        } else {
            if (linksEnabled) {
                binding.title.setLinksClickable(true)
                binding.title.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setImageUrl(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            binding.image.dispose()
            binding.image.setImageBitmap(null)
        } else if (isZenbefenName(imageUrl)) {
            binding.image.dispose()
            // dispose cancels any Coil request still targeting the image, so a late network result
            // cannot overwrite the local icon.
            binding.image.setZenbefenImage(IconSpec.parse(imageUrl))
        } else {
            // The !! throws when serverData returns null for this value. Reading serverData throws
            // if it was never assigned.
            val serverImageUrl = serverData.getServerImageUrl(imageUrl)!!
            Coil.imageLoader(binding.image.context).enqueue(
                ImageRequest.Builder(binding.image.context)
                    .data(serverImageUrl)
                    .target(binding.image).build()
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels an in-flight Coil load when the view leaves the window. The load is not
        // restarted on reattach, so setImageUrl must be called again.
        binding.image.dispose()
    }
}
