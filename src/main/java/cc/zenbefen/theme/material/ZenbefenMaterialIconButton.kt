/*
 * An icon view whose background is a MaterialShapeDrawable, with stroke and fill taken from styled
 * attributes or from theme colors. Both constructors run initButtonAttributes after the superclass
 * setup. It stores the normal and error stroke colors so setError can swap them later, and
 * setEnabled hides the stroke while disabled by setting its width to zero. On devices flagged by
 * DeviceUtils, long clicks swallow a NullPointerException from the platform.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.util.DeviceUtils

/**
 * A custom button where we can customize the border color and its background color
 */
open class ZenbefenMaterialIconButton : ZenbefenMaterialIconView {

    private var error = false

    /**
     * Outline colors captured by initButtonAttributes so setError can switch between them.
     */
    private var errorStrokeColor: ColorStateList? = null

    private var strokeColor: ColorStateList? = null

    /**
     * Outline width in pixels; it is 1 dp unless the iconButtonStrokeWidth attribute overrides it,
     * and setEnabled restores it.
     */
    private var strokeWidth = 0

    /**
     * Both constructors use the iconButtonStyle theme attribute as the default style.
     */
    constructor(context: Context) : super(context) {
        initButtonAttributes(context, null, ThemeAttrs.iconButtonStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initButtonAttributes(context, attrs, ThemeAttrs.iconButtonStyle)
    }

    /**
     * On devices flagged by DeviceUtils, a NullPointerException from the platform long click is
     * swallowed and the press is reported as handled.
     */
    override fun performLongClick(): Boolean {
        if (DeviceUtils.isSamsungOldDevice()) {
            try {
                return super.performLongClick();
            } catch (e: NullPointerException) {
            }
        } else {
            return super.performLongClick();
        }
        return true
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        if (DeviceUtils.isSamsungOldDevice()) {
            try {
                return super.performLongClick(x, y);
            } catch (e: NullPointerException) {
            }
        } else {
            return super.performLongClick(x, y);
        }
        return true
    }

    /**
     * These locals shadow the fields of the same name, so the drawable receives the local colors
     * and the fields are assigned only at the end.
     */
    protected fun initButtonAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        var backgroundColor: ColorStateList?
        var strokeColor: ColorStateList?
        var errorStrokeColor: ColorStateList?
        strokeWidth = DeviceUtils.dpToPixelsInt(1.0f, context)
        // Each missing color attribute falls back to a theme color: errorColor, outlineColor or
        // neutralColor2.
        if (attrs != null) {
            val t = context.obtainStyledAttributes(attrs, ResourceIds.iconButton, defStyleAttr,
                DefStyleResIds.defaultIconButton)

            strokeWidth = t.getDimensionPixelSize(ResourceIds.iconButtonStrokeWidth, strokeWidth)
            errorStrokeColor = t.getColorStateList(ResourceIds.iconButtonErrorStrokeColor)
                ?: ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.errorColor))

            strokeColor = t.getColorStateList(ResourceIds.iconButtonStrokeColor)
                ?: ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.outlineColor))

            backgroundColor = t.getColorStateList(ResourceIds.iconButtonBackgroundColor)
                ?: ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.neutralColor2))

            t.recycle()
        } else {
            strokeColor = ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.outlineColor))
            errorStrokeColor = ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.errorColor))
            backgroundColor = ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.neutralColor2))
        }


        val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.builder(
            context, attrs, ThemeAttrs.iconButtonStyle, DefStyleResIds.defaultIconButton
        ).build()

        // Apply stroke and background
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            strokeWidth = this@ZenbefenMaterialIconButton.strokeWidth.toFloat()
            // Inside apply, this.strokeColor is the drawable's property, while the bare
            // strokeColor resolves to the local variable.
            this.strokeColor = strokeColor
            fillColor = backgroundColor
        }
        background = shapeDrawable

        // Saved after the drawable is built so setError can swap colors later.
        this.strokeColor = strokeColor
        this.errorStrokeColor = errorStrokeColor
    }

    /**
     * Hides the outline while disabled by setting its width to zero, and restores strokeWidth on
     * enable.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val bg = background
        if (bg is MaterialShapeDrawable) {
            bg.strokeWidth = if (enabled) strokeWidth.toFloat() else 0f
        }
    }

    /**
     * Switches the outline to errorStrokeColor while the flag is true; backgrounds that are not a
     * MaterialShapeDrawable are ignored.
     */
    fun setError(error: Boolean) {
        this.error = error
        val bg = background
        if (bg is MaterialShapeDrawable) {
            bg.strokeColor = if (error) errorStrokeColor else strokeColor
        }
    }
}
