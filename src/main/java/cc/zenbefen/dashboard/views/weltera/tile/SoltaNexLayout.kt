/*
 * A shape tile whose icon fill, stroke and glyph follow the current State, and which accepts taps
 * only on that icon. applyState paints the background in the state's tile color and draws the
 * stroke in a gray-blended version of it. It then shows the state's icon, falling back to
 * iconName. setShape changes both how the icon is drawn and how isTouchInside tests a touch.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.dashboard.binding.ShapeTileBinding
import cc.zenbefen.theme.material.IconFontHelper
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape
import com.zenbefen.android.model.core.widget.weltera.tiles.State
import kotlin.math.pow
import kotlin.math.sqrt
import app.util.DrawableColorUtils

class SoltaNexLayout : SoltaNexBase {
  private lateinit var binding: ShapeTileBinding

  /**
   * Fallback icon for states that carry no icon name. Set it before applyState runs, or the
   * fallback is null.
   */
  var iconName: String? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onInit(context: Context) {
    super.onInit(context)
    binding = ShapeTileBinding.inflate(LayoutInflater.from(context), this)

    setTitleView(binding.label)
    setStatusView(binding.chip)
    setSpace(binding.space)

    // Align status and icon with the tile alignment
    var params = binding.chip.layoutParams as ConstraintLayout.LayoutParams
    params.horizontalBias = alignment.constraintBias
    binding.chip.layoutParams = params

    params = binding.image.layoutParams as ConstraintLayout.LayoutParams
    params.horizontalBias = alignment.constraintBias
    binding.image.layoutParams = params
  }

  override fun applyState(state: State) {
    binding.image.setBackgroundColor(state.tileColor)
    binding.image.setStroke(DrawableColorUtils.blendWithGray(state.tileColor))
    binding.image.setIcon(state.iconName ?: iconName, state.iconColor)
  }

  fun setShape(shape: Shape) {
    binding.image.shape = shape
  }

  override fun isTouchInside(event: MotionEvent?): Boolean {
    // A null event throws. The strict bounds exclude a touch exactly on the image's edge.
    val x = event!!.x
    val y = event.y
    val top = binding.image.top
    val bottom = binding.image.bottom
    if (top < y && bottom > y) {
      val left = binding.image.left
      val right = binding.image.right
      if (left < x && right > x) {
        // For a circular icon only touches inside the circle count
        if (binding.image.shape == Shape.CIRCLE) {
          // For CIRCLE the radius is half the width, e.g. width 80 gives radius 40 around
          // (left+40, top+40). Touches in the square's corners outside that circle return false.
          val radius = binding.image.width / 2
          val centerX = left + radius
          val centerY = top + radius
          val distSquared = ((x - centerX).toDouble().pow(2.0) + (y - centerY).toDouble().pow(2.0))
          return sqrt(distSquared).toFloat() < radius
        }
        return true
      }
    }

    return false
  }
}
