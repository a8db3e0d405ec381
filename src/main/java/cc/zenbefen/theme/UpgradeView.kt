/*
 * Styles a text view as a pill-shaped upgrade badge. Both constructors apply padding, a theme text
 * appearance, the upgrade string, a text colour and a diagonal two-colour gradient background.
 * Each colour comes from a theme attribute with a fallback: white for the text, and colour
 * resources for the two gradient stops. After layout, the corner radius is set to half the view's
 * height so both ends are fully round.
 */
package cc.zenbefen.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import view.TintedTextView

import cc.zenbefen.theme.material.dpToPx
import app.resources5.ColorIds
import app.resources5.StringIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

class UpgradeView : TintedTextView {

    constructor(context: Context) : super(context) {
        initStyle(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initStyle(context)
    }

    private fun initStyle(context: Context) {
        setPaddingRelative(8.dpToPx(), 4.dpToPx(), 8.dpToPx(), 4.dpToPx())

        val themeTypedValue = TypedValue()
        // With resolveRefs set to true, the resolved value's resourceId is the referenced style,
        // which setTextAppearance applies; setTextColor runs afterwards so it overrides any colour
        // the appearance sets.
        context.theme.resolveAttribute(ThemeAttrs.upgradeTextAppearance, themeTypedValue, true)
        TextViewCompat.setTextAppearance(this, themeTypedValue.resourceId)
        setText(StringIds.upgrade)

        setTextColor(ThemeColors.resolveColorOr(context, ThemeAttrs.upgradeTextColor, Color.WHITE))

        // TL_BR runs the gradient from the start colour at the top-left to the end colour at the
        // bottom-right.
        background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR, intArrayOf(
                ThemeColors.resolveColorOr(
                    context,
                    ThemeAttrs.upgradeGradientStartColor,
                    ContextCompat.getColor(context, ColorIds.upgrade_gradient_start)
                ),
                ThemeColors.resolveColorOr(
                    context,
                    ThemeAttrs.upgradeGradientEndColor,
                    ContextCompat.getColor(context, ColorIds.upgrade_gradient_end)
                )
            )
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val background = background

        if (background is GradientDrawable) {
            // Half the laid-out height rounds each end fully: a badge 48 px tall gets a 24 px
            // radius.
            val height = bottom - top
            val cornerRadius = (height / 2f)

            background.cornerRadius = cornerRadius
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val background = background

        if (background is GradientDrawable) {
            val height = heightMeasureSpec
            val cornerRadius = (height / 2f)

            background.cornerRadius = cornerRadius
        }
    }
}
