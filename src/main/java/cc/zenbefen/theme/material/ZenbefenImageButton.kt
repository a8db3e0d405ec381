/*
 * Image button that gives press feedback by shifting its content down and dimming it, with alpha
 * also following focus. setPressed posts one of two cached Runnables only when the pressed state
 * actually changes. The press action saves the current top and bottom padding before moving them,
 * and the release action restores those saved values. Both Runnables are removed on detach.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.util.DeviceUtils

class ZenbefenImageButton constructor(context: Context, attrs: AttributeSet?) : ZenbefenImageView(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var savedPaddingTop = 0
    private var savedPaddingBottom = 0

    private val paddingOffsetLazy by lazy {
        // One dp converted to pixels once; at 3x density this is 3 px.
        DeviceUtils.dpToPixelsInt(1F, context)
    }

    /**
     * Single lazy instances, so removeCallbacks in onDetachedFromWindow matches the exact
     * Runnables that were posted.
     */
    private val pressActionLazy by lazy {
        Runnable { applyPressedState() }
    }

    private val releaseActionLazy by lazy {
        Runnable { applyReleasedState() }
    }

    private fun applyPressedState() {
        savedPaddingTop = paddingTop
        savedPaddingBottom = paddingBottom
        // Top grows and bottom shrinks by the same offset, so the content moves down without
        // changing the view's size: padding 8/8 px with a 3 px offset becomes 11/5.
        setPaddingRelative(
            paddingStart,
            savedPaddingTop + getPaddingOffset(),
            paddingEnd,
            savedPaddingBottom - getPaddingOffset()
        )
        alpha = 0.6F
    }

    private inline fun getDownMotionEvent(): Runnable = releaseActionLazy

    private inline fun getPaddingOffset(): Int = paddingOffsetLazy

    private inline fun getUpMotionEvent(): Runnable = pressActionLazy

    private fun applyReleasedState() {
        setPaddingRelative(
            paddingStart,
            savedPaddingTop,
            paddingEnd,
            savedPaddingBottom
        )
        // After release, focus decides alpha: 0.8 when focused, 0.6 otherwise.
        alpha = if (isFocused) {
            0.8F
        } else {
            0.6F
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending press or release actions so that none runs after the view leaves the
        // window.
        removeCallbacks(getUpMotionEvent())
        removeCallbacks(getDownMotionEvent())
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        alpha = if (gainFocus) {
            0.8F
        } else {
            0.6F
        }
    }

    override fun setPressed(isPressed: Boolean) {
        // Compared before super.setPressed, which updates isPressed.
        val update = isPressed != this.isPressed
        super.setPressed(isPressed)
        if (update) {
            if (isPressed) {
                // getUpMotionEvent returns the press action, so a press posts applyPressedState.
                post(getUpMotionEvent())
            } else {
                // getDownMotionEvent returns the release action, so a release posts
                // applyReleasedState.
                post(getDownMotionEvent())
            }
        }
    }

}
