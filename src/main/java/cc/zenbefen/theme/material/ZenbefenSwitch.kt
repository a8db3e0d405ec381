/*
 * A toggle switch view that draws a rounded track filling its bounds and a circular thumb that
 * sits at the left when unchecked and at the right when checked. onMeasure and onLayout compute
 * the geometry, and updateThumbPosition moves the thumb and track colour straight to the end
 * state. Taps, drags and flings go through a gesture detector to toggle(), which animates thumb
 * position and track colour together. setChecked jumps without animation, and both paths notify
 * the single registered listener.
 */
package cc.zenbefen.theme.material

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.core.view.GestureDetectorCompat
import app.resources5.DefStyleResIds
import app.resources5.DimenIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

class ZenbefenSwitch : View, Checkable {
    private lateinit var thumbPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var gestureDetector: GestureDetectorCompat
    private var thumbX: Float = 0f
    private var thumbY: Float = 0f
    private var thumbRadius: Float = 0f
    private var thumbSize: Float = 0f
    private var trackRadius: Float = 0f
    /**
     * Cached runnable from checkChange, kept so onDetachedFromWindow can remove it if it is still
     * queued.
     */
    private var pendingCheckChange: Runnable? = null
    private var uncheckedColor: Int = 0
    private var checkedColor: Int = 0
    /**
     * Makes the first setCheckedColor call apply even when its colour equals the
     * attribute-resolved value.
     */
    private var checkedColorSet: Boolean = false
    private var checkedChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null
    private var checked: Boolean = false
    private val checkChange: Runnable
        get() {
            if (pendingCheckChange == null)
                pendingCheckChange = Runnable { runCheckChange(this) }
            return pendingCheckChange!!
        }
    private var positionAnimator: ValueAnimator? = null
    private var colorAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Created once per instance so animateToChecked can attach the same listener to each new
     * animator.
     */
    private val positionListener = ValueAnimator.AnimatorUpdateListener { updateThumbAnimation(this, it) }
    private val colorListener = ValueAnimator.AnimatorUpdateListener { updateBackgroundColor(this, it) }
    private val trackRect: RectF = RectF()

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val resources = context.resources

