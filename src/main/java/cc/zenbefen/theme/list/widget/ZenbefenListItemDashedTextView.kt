/*
 * Builds a clickable list row whose background is a dashed, rounded shape, and lets callers
 * recolor its stroke, fill and icons. initAttributes runs the parent's setup, creates the
 * TitleStyler used by setMode, and installs its own copy of the dashed drawable with a corner
 * radius read from the theme. setStrokeColor later reuses that background only while it is a
 * GradientDrawable, giving it pressed and focused tints. The two icon color setters resolve a
 * color through ThemeColors and apply it to the icon tint list and, for icon-font drawables,
 * directly to the drawable.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenMaterialTextView
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.resources5.DimenIds
import app.resources5.DrawableIds2
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

class ZenbefenListItemDashedTextView : ZenbefenMaterialTextView {

    /**
     * Set in initAttributes; setMode reads it, so calling setMode before that setup throws for an
     * uninitialized lateinit property.
     */
    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("CustomViewStyleable")
    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)

        titleHelper = TitleStyler(this)

        var dashedBackground: Drawable?
        val inflate = ContextCompat.getDrawable(context, DrawableIds2.dashedBackground)?.mutate()
        dashedBackground = inflate

        if (inflate is GradientDrawable) {
            val typedValue = TypedValue()
            // The theme attribute resolves to a style resource, and the radius is read from that
            // style through the styleable; a missing value gives radius 0, which means square
            // corners.
            context.theme.resolveAttribute(ThemeAttrs.cornerRadiusAttr, typedValue, true)
            val typedArray =
                context.obtainStyledAttributes(typedValue.resourceId, ResourceIds.cornerRadiusStyleable)
            val radius = typedArray.getDimensionPixelSize(ResourceIds.cornerRadiusIndex, 0)
            inflate.cornerRadius = radius.toFloat()

            typedArray.recycle()
        }
        background = dashedBackground
        // Clickable, so the row reaches the pressed state that setStrokeColor's color lists react
        // to; focusable, but not in touch mode, so a tap does not leave the row focused.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = false
    }

    fun setEndIconColor(colorRes: Int) {
        val color = ThemeColors.resolveColorByIndex(this, colorRes)
        setEndIconColorStateList(ColorStateList.valueOf(color))
        // Relative compound drawables are ordered start, top, end, bottom, so index 2 is the end
        // icon.
        val iconDrawable = compoundDrawablesRelative[2]
        if (iconDrawable is IconFontDrawable) {
            iconDrawable.color = color
        }
    }

    fun setMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setStartIconColor(colorRes: Int) {
        val color = ThemeColors.resolveColorByIndex(this, colorRes)
        setStartIconColorStateList(ColorStateList.valueOf(color))
        // Index 0 is the start icon in the relative order.
        val iconDrawable = compoundDrawablesRelative[0]
        if (iconDrawable is IconFontDrawable) {
            iconDrawable.color = color
        }
    }

    fun setStrokeColor(colorRes: Int) {
        val backgroundDrawable = background
        if (backgroundDrawable is GradientDrawable) {
            val strokeColor = ThemeColors.resolveColorByIndex(this, colorRes)
            val drawable = backgroundDrawable
            drawable.setStroke(
                resources.getDimensionPixelOffset(DimenIds.strokeWidth),
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf()
                    ), intArrayOf(
                        ColorUtils.setAlphaComponent(strokeColor, 200),
                        ColorUtils.setAlphaComponent(strokeColor, 150),
                        strokeColor
                    )
                ),
                resources.getDimensionPixelOffset(DimenIds.dashWidth).toFloat(),
                resources.getDimensionPixelOffset(DimenIds.dashGap).toFloat()
            )
            // A ColorStateList uses the first entry that matches, so the combined pressed and
            // focused set must come before the single ones, and the empty catch-all must be last.
            // For example, a row that is both pressed and focused gets its fill at alpha 80, while
            // its stroke, whose list puts pressed first, gets alpha 200. An idle row has a
            // transparent fill and the stroke color as given.
            drawable.color = ColorStateList(
                arrayOf(
                    intArrayOf(
                        android.R.attr.state_pressed,
                        android.R.attr.state_focused
                    ),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf()
                ), intArrayOf(
                    ColorUtils.setAlphaComponent(strokeColor, 80),
                    ColorUtils.setAlphaComponent(strokeColor, 100),
                    ColorUtils.setAlphaComponent(strokeColor, 50),
                    Color.TRANSPARENT
                )
            )
        }
    }
}
