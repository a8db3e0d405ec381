/*
 * Turns a press and hold on an icon button into repeated clicks that come faster the longer it is
 * held. setPressed starts and stops the repeat, a main-looper Handler delivers each step message,
 * and performStep fires the base click and then schedules the next one. While repeating is true,
 * this view's own click methods are swallowed, so the click that comes from releasing after a hold
 * adds no extra step. A short tap still clicks normally.
 */
package cc.zenbefen.dashboard.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import cc.zenbefen.theme.material.ZenbefenMaterialIconView

class WidgetStepButton : ZenbefenMaterialIconView {

    /**
     * Created in initAttributes, which must run before anything posts or removes messages.
     */
    private lateinit var stepHandler: Handler

    /**
     * True once at least one repeated step has fired during the current press.
     */
    private var repeating = false
    private var stepCount: Int = 0
    private var stepDelay = DELAY

    companion object {
        private const val DELAY = 200
        private const val STEP_MESSAGE = 100
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)
        // Only STEP_MESSAGE is handled; returning false leaves other messages to the Handler's
        // default handling.
        stepHandler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == STEP_MESSAGE) {
                performStep()
                return@Handler true
            }
            return@Handler false
        }
    }

    override fun performClick(): Boolean {
        if (repeating) return true
        return super.performClick()
    }

    override fun callOnClick(): Boolean {
        if (repeating) return true
        return super.callOnClick()
    }

    override fun setPressed(pressed: Boolean) {
        // A call with an unchanged state must not restart the delay or reset the count.
        if (isPressed == pressed) {
            super.setPressed(pressed)
            return
        }
        super.setPressed(pressed)
        if (pressed) startRepeat()
        else stopRepeat()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stepHandler.removeMessages(STEP_MESSAGE)
    }

    private fun performStep() {
        repeating = true
        // Calls the base class directly so this class's guard does not swallow the step.
        super.performClick()

        stepCount += 1
        // Steps 1 to 10 wait 200 ms, steps 11 to 20 wait 150 ms, and later steps wait 100 ms. For
        // example, after the 11th step the next one comes 150 ms later.
        if (stepCount > 20) {
            stepDelay = 100
        } else if (stepCount > 10) {
            stepDelay = 150
        }
        stepHandler.sendEmptyMessageDelayed(STEP_MESSAGE, stepDelay.toLong())
    }

    private fun startRepeat() {
        repeating = false
        stepCount = 0
        stepDelay = DELAY

        // The first step fires 200 ms after the press, so releasing sooner cancels it and leaves
        // only the normal click.
        stepHandler.sendEmptyMessageDelayed(STEP_MESSAGE, stepDelay.toLong())
    }

    private fun stopRepeat() {
        stepHandler.removeMessages(STEP_MESSAGE)
        // Cleared after the queued release click has run, so only that click is swallowed.
        stepHandler.post { repeating = false }
    }

    fun applyPressedColors(color: Int) {
        // ColorStateList uses the first matching state set, so pressed plus focused must come
        // before either state alone, and the empty default must come last. The alphas are 175, 150
        // and 200, and the default keeps the given color.
        val list = ColorStateList(
            arrayOf(
                intArrayOf(
                    android.R.attr.state_pressed,
                    android.R.attr.state_focused
                ),
                intArrayOf(
                    android.R.attr.state_pressed
                ),
                intArrayOf(
                    android.R.attr.state_focused
                ),
                intArrayOf()
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(
                    color,
                    175
                ),
                ColorUtils.setAlphaComponent(
                    color,
                    150
                ),
                ColorUtils.setAlphaComponent(
                    color,
                    200
                ),
                color
            )
        )
        setTextColor(list)
    }

}
