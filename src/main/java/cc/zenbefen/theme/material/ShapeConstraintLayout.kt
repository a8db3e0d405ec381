/*
 * ConstraintLayout whose background is a MaterialShapeDrawable built from its layout attributes:
 * stroke width, stroke and fill colours, and shape appearance, with the view clipped to that
 * shape. Subclasses can wrap the drawable through wrapBackground. setElevation keeps the
 * drawable's elevation in step with the view's.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.ResourceIds

open class ShapeConstraintLayout : ConstraintLayout {

  constructor(context: Context) : super(context) {
    initBackground(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initBackground(context, attrs)
  }

  protected open fun initBackground(context: Context, attrs: AttributeSet?) {
    // The view can take focus in keyboard navigation, but a touch does not give it focus.
    isFocusable = true
    isFocusableInTouchMode = false

    // Without attributes, as with the one-argument constructor, no background is set and outline
    // clipping stays off.
    attrs?.also { attributeSet ->
      val shapeAppearanceOverlayAttr = 0
      val defStyleRes = 0

      // Clipping uses the background's outline, so children are cut to the shape drawable set
      // below.
      setClipToOutline(true)
      outlineProvider = ViewOutlineProvider.BACKGROUND

      val array = context.obtainStyledAttributes(
          attributeSet, ResourceIds.ShapeStyleable
      )

      // A missing stroke width gives 0, which draws no stroke.
      val strokeWidth = array.getDimensionPixelSize(
          ResourceIds.ShapeStyleable_shape_strokeWidth, 0
      )

      val strokeColor = array.getColorStateList(ResourceIds.ShapeStyleable_shape_strokeColor)
      val fillColor = array.getColorStateList(ResourceIds.ShapeStyleable_shape_fillColor)
      array.recycle()

      // The default-style attribute and the style resource are both 0, so the shape comes only
      // from the layout's attributes.
      val shapeModel = ShapeAppearanceModel.builder(context, attributeSet,
          shapeAppearanceOverlayAttr, defStyleRes).build()

      MaterialShapeDrawable(shapeModel).apply {
        setStrokeWidth(strokeWidth.toFloat())
        strokeColor?.let { setStrokeColor(strokeColor) }
        fillColor?.let { setFillColor(fillColor) }
        // Whatever the hook returns becomes the background.
        background = wrapBackground(this)
      }
    }
  }

  protected open fun wrapBackground(backgroundDrawable: MaterialShapeDrawable): Drawable {
    return backgroundDrawable
  }

  override fun setElevation(elevation: Float) {
    super.setElevation(elevation)
    val bg = background
    // If wrapBackground returned another drawable, the background is not a MaterialShapeDrawable
    // and the elevation is not passed on.
    if (bg is MaterialShapeDrawable) {
      bg.elevation = elevation
    }
  }
}
