/*
 * Base tile view that keeps an integer level, animates it toward a target, and derives its
 * selected state from that level. bindDataStream passes a data stream's distance from its minimum
 * and its range to the subclass's applyValue. animateToLevel then drives levelCurrent frame by
 * frame through updateListener into onLevelChanged. Taps inside the subclass's touch area toggle
 * selection, and a theme attribute read in initAttributes picks between flipping and a 50 ms
 * pulse; every change reaches onSelectedChangedListener.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import cc.zenbefen.dashboard.ThemeAttrs
import com.zenbefen.android.model.core.datastream.DataStream
import app.datastream.format.DataStreamRangeUtils
import kotlin.math.abs
import util.MathUtils

abstract class AnimatedLevelTile : SpacedTile {

    companion object {
        private const val MAX = 100
    }

    interface OnLevelSelectedListener {
        fun onSelectedChanged(tile: AnimatedLevelTile, selected: Boolean)
    }

    var onSelectedChangedListener: OnLevelSelectedListener? = null

    /**
     * Whether a tap inside the tile toggles its state. `true` by default.
     */
    var stateChangeSupported: Boolean = true

    private var levelCurrent = 0

    private var animator: ValueAnimator? = null
    // Current state of instant switch.
    private var instantSwitch: Boolean = true

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        levelCurrent = animation.animatedValue as Int
        onLevelChanged(levelCurrent)
    }

    /**
     * Sets the start point for the next animateToLevel without calling onLevelChanged or
     * cancelling a running animation.
     */
    fun setLevelCurrent(level: Int) {
        levelCurrent = level
    }

    protected fun setSelectedAndNotify(selected: Boolean) {
        isSelected = selected
        onSelectedChangedListener?.onSelectedChanged(this, selected)
    }

    protected open fun toggle() {
        if (instantSwitch) {
            setSelectedAndNotify(!isSelected)
        } else {
            setSelectedAndNotify(true)
            // Pulse mode: the listener hears true, then false 50 ms later.
            postDelayed({ setSelectedAndNotify(false) }, 50)
        }
    }

    protected fun bindDataStream(dataStream: DataStream, animate: Boolean) {
        val distance = DataStreamRangeUtils.getDistanceFromMin(dataStream, dataStream.value)
        val range = DataStreamRangeUtils.getRange(dataStream)

        applyValue(distance, range, animate)
    }

    protected abstract fun isTouchInside(event: MotionEvent?): Boolean

    protected abstract fun applyValue(distance: Double, range: Double, animate: Boolean)

    protected open fun onLevelChanged(level: Int) {
        // Only exactly MAX selects the tile; for example, level 99 leaves it unselected.
        isSelected = level == MAX
    }

    fun animateToLevel(toLevel: Int) {
        // Cancelling first stops the old animator from writing levelCurrent, so the new one starts
        // from wherever the previous one stopped.
        cancelAnimation()

        // The raw duration is 40 ms per level step, so 20 to 30 gives 400, and MathUtils.limit
        // then bounds it against 400.
        val duration = MathUtils.limit(400, abs(toLevel - levelCurrent) * 40)
        animator = ValueAnimator.ofInt(levelCurrent, toLevel).apply {
            addUpdateListener(updateListener)
            setDuration(duration.toLong())
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun cancelAnimation() {
        animator?.let {
            // The listener is detached before cancel, so the old animator no longer feeds
            // levelCurrent.
            it.removeUpdateListener(updateListener)
            it.cancel()
        }
    }

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)

        // Ask the theme for the flag state.
        val outValue = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.tileSwitchMode, outValue, true)
        // A data value of 0 selects flipping mode; any other value selects pulse mode.
        instantSwitch = outValue.data == 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation so it does not keep updating a detached view.
        cancelAnimation()
    }

    override fun onTileLongClick(event: MotionEvent?) {
        // Long clicks reach the superclass only when isNotOnTemplate() is false, the opposite of
        // the tap path.
        if (isNotOnTemplate()) {
            return
        }

        super.onTileLongClick(event)
    }

    // A tap inside the touch area toggles the tile instead of the default click handling.
    override fun onTileClick(event: MotionEvent?) {
        // Short-circuit order means isTouchInside runs only after the enabled, support and
        // template checks pass.
        if (isEnabled && stateChangeSupported && isNotOnTemplate() && isTouchInside(event)) {
            toggle()
            return
        }
        super.onTileClick(event)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
