/*
 * A dimmer tile that shows a level as a fill on a shaped icon and accepts taps only on that icon.
 * The binding is inflated in onInit, and every other method reads it, so they all rely on onInit
 * having run. bindLevel and bind both style the icon's background and foreground from the
 * template. bindLevel then turns an absolute value into a percentage through applyValue, while
 * bind hands the tile's first data stream to bindDataStream. Levels are kept as percentages and
 * multiplied by 100 whenever they reach the image's progress level.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.dashboard.binding.DimmerTileBinding
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape
import kotlin.math.pow
import kotlin.math.sqrt
import app.util.DrawableColorUtils

class IconDimmerTileLayout : IconDimmerTileBase {
  lateinit var binding: DimmerTileBinding

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onInit(context: Context) {
    super.onInit(context)
    binding = DimmerTileBinding.inflate(LayoutInflater.from(context), this)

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

  fun setProgress(progress: Int) {
    // progress is a percentage, so 40 becomes progress level 4000.
    binding.image.setProgressLevel(progress * 100)
  }

  fun bindIcon(tileTemplate: IconDimmerTileTemplate, iconName: String? = null) {
    // An explicit iconName wins over the template's icon; the color always comes from the
    // template.
    binding.image.setIcon(iconName ?: tileTemplate.icon, tileTemplate.iconColor)
    binding.image.setShape(tileTemplate.iconBgShape)
  }

  override fun isTouchInside(event: MotionEvent?): Boolean {
    // A null event throws here. The strict comparisons exclude the border, so a touch exactly on
    // the image's edge misses.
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
          // Integer half-width, and the center's y also uses it. For example, an image at left 0,
          // top 0 and width 100 gives center (50,50); a touch at (90,90) is about 56.6 away, so it
          // misses.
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

  override fun onLevelChanged(level: Int) {
    super.onLevelChanged(level)
    binding.image.setProgressLevel(level * 100)
  }

  override fun applyValue(absValue: Double, maxValue: Double, animated: Boolean) {
    // A zero maximum gives no range. Progress is cleared at once even when animated, and the tile
    // is deselected.
    if (maxValue.compareTo(0f) == 0) {
      binding.image.setProgressLevel(0)
      if (animated) {
        animateToLevel(0)
      } else {
        setLevelCurrent(0)
      }
      isSelected = false
    } else {
      // Truncated percentage: absValue 5 of maxValue 20 gives 25. It is not clamped, so values
      // above maxValue give levels above 100.
      val level = (100 * absValue / maxValue).toInt()
      // When animated, only animateToLevel is called; the progress level is not set directly here.
      if (animated) {
        animateToLevel(level)
      } else {
        binding.image.setProgressLevel(level * 100)
        setLevelCurrent(level)
      }
      // The tile is selected only at exactly 100 percent.
      isSelected = level == 100
    }
  }

  fun bindLevel(tileTemplate: IconDimmerTileTemplate, absValue: Double, maxValue: Double, animated: Boolean) {
    // A disabled tile keeps whatever it showed before.
    if (disabled) return
    binding.image.setIcon(tileTemplate.icon, tileTemplate.iconColor)

    binding.image.setShapeBackgroundColor(tileTemplate.levelBgColor)
    binding.image.setShapeBackgroundStroke(context, tileTemplate.levelFgColor)
    binding.image.setShapeForegroundColor(tileTemplate.levelFgColor)
    binding.image.setShapeForegroundStroke(context, DrawableColorUtils.blendWithGray(tileTemplate.levelFgColor))

    applyValue(absValue, maxValue, animated)
  }

  fun setValue(tileTemplate: IconDimmerTileTemplate) {
    // Fixed sample values: 100 × 3.1415927410125732 / 10 truncates to level 31, applied without
    // animation.
    bindLevel(tileTemplate, 3.1415927410125732, 10.0, false)
  }

  fun bind(tile: Tile, tileTemplate: IconDimmerTileTemplate, _switch: Boolean) {
    if (disabled) return
    binding.image.setShapeBackgroundColor(tileTemplate.levelBgColor)
    binding.image.setShapeBackgroundStroke(context, tileTemplate.levelFgColor)
    binding.image.setShapeForegroundColor(tileTemplate.levelFgColor)
    binding.image.setShapeForegroundStroke(context, DrawableColorUtils.blendWithGray(tileTemplate.levelFgColor))

    // Without a data stream the tile shows empty and unselected. _switch is used only when a
    // stream exists.
    val dataStream = tile.firstDataStream
    if (dataStream == null) {
      binding.image.setProgressLevel(0)
      isSelected = false
    } else {
      bindDataStream(dataStream, _switch)
    }
  }

  companion object
}