        // The default View.onMeasure falls back to these minimums when the parent does not fix the
        // size.
        minimumWidth = resources.getDimensionPixelOffset(DimenIds.mtrl_switch_track_width)
        minimumHeight = resources.getDimensionPixelOffset(DimenIds.mtrl_switch_track_height)
        thumbSize = resources.getDimensionPixelSize(DimenIds.mtrl_switch_thumb_size).toFloat()

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = 0f
            setShadowLayer(dpToPx(2).toFloat(), 0f, 0f, 0x1a000000)
        }

        // Attributes fall back to the zenbefenSwitchStyle theme attribute, then to
        // Widget_ZenbefenSwitch.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            ResourceIds.ZenbefenSwitch,
            ThemeAttrs.zenbefenSwitchStyle,
            DefStyleResIds.Widget_ZenbefenSwitch
        )

        // Each colour falls back to the theme-resolved value when the XML or style omits the
        // attribute.
        uncheckedColor = typedArray.getColor(
            ResourceIds.ZenbefenSwitch_uncheckedColor,
            ThemeColors.resolveViewColor(this, ThemeAttrs.colorSwitchUnchecked)
        )
        checkedColor = typedArray.getColor(
            ResourceIds.ZenbefenSwitch_checkedColor,
            ThemeColors.resolveViewColor(this, ThemeAttrs.colorSwitchChecked)
        )
        thumbPaint.color = typedArray.getColor(ResourceIds.ZenbefenSwitch_thumbColor, ThemeColors.resolveViewColor(this, ThemeAttrs.colorSwitchThumb))
        // Recycled only after all three colours are read, since the typed array is unusable
        // afterwards.
        typedArray.recycle()

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = 0f
            // checked is still false during construction, so the track always starts with
            // uncheckedColor.
            color = if (checked) checkedColor else uncheckedColor
        }

        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            // Earliest time of the next allowed toggle, so one gesture toggles only once
            private var lastToggle: Long = 0

            // Returning true claims the gesture, otherwise the detector would not report the
            // scroll, fling or tap that follows.
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // lastToggle is 100 ms in the future after a toggle and after every scroll event,
                // so the scroll events of one drag, and a fling that follows, toggle at most once.
                if (lastToggle < System.currentTimeMillis()) {
                    this@ZenbefenSwitch.toggle()
                    lastToggle = System.currentTimeMillis() + 100
                }
                return true
            }

            // Unlike fling and tap, this refreshes the lockout on every scroll event, so a
            // continuous drag toggles only once, at its start.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (lastToggle < System.currentTimeMillis()) {
                    this@ZenbefenSwitch.toggle()
                }
                lastToggle = System.currentTimeMillis() + 100
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (lastToggle < System.currentTimeMillis()) {
                    this@ZenbefenSwitch.toggle()
                    lastToggle = System.currentTimeMillis() + 100
                }
                return true
            }
        })
    }

    private fun animateToChecked() {
        // The old animators lose their listeners, so a cancelled animation can no longer move the
        // thumb or recolour the track.
        animatorSet?.cancel()
        positionAnimator?.removeAllUpdateListeners()
        colorAnimator?.removeAllUpdateListeners()
        if (this.checked) {
            // Starting from the current thumbX and track colour lets a toggle reverse an animation
            // already in progress. With width 52, height 32 and thumbSize 4, the thumb goes to 52
            // - 12 - 4 = 36.
            positionAnimator = ValueAnimator.ofFloat(thumbX, width - thumbRadius - thumbSize)
            colorAnimator = ValueAnimator.ofArgb(backgroundPaint.color, checkedColor)
        } else {
            positionAnimator = ValueAnimator.ofFloat(thumbX, thumbRadius + thumbSize)
            colorAnimator = ValueAnimator.ofArgb(backgroundPaint.color, uncheckedColor)
        }
        animatorSet = AnimatorSet()
        positionAnimator!!.addUpdateListener(positionListener)
        colorAnimator?.let {
            it.addUpdateListener(colorListener)
            animatorSet!!.playTogether(positionAnimator, colorAnimator)
        } ?: animatorSet!!.play(positionAnimator)
        animatorSet!!.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animatorSet!!.start()
    }
    private fun updateThumbPosition() {
        if (this.checked) {
            backgroundPaint.color = checkedColor
            // thumbSize is the gap between thumb and track edge. For example, thumbRadius 12 and
            // thumbSize 4 give an unchecked centre of 16 and a checked centre of width - 16.
            thumbX = width - thumbRadius - thumbSize
        } else {
            backgroundPaint.color = uncheckedColor
            thumbX = thumbRadius + thumbSize
        }
        invalidate()
    }

    private fun setCheckedNotFireChange(value: Boolean) {
        checked = value
        // Before the first measure, width and thumbRadius are still 0, so the position update is
        // posted to run later.
        if (measuredWidth > 0) {
            updateThumbPosition()
        } else {
            post(checkChange)
        }
    }

    fun clearOnCheckedChangeListener() {
        checkedChangeListener = null
    }

    override fun isChecked(): Boolean = this.checked

    /**
     * Drops a queued position update and stops animations so no callbacks reach a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingCheckChange?.let { removeCallbacks(it) }
        animatorSet?.cancel()
        positionAnimator?.removeAllUpdateListeners()
        colorAnimator?.removeAllUpdateListeners()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw track
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, backgroundPaint)

        // Draw thumb
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The track spans the whole view. trackRect is reused so that drawing allocates nothing.
        trackRect.set(0f, 0f, (right - left).toFloat(), (bottom - top).toFloat())

        // Only a changed layout resets the thumb. An unchanged layout leaves a running animation
        // alone.
        if (changed) {
            updateThumbPosition()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Height 32 and thumbSize 4 give trackRadius 16, thumbRadius 12 and thumbY 16, so the
        // thumb is vertically centred and inset by thumbSize.
        trackRadius = measuredHeight / 2.0f
        thumbRadius = trackRadius - thumbSize
        thumbY = trackRadius

        // Geometry changes with every measure, so the thumb is snapped to its end position for the
        // current state.
        updateThumbPosition()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled switch returns false, so it consumes no touches.
        return if (isEnabled) gestureDetector.onTouchEvent(event) else false
    }

    /**
     * Jumps to the new state without animation. The listener fires even when value equals the
     * current state.
     */
    override fun setChecked(value: Boolean) {
        animatorSet?.cancel()
        positionAnimator?.removeAllUpdateListeners()
        colorAnimator?.removeAllUpdateListeners()
        setCheckedNotFireChange(value)
        checkedChangeListener?.onCheckedChanged(this, value)
    }

    fun setCheckedColor(color: Int) {
        // After the first call, an equal colour is ignored. When unchecked, the new colour is used
        // at the next position update or animation.
        if (!checkedColorSet || color != checkedColor) {
            checkedColorSet = true
            checkedColor = color
            if (checked) {
                backgroundPaint.color = color
                invalidate()
            }
        }
    }

    fun setOnCheckedChangeListener(listener: ZenbefenSwitch.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * Unlike setChecked, this animates from the current thumb position and colour before notifying
     * the listener.
     */
    override fun toggle() {
        checked = !this.checked
        animateToChecked()
        checkedChangeListener?.onCheckedChanged(this, checked)
    }

    /**
     * A null function removes any listener, including one set through the interface overload.
     */
    fun setOnCheckedChangeListener(listener: Function2<in ZenbefenSwitch, in Boolean, Unit>?) {
        if (listener == null) {
            clearOnCheckedChangeListener()
        } else {
            checkedChangeListener = OnCheckedChangeAdapter(listener)
        }
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean)
    }

    companion object {
        /**
         * Static helpers take the view explicitly. The instance's listener fields pass this so
         * each animator updates the right switch.
         */
        private fun updateBackgroundColor(view: ZenbefenSwitch, animation: ValueAnimator) {
            view.backgroundPaint.color = animation.animatedValue as Int
            view.invalidate()
        }

        private fun runCheckChange(view: ZenbefenSwitch) {
            view.updateThumbPosition()
        }

        private fun updateThumbAnimation(view: ZenbefenSwitch, animation: ValueAnimator) {
            view.thumbX = animation.animatedValue as Float
            view.invalidate()
        }
    }

    /**
     * Wraps a Kotlin function so it can be stored where an OnCheckedChangeListener is expected.
     */
    class OnCheckedChangeAdapter(private val function: Function2<in ZenbefenSwitch, in Boolean, Unit>) :
        ZenbefenSwitch.OnCheckedChangeListener {
        override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
            function(button, checked)
        }
    }
}
