/*
 * Forces a square shape by measuring normally, then setting the measured height equal to the
 * measured width.
 */
package ui.iconpicker

import android.content.Context
import cc.zenbefen.theme.material.ZenbefenMaterialTextView

// square text view
class HeaderTextView(context: Context) : ZenbefenMaterialTextView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

}
