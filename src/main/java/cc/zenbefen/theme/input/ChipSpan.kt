/*
 * Wraps a Material ChipDrawable built from an XML resource in an ImageSpan, so a chip can be drawn
 * inside text.
 */
package cc.zenbefen.theme.input

import android.content.Context
import android.text.style.ImageSpan
import androidx.annotation.XmlRes
import com.google.android.material.chip.ChipDrawable

class ChipSpan(context: Context, @XmlRes resId: Int) : ImageSpan(createChipDrawable(context, resId))

private fun createChipDrawable(context: Context, @XmlRes resId: Int): ChipDrawable {
    val chip = ChipDrawable.createFromResource(
        context,
        resId,
    )
    /**
     * ImageSpan takes its size from the drawable bounds, so the chip is sized to its intrinsic
     * width and height.
     */
    chip.setBounds(0, 0, chip.intrinsicWidth, chip.intrinsicHeight)
    return chip
}
