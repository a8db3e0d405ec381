/*
 * Shows a preview of the gradient ramp widget filled with a random demo value drawn from its data
 * stream's range. onWidgetChanged seeds a value once for each newly selected stream, tracked by
 * lastDataStreamId. refreshValue draws a new value on each tap of the view or each shake
 * detection. The detector runs only between onResume and onPause.
 */
package app.gradient.ramp

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import com.zenbefen.android.model.core.widget.displays.gradientramp.GradientRamp
import app.ui.base.WidgetFragment
import shake.ShakeDetector
import kotlin.random.Random

class GradientRampWidgetFragment : WidgetFragment<GradientRamp>() {

    /**
     * Starts at 0, so a widget whose dataStreamId is 0 counts as already seeded and gets no demo
     * value in onWidgetChanged.
     */
    private var lastDataStreamId: Int = 0
    private val calculator: Random by lazy { Random(System.currentTimeMillis()) }
    // Refreshes the demo value on sensor events
    private val sensorHelper: ShakeDetector by lazy { ShakeDetector { refreshValue() } }

    private fun refreshValue() {
        updateWidget {
            val dataStream = previewViewModel().findDataStreamById(lastDataStreamId) ?: return@updateWidget false
            // minOf and maxOf let an inverted range work: widgetMin 100 and widgetMax 0 still draw
            // from 0 up to 100.
            val randomValue = calculator.nextDouble(minOf(dataStream.widgetMin, dataStream.widgetMax).toDouble(), maxOf(dataStream.widgetMin, dataStream.widgetMax).toDouble())
            it.value = dataStream.decimalFormat.format(randomValue)
            true
        }
    }

    override fun onWidgetChanged(widget: GradientRamp) {
        super.onWidgetChanged(widget)
        val selectedId = widget.dataStreamId
        // The id is recorded only after its stream is found, so an id with no stream is tried
        // again on the next change.
        val dataStream = previewViewModel().findDataStreamById(selectedId) ?: return
        if (selectedId == lastDataStreamId) return

        lastDataStreamId = selectedId

        // While the widget still has the placeholder or no value, put a random demo value into it
        if (widget.value == "3.14159265" || widget.value.isNullOrEmpty()) {
            val randomValue = calculator.nextDouble(minOf(dataStream.widgetMin, dataStream.widgetMax).toDouble(), maxOf(dataStream.widgetMin, dataStream.widgetMax).toDouble())
            widget.value = dataStream.decimalFormat.format(randomValue)
        }
    }

    override fun onPause() {
        super.onPause()
        sensorHelper.stop()
    }

    override fun onResume() {
        super.onResume()

        // No detector is started when there is no context or no sensor service.
        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (sensorManager != null) {
            sensorHelper.start(sensorManager, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { this.refreshValue() }
    }
}
