/*
 * Builds a list row with an icon, a title and a decorated upgrade view. The row's views are
 * inflated into the row in initViews, and the binding and title styler are stored there. The
 * setters below read those lateinit fields, so they work only once initViews has run. The upgrade
 * view gets a top-left to bottom-right two-color gradient that is clipped to its outline.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.utils.ClipOutlineProvider
import app.ui.binding5.UpgradeBinding
import app.resources5.ColorIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

class ZenbefenListItemUpgradeLayout : ZenbefenListItemLayout {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    private lateinit var binding: UpgradeBinding

    private lateinit var titleHelper: TitleStyler

    /**
     * Runs super.initViews first so the base row is set up before this row's children are inflated
     * into it.
     */
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = UpgradeBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)

        val upgradeView = binding.upgradeView
        // Each gradient stop takes the theme attribute's color when the theme defines one, and
        // otherwise the fixed color resource of the same name.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TL_BR, intArrayOf(
                ThemeColors.resolveColorOr(context, ThemeAttrs.gradientStartColor, ContextCompat.getColor(context, ColorIds.gradientStartColor)),
                ThemeColors.resolveColorOr(context, ThemeAttrs.gradientEndColor, ContextCompat.getColor(context, ColorIds.gradientEndColor))
            )
        )
        upgradeView.background = gradientDrawable
        // clipToOutline only takes effect once an outline provider is set, so both lines are
        // needed to clip the gradient to that shape.
        upgradeView.outlineProvider = ClipOutlineProvider()
        upgradeView.clipToOutline = true
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so either hides the icon with GONE, which
     * frees its space; any other string shows it as icon text.
     */
    fun setStartIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.setText(icon)
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setStartIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    fun setTitle(id: Int) {
        binding.title.setText(id)
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    /**
     * The mode is passed on to the TitleStyler made around the title view, so it shapes how the
     * title is drawn.
     */
    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

}
