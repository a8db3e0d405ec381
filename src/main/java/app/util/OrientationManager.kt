package app.util

import android.content.Context
import android.view.OrientationEventListener

/**
 * Reports the way the device is held, from the orientation sensor, as one of four
 * [Orientation]s; the listener hears only changes, not every reading. [rate] is the sensor rate
 * (SensorManager.SENSOR_DELAY_*). Readings flow between enable() and disable().
 */
class OrientationManager(context: Context?, rate: Int) : OrientationEventListener(context, rate) {

    enum class Orientation {
        PORTRAIT,
        LANDSCAPE,
        REVERSED_PORTRAIT,
        REVERSED_LANDSCAPE
    }

    private var listener: ((Orientation) -> Unit)? = null

    private var screenOrientation: Orientation? = null

    fun setOnOrientationChangedListener(listener: ((Orientation) -> Unit)?) {
        this.listener = listener
    }

    /** [orientation] is the clockwise turn of the device in degrees, or -1 when it lies flat. */
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        val current = when (orientation) {
            in 45..134 -> Orientation.REVERSED_LANDSCAPE
            in 135..224 -> Orientation.REVERSED_PORTRAIT
            in 225..314 -> Orientation.LANDSCAPE
            else -> Orientation.PORTRAIT
        }
        if (current != screenOrientation) {
            screenOrientation = current
            listener?.invoke(current)
        }
    }
}
