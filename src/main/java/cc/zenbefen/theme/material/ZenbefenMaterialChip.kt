/*
 * Material chip whose leading and close icons are built from icon-font names, read from the
 * chipIcon and chipCloseIcon XML attributes or set in code. setZenbefenIcon keeps the chip icon's
 * visibility in step with whether an icon exists. setColor and setIconWithTint give a
 * single-colour look from one value. Long clicks swallow a NullPointerException when
 * DeviceUtils.isSamsungOldDevice() is true.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import app.resources5.ResourceIds
import app.util.DeviceUtils
import cc.zenbefen.theme.utils.IconFontDrawable
import com.google.android.material.chip.Chip

class ZenbefenMaterialChip : Chip {

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, ResourceIds.zenbefenMaterialChip)

            val iconRes = typedArray.getString(ResourceIds.chipIcon)
            val closeIcon = typedArray.getString(ResourceIds.chipCloseIcon)
            typedArray.recycle()

            // This call runs even when chipIcon is missing, and the null name then hides the chip
            // icon. The close icon size is set to dpToPx(12) whenever attrs exist, but the close
            // drawable is only replaced when chipCloseIcon is given.
            setZenbefenIcon(iconRes)
            closeIconSize = dpToPx(12).toFloat()
            if (!closeIcon.isNullOrEmpty()) {
                this.closeIcon =
                    IconFontHelper.iconFontDrawable(this, closeIcon, dpToPx(12))
                        .tint(closeIconTint)
                        .build()
            }
        }
    }

    override fun performLongClick(): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick()
            } catch (ignore: NullPointerException) {
                // a failed long click is treated as handled
                true
            }
        } else {
            super.performLongClick()
        }
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick(x, y)
            } catch (ignore: NullPointerException) {
                // a failed long click is treated as handled
                true
            }
        } else {
            super.performLongClick(x, y)
        }
    }

    fun setZenbefenIcon(resId: Int) {
        setZenbefenIcon(resources.getString(resId))
    }

    fun setZenbefenIcon(icon: String?) {
        val drawable : IconFontDrawable?
        if (icon.isNullOrEmpty()) {
            drawable = null
            isChipIconVisible = false
        } else {
            isChipIconVisible = true
            drawable = IconFontHelper.iconFontDrawable(this, icon, dpToPx(20))
                .tint(chipIconTint)
                .build()
        }

        chipIcon = drawable
    }

    /**
     * Text takes the full colour and the background takes the same colour at alpha 80 of 255, so
     * 0xFF2196F3 becomes 0x502196F3; the stroke is removed.
     */
    fun setColor(color: Int) {
        this.setTextColor(color)
        this.chipBackgroundColor =
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 80))
        this.chipStrokeWidth = 0f
    }

    /**
     * The tint is set first because setZenbefenIcon builds the drawable with the current
     * chipIconTint. The icon id must be a string resource, since setZenbefenIcon(Int) reads it
     * with getString.
     */
    fun setIconWithTint(iconRes: Int, colorIndex: Int) {
        chipIconTint =
            ColorStateList.valueOf(ThemeColors.resolveColorByIndex(this, colorIndex))
        setZenbefenIcon(iconRes)
    }

    companion object

}
