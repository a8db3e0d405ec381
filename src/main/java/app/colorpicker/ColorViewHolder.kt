/*
 * Renders one color row: a preview whose background is an AnimationModeBackgroundDrawable, built
 * once per holder from theme colors, and a check view shown for the selected row. The adapter
 * calls bind on each bind and reset on recycle. A click passes the bound array to the listener the
 * adapter set, and does nothing after reset has cleared it.
 */
package app.colorpicker

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorIds
import app.res.DimenIds
import app.res.ResIds
import app.theme.ThemeColors
import app.util.DeviceUtils
import cc.zenbefen.theme.rgb.AnimationModeBackgroundDrawable
import java.util.Arrays

class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val checkView: View

    private val backgroundDrawable: AnimationModeBackgroundDrawable

    private var boundColors: IntArray? = null
    private var boundMode: Int? = null
    private var listener: ColorAdapter.ColorSelectedListener? = null

    init {
        itemView.setOnClickListener(this)
        checkView = itemView.requireViewById(ResIds.check)

        backgroundDrawable = AnimationModeBackgroundDrawable(
            ThemeColors.resolveViewColor(itemView, ColorIds.gradientStart),
            ThemeColors.resolveViewColor(itemView, ColorIds.gradientEnd)
        )
        backgroundDrawable.setTileColor(ThemeColors.resolveViewColor(itemView, ColorIds.tileColor))
        // The stroke width is one dp converted to whole pixels for this device.
        backgroundDrawable.setStrokeColor(Color.LTGRAY, DeviceUtils.dpToPixelsInt(1f, itemView.context))
        backgroundDrawable.setCutSize(itemView.resources.getDimensionPixelSize(DimenIds.cutSize))
        itemView.requireViewById<View>(ResIds.preview).background = backgroundDrawable
    }

    fun reset() {
        // Clearing boundColors also makes the next bind push colors to the drawable, since
        // Arrays.equals(null, array) is false.
        boundColors = null
        listener = null
    }

    fun setListener(listener: ColorAdapter.ColorSelectedListener?) {
        this.listener = listener
    }

    fun bind(realColor: IntArray, mode: Int, isSelected: Boolean) {
        // The drawable is updated only when the colors or mode change, avoiding redundant redraws.
        if (!Arrays.equals(boundColors, realColor) || boundMode != mode) {
            // The array is stored by reference, not copied.
            boundColors = realColor
            boundMode = mode
            backgroundDrawable.setModeAndColors(mode, realColor)
        }
        checkView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        this.boundColors?.run {
            this@ColorViewHolder.listener?.onColorSelected(this)
        }
    }

}
