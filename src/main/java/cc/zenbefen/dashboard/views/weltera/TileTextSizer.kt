/*
 * Picks a text size for tiles by measuring one inflated TextView offscreen at growing sizes. It
 * stops once the view's text fills the width that one column leaves for it.
 */
package cc.zenbefen.dashboard.views.weltera

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenbefen.android.R
import app.dashboard.binding.TextViewBinding
import app.util.DeviceUtils

class TileTextSizer(context: Context, private val spanCount: Int) {

    private val textView: TextView =
        TextViewBinding.inflate(LayoutInflater.from(context)).root.apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    private val startTextSize = 12F
    private val textSizeStep = 1F

    // Grows the text size until the measured text is at least the given width
    private fun fitTextSize(width: Float): Int {
        var textSize = startTextSize
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Both measure specs are 0, which is UNSPECIFIED, so measuredWidth is the natural width of
        // the text.
        textView.measure(0, 0)
        while (textView.measuredWidth < width) {
            textSize += textSizeStep
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            textView.measure(0, 0)
        }

        // Returns the first size whose text reaches the width, cut to a whole number of sp.
        return textSize.toInt()
    }

    fun calculateTextSize(recyclerView: View, columns: Int): Float {
        if (recyclerView.measuredWidth <= 0) return DeviceUtils.spToPixels(startTextSize, recyclerView.context)

        // A single column is treated as 4 when the view is wider than it is tall, and as 2
        // otherwise.
        val cols = if (columns == 1) if (recyclerView.measuredWidth > recyclerView.measuredHeight) 4 else 2 else columns

        val padding = recyclerView.paddingStart + recyclerView.paddingEnd
        val spacing = (spanCount * (cols + 1))
        // Example: width 1000, padding 40, constructor count 8 and 4 columns give spacing 40 and
        // availableSpace 1000. With a 10 px tile_spacing, iconSpacing is 80, so each text gets
        // (1000 - 80) / 4 = 230.
        val availableSpace = recyclerView.measuredWidth - (padding - spacing)
        val iconSpacing = 2 * recyclerView.resources.getDimensionPixelSize(R.dimen.tile_spacing) * cols
        val textViewWidth = (availableSpace - iconSpacing) / cols

        return DeviceUtils.spToPixels(fitTextSize(textViewWidth.toFloat()).toFloat(), recyclerView.context)
    }

}
