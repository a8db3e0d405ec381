/*
 * Builds a list row with a title and a server image, an optional label with a font icon, and an
 * optional end icon. setTitleAndImage either shows an empty state, with the image hidden and a
 * fallback style and text, or loads the image for the title through serverData. The label icon
 * colour is kept as an index that both label icon setters use, and setLabelIconColor pushes
 * changes into an existing icon drawable.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import coil.load
import com.zenbefen.android.model.additional.ServerData
import app.ui.binding5.IconImageItemBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemImageUrlLayout : ZenbefenListItemImageUrlLayoutBase {

    private lateinit var binding: IconImageItemBinding
    private lateinit var titleHelper: TitleStyler

    /**
     * Colour index given to IconFontHelper for the label's start icon. setLabelIconColor resolves
     * it through ThemeColors.
     */
    private var labelIconColor = 2

    /**
     * Must be assigned before setTitleAndImage receives a non-empty title, or reading it throws.
     */
    lateinit var serverData: ServerData

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = IconImageItemBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)

        // Label and end icon stay hidden until a setter gives them content.
        binding.label.visibility = View.GONE
        binding.iconEnd.visibility = View.GONE
    }

    fun setTitleAndImage(title: String?, themeMode: Int, @StringRes emptyTitle: Int, emptyMode: Int) {
        if (title.isNullOrEmpty()) {
            binding.image.isVisible = false
            // The empty state uses emptyMode for the style and hides any image loaded for an
            // earlier title.
            titleHelper.setMode(emptyMode)
            // -1 means no title at all
            if (emptyTitle == -1) {
                binding.title.text = ""
            } else {
                binding.title.setText(emptyTitle)
            }
        } else {
            titleHelper.setMode(themeMode)
            binding.title.text = title
            // The !! throws a NullPointerException when no URL comes back for the title.
            binding.image.load(serverData.getServerImageUrl(title)!!)
            binding.image.isVisible = true
        }
    }

    fun setEndIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            binding.iconEnd.isVisible = false
        } else {
            binding.iconEnd.text = icon
            binding.iconEnd.isVisible = true
        }
    }

    fun setEndIconColor(color: Int) {
        binding.iconEnd.setColor(color)
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.text = text
            binding.label.visibility = View.VISIBLE
        }
    }

    fun setLabel(@StringRes textId: Int) {
        binding.label.setText(textId)
        // The resource overload always shows the label, while the CharSequence overload hides it
        // for empty text.
        binding.label.visibility = View.VISIBLE
    }

    fun setLabelIcon(icon: String?) {
        IconFontHelper.setStartIconByName(
            binding.label,
            icon,
            labelIconColor,
        )
    }

    fun setLabelIconResId(drawableId: Int) {
        IconFontHelper.setStartIconColored(
            binding.label,
            drawableId,
            labelIconColor,
        )
    }

    fun setLabelIconColor(color: Int) {
        // Setting the same index again does no work.
        if (labelIconColor == color)
            return
        labelIconColor = color
        // Index 0 of compoundDrawablesRelative is the start drawable. A start icon that is not an
        // IconFontDrawable, or no icon at all, keeps its colour now, but later label icon setters
        // use the new index.
        val drawable = binding.label.compoundDrawablesRelative[0]
        if (drawable is IconFontDrawable) {
            drawable.setColor(ThemeColors.resolveColorByIndex(this, color))
        }
    }

}
