/*
 * A shape image view whose background is either a two-layer progress indicator or an animation
 * background. The front layer sits in a vertical ClipDrawable anchored to the bottom, so the
 * drawable level fills it upward over the back layer. applyShape switches both layers between oval
 * and rectangle. setAnimationMode must run before setType(2), since the animation drawable is
 * lateinit.
 */
package cc.zenbefen.theme.rgb

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape
import app.resources5.BaseShapeImageView
import app.resources5.ThemeAttrs
import app.theme.ThemeColors
import app.util.DeviceUtils

class ColorBrightnessImageView : BaseShapeImageView {

  private lateinit var progressDrawableFront: GradientDrawable
  private lateinit var progressDrawableBack: GradientDrawable
  private lateinit var progressDrawable: LayerDrawable

  private lateinit var animationBackgroundDrawable: AnimationModeBackgroundDrawable

  /**
   * -1 marks the width as not yet computed. The first stroke call sets it to 1 dp in pixels, and
   * both layers then share it.
   */
  private var strokeWidth = -1

  constructor(context: Context) : super(context)

  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : super(context, attrs)

  override fun initDrawables(
    context: Context,
    attrs: AttributeSet?
  ) {
    super.initDrawables(context, attrs)
    progressDrawableFront = GradientDrawable()
    progressDrawableFront.shape = GradientDrawable.OVAL
    progressDrawableBack = GradientDrawable()
    progressDrawableBack.shape = GradientDrawable.OVAL
    // The back layer is drawn underneath the clipped front layer.
    progressDrawable =
      LayerDrawable(arrayOf(progressDrawableBack, ClipDrawable(progressDrawableFront, Gravity.BOTTOM, ClipDrawable.VERTICAL)))
    background = progressDrawable
  }

  override fun applyShape(shape: Shape) {
    val drawableShape = if (shape == Shape.CIRCLE) {
      GradientDrawable.OVAL
    } else {
      GradientDrawable.RECTANGLE
    }
    progressDrawableFront.shape = drawableShape
    progressDrawableBack.shape = drawableShape
    invalidate()
  }

  fun setType(type: Int) {
    // Type 2 shows the animation background, every other type the progress
    if (type == 2) {
      background = animationBackgroundDrawable
    } else {
      background = progressDrawable
    }
  }

  fun setAnimationMode(mode: Int, paletteColors: IntArray, tileColor: Int) {
    // A fresh drawable is built on each call, so if setType(2) already ran, the view keeps showing
    // the previous instance until setType is called again.
    animationBackgroundDrawable = AnimationModeBackgroundDrawable(
      ThemeColors.resolveViewColor(this, ThemeAttrs.animationColorFirst),
      ThemeColors.resolveViewColor(this, ThemeAttrs.animationColorSecond)
    )
    animationBackgroundDrawable.setTileColor(tileColor)
    animationBackgroundDrawable.setModeAndColors(mode, paletteColors)
  }

  fun setBackStroke(context: Context, @ColorInt color: Int) {
    if (strokeWidth == -1) {
      strokeWidth = DeviceUtils.dpToPixelsInt(1f, context)
    }
    progressDrawableBack.setStroke(strokeWidth, color)
  }

  fun setFrontStroke(context: Context, @ColorInt color: Int) {
    if (strokeWidth == -1) {
      strokeWidth = DeviceUtils.dpToPixelsInt(1f, context)
    }
    progressDrawableFront.setStroke(strokeWidth, color)
  }

  /**
   * @param level a value between 0 and 10000
   * inclusive.
   */
  fun setProgressLevel(level: Int) {
    // LayerDrawable passes the level to its layers, and the ClipDrawable shows level/10000 of the
    // front shape from the bottom, e.g. 2500 reveals the lowest quarter while the back layer stays
    // fully drawn.
    progressDrawable.level = level
    // need to invalidate to force redraw
    invalidate()
  }

  fun setShapeBackgroundColor(@ColorInt color: Int) {
    progressDrawableBack.setColor(color)
    // need to invalidate to force redraw
    invalidate()
  }

  fun setShapeForegroundColor(@ColorInt color: Int) {
    progressDrawableFront.setColor(color)
    // need to invalidate to force redraw
    invalidate()
  }
}
