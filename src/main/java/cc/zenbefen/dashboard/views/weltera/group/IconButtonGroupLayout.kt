/*
 * Shows a round icon chip with label and status chips, and switches between an on look and an off
 * look when tapped inside the icon's circle. Touches go through a gesture detector, and taps
 * outside the circle or on a disabled or template view fall back to a normal click.
 * setSelectedState is the one path that sets the selected flag, repaints from stateOn or stateOff,
 * and may report buttonHigh or buttonLow to the listener. setGroup restores the look from the
 * group's first control stream without reporting it.
 */
package cc.zenbefen.dashboard.views.weltera.group

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.theme.material.IconFontHelper
import app.dashboard.binding.ChipWidgetBinding
import app.util.DrawableColorUtils
import app.util.NumberParser
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape
import com.zenbefen.android.model.core.widget.weltera.tiles.State
import kotlin.math.pow
import kotlin.math.sqrt

class IconButtonGroupLayout : IconButtonGroupLayoutBase {

    private lateinit var binding: ChipWidgetBinding

    private lateinit var gestureDetector: GestureDetectorCompat

    /**
     * Values reported to the listener for off and on, and pushMode picks momentary or latching
     * behaviour; setGroup and setValue overwrite all three.
     */
    private var buttonLow: Float = 0f
    private var buttonHigh: Float = 1f
    private var pushMode: Boolean = false

    private val stateOn: State = State()
    private val stateOff: State = State()

    /**
     * Stays -1 while no group is bound, and setValue resets it to -1.
     */
    private var groupId: Int = -1

    var onGroupControlDataStreamChangedListener: GroupValueListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInit(context: Context) {
        super.onInit(context)
        LayoutInflater.from(context).inflate(DashboardLayouts.ICON_BUTTON_GROUP_LAYOUT, this)
        binding = ChipWidgetBinding.bind(this)

        this.title = binding.label
        this.devicesView = binding.secondChip
        this.statusView = binding.chip

        // alignment
        var layoutParams = binding.secondChip.layoutParams as ConstraintLayout.LayoutParams
        // The changed params are assigned back so that the new bias is applied to the view.
        layoutParams.horizontalBias = alignment.constraintBias
        binding.secondChip.layoutParams = layoutParams

        layoutParams = binding.chip.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = alignment.constraintBias
        binding.chip.layoutParams = layoutParams

        layoutParams = binding.icon.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = alignment.constraintBias
        binding.icon.layoutParams = layoutParams

        binding.icon.setShape(Shape.CIRCLE)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInitAttributes(context: Context, attrs: AttributeSet?) {
        super.onInitAttributes(context, attrs)

        TileLayout.applySpaceLayout(binding.spacer, this)

        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {

            // Returning true here lets the detector go on to receive the events that make up a tap
            // or a long press.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                performLongClick()
            }

            override fun onSingleTapUp(event: MotionEvent): Boolean {
                handleTouch(event)
                return true
            }
        })

        // The detector's result becomes the listener's result, so a handled gesture consumes the
        // touch.
        setOnTouchListener { v, event ->
            if (event != null)
                gestureDetector.onTouchEvent(event)
            else
                false
        }
    }

    // Checks whether the touch lies within the circle drawn by the icon
    private fun isTouchInsideIcon(event: MotionEvent): Boolean {
        // Checks the icon's bounding box first, then the distance from the centre. For example,
        // with left 100, top 50 and width 80, the radius is 40 and the centre is (140, 90); a
        // touch at (170, 120) is about 42.4 away, so it returns false.
        var anchor = false

        val y = event.y
        val top = binding.icon.top.toFloat()
        if (top < y) {
            val bottom = binding.icon.bottom.toFloat()
            if (bottom > y) {

                val x = event.x
                val left = binding.icon.left.toFloat()
                if (left < x) {
                    val right = binding.icon.right.toFloat()
                    if (right > x) {
                        // Integer division, and half the width serves as the radius on both axes.
                        val radius = binding.icon.width / 2

                        val calculateRadius = sqrt((x - (left + radius)).toDouble().pow(2.0) + (y - (top + radius)).toDouble().pow(2.0)).toFloat()
                        anchor = calculateRadius < radius
                    }
                }
            }
        }

        return anchor
    }

    private fun handleTouch(event: MotionEvent) {
        if (isEnabled && isNotOnTemplate() && isTouchInsideIcon(event)) {
            toggle()
            return
        }

        performClick()
    }

    private fun applyState(state: State) {
        binding.icon.setBackgroundColor(state.tileColor)
        // The outline colour is derived from the fill colour, so it follows each state change.
        binding.icon.setStroke(DrawableColorUtils.blendWithGray(state.tileColor))

        binding.icon.setIcon(state.iconName, state.iconColor)
    }

    private fun setSelectedState(selected: Boolean, updateDataStream: Boolean) {
        setSelected(selected)
        invalidate()

        updateState(selected)

        if (updateDataStream) {
            // The value is sent as a float string, so buttonHigh 1f is sent as "1.0", always on
            // stream index 0.
            onGroupControlDataStreamChangedListener?.onValueChanged(groupId, 0, if (selected) buttonHigh.toString() else buttonLow.toString())
        }
    }

    private fun updateState(selected: Boolean) {
        val state = if (selected) stateOn else stateOff
        applyState(state)
    }

    private fun toggle() {
        if (pushMode) {
            // push mode: switch on, then back off shortly after
            setSelectedState(true, true)
            // After 50 ms the button turns off again and reports that too, so each push sends two
            // callbacks: high, then low.
            postDelayed({
                setSelectedState(false, true)
            }, 50L)
        } else {
            setSelectedState(!isSelected, true)
        }
    }

    fun setGroup(groupTemplate: IconButtonGroupTemplate, group: Group) {
        buttonLow = groupTemplate.buttonLow
        buttonHigh = groupTemplate.buttonHigh
        pushMode = groupTemplate.isPushMode

        groupId = group.id

        // Text that cannot be parsed falls back to buttonLow, which shows as off. Matching is
        // exact float equality, so "1" with buttonHigh 1f shows as on.
        if (group.controlDataStreams[0].isNotEmpty) {
            val temp = NumberParser.parseFloatOrDefault(group.controlDataStreams[0].value, groupTemplate.buttonLow)
            if (groupTemplate.buttonHigh == temp)
                // Sets the view's selected flag together with the colours and icon.
                setSelectedState(true, false)
            else
                setSelectedState(false, false)

        } else {
            setSelectedState(false, false)
        }
    }

    /**
     * Changes the look only; the listener is not told.
     */
    fun setSelection(selected: Boolean) {
        setSelectedState(selected, false)
    }

    fun setStateOff(stateOff: State?) {
        // Copies into the existing state object but does not repaint, so the new colours show only
        // on the next setGroup, setValue or selection change.
        this.stateOff.copy(stateOff)
    }

    fun setStateOn(stateOn: State?) {
        this.stateOn.copy(stateOn)
    }

    fun setValue(groupTemplate: IconButtonGroupTemplate) {
        buttonLow = groupTemplate.buttonLow
        buttonHigh = groupTemplate.buttonHigh
        pushMode = groupTemplate.isPushMode

        // Template preview: no group is bound, and the off look is drawn without changing the
        // selected flag.
        groupId = -1

        applyState(stateOff)
    }

    companion object
}
