/*
 * ConstraintLayout that always builds a MaterialShapeDrawable background and clips to its outline.
 * Values come from the warningConstraintLayoutStyle theme attribute and the
 * Widget_WarningConstraintLayout default style, overridden by any layout attributes. Stroke width,
 * stroke and fill colours and the shape appearance are read together and then applied to the
 * drawable.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

class ZenbefenWarningConstraintLayout : ConstraintLayout {
  /**
   * Runs for both constructors. With null attrs, every value comes from the theme attribute or the
   * default style.
   */
  private fun initBackground(context: Context, attrs: AttributeSet?) {
    // Passed as the default-style attribute to both obtainStyledAttributes and
    // ShapeAppearanceModel.builder, so the colours and the shape resolve from the same style.
    val shapeAppearanceOverlayAttr = ThemeAttrs.warningConstraintLayoutStyle
    val defStyleRes = DefStyleResIds.Widget_WarningConstraintLayout
    setClipToOutline(true)
    outlineProvider = ViewOutlineProvider.BACKGROUND

    val array = context.obtainStyledAttributes(attrs,
        ResourceIds.WarningConstraintLayout,
        shapeAppearanceOverlayAttr, defStyleRes
    )

    // Falls back to 0, meaning no stroke, when neither the layout nor the style sets it.
    val strokeWidth = array.getDimensionPixelSize(
        ResourceIds.WarningConstraintLayout_conl_strokeWidth, 0
    )

    val strokeColor = array.getColorStateList(ResourceIds.WarningConstraintLayout_conl_strokeColor)
    val fillColor = array.getColorStateList(ResourceIds.WarningConstraintLayout_conl_fillColor)
    array.recycle()

    val shapeModel = ShapeAppearanceModel.builder(context, attrs,
        shapeAppearanceOverlayAttr, defStyleRes).build()

    val backgroundDrawable = MaterialShapeDrawable(shapeModel)
    backgroundDrawable.strokeWidth = strokeWidth.toFloat()
    // A colour missing from every source leaves the drawable's own default in place.
    strokeColor?.let { backgroundDrawable.strokeColor = strokeColor }
    fillColor?.let { backgroundDrawable.fillColor = fillColor }

    background = backgroundDrawable
  }


  /**
   * The themed background is built even without attributes.
   */
  constructor(context: Context) : super(context) {
    initBackground(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initBackground(context, attrs)
  }
}
