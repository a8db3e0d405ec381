/*
 * Image view that, when built with layout attributes, puts a MaterialShapeDrawable behind its
 * content, using the stroke, fill and shape appearance from those attributes. It keeps that
 * drawable's elevation matched to the view's.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.ResourceIds

class ShapeImageView : ZenbefenImageView {
  /**
   * Stays null when no attributes are given, and is written only in initAttributes.
   */
  private var shapeModel: ShapeAppearanceModel? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun initAttributes(context: Context, attrs: AttributeSet?) {
    // The parent's attribute handling runs before the shape background is built.
    super.initAttributes(context, attrs)

    attrs?.also { attributeSet ->
      val shapeAppearanceOverlayAttr = 0
      val defStyleRes = 0

      val array = context
          .obtainStyledAttributes(
              attributeSet, ResourceIds.ShapeImageView
          )

      val strokeWidth = array.getDimensionPixelSize(
          ResourceIds.ShapeImageView_sim_strokeWidth, 0
      )

      val strokeColor = array.getColorStateList(ResourceIds.ShapeImageView_sim_strokeColor)
      val fillColor = array.getColorStateList(ResourceIds.ShapeImageView_sim_fillColor)
      array.recycle()

      // Both defaults are 0, so the shape appearance is read only from the layout attributes.
      shapeModel = ShapeAppearanceModel.builder(
          context, attributeSet, shapeAppearanceOverlayAttr,
          defStyleRes).build()

      MaterialShapeDrawable(shapeModel!!).apply {
        strokeWidth.toFloat().also { setStrokeWidth(it) }
        strokeColor?.let { setStrokeColor(strokeColor) }
        fillColor?.let { setFillColor(fillColor) }
        // The drawable starts at the view's current elevation, and later changes reach it through
        // setElevation.
        elevation = this@ShapeImageView.elevation
        background = this
      }
    }
  }

  /**
   * Sets the Z depth of the view.
   *
   * @param elevation The z depth to set
   * @attr name android:elevation
   */
  override fun setElevation(elevation: Float) {
    super.setElevation(elevation)
    val bg = background
    // Applies only while the background is still a shape drawable. Any other background is left
    // alone.
    if (bg is MaterialShapeDrawable) {
      bg.elevation = elevation
    }
  }
}
