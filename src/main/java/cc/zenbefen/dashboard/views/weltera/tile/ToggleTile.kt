/*
 * Abstract two-state tile that shows one of two State objects. Selection arrives through
 * setSelection, either as a boolean or as whether a tile's first data stream sits at its maximum,
 * or through taps inside the subclass's touch area. Every path runs applySelection, which sets
 * isSelected, redraws and applies stateOn or stateOff, and always stateOff while disabled. Only
 * taps notify the listener; in pushMode a tap pulses selection on for 50 ms.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.State
import app.datastream.format.DataStreamValues

abstract class ToggleTile : SpacedTile {

    interface OnSelectedChangedListener {
        fun onSelectedChanged(tile: ToggleTile, selected: Boolean)
    }

    var onSelectedChangedListener: OnSelectedChangedListener? = null

    var pushMode: Boolean = false

    protected val stateOn: State = State()

    protected val stateOff: State = State()

    /**
     * Copies into the existing instance, so stateOn and stateOff keep their identity.
     */
    fun setStateOn(state: State?) {
        stateOn.copy(state)
    }

    fun setStateOff(state: State?) {
        stateOff.copy(state)
    }

    /**
     * Whether a tap inside the tile toggles its state. `true` by default.
     */
    var stateChangeSupported: Boolean = true

    /**
     * setSelection passes false here, so programmatic changes never reach the listener.
     */
    private fun applySelection(selected: Boolean, notifyListener: Boolean) {
        isSelected = selected
        invalidate()

        updateState(selected)

        if (notifyListener) {
            onSelectedChangedListener?.onSelectedChanged(this, isSelected)
        }
    }

    private fun toggle() {
        if (pushMode) {
            applySelection(true, true)
            // Push mode: the listener hears true, then false 50 ms later.
            postDelayed({ applySelection(false, true) }, 50)
        } else {
            applySelection(!isSelected, true)
        }
    }

    fun setSelection(tile: Tile) {
        val dataStream = tile.firstDataStream
        // A tile without a data stream is shown deselected.
        if (dataStream == null) {
            setSelection(false)
            return
        }

        val selected = DataStreamValues.isMaxValue(dataStream, dataStream.value)
        setSelection(selected)
    }

    fun setSelection(selected: Boolean) {
        applySelection(selected, false)
    }

    protected fun updateState(selected: Boolean) {
        // When disabled, the tile shows stateOff even though isSelected keeps the requested value.
        if (disabled) {
            applyState(stateOff)
        } else {
            applyState(if (selected) stateOn else stateOff)
        }
    }

    protected abstract fun isTouchInside(event: MotionEvent?): Boolean

    protected abstract fun applyState(state: State)

    override fun onTileLongClick(event: MotionEvent?) {
        if (isNotOnTemplate()) {
            return
        }

        super.onTileLongClick(event)
    }

    // A tap inside the touch area toggles the tile instead of the default click handling.
    override fun onTileClick(event: MotionEvent?) {
        // isTouchInside is checked last, so it runs only after the other conditions pass.
        if (isEnabled && stateChangeSupported && isNotOnTemplate() && isTouchInside(event)) {
            toggle()
            return
        }

        super.onTileClick(event)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
