/*
 * Handles menu widgets in two steps: opening a list picker for the current value, and applying a
 * chosen entry. handleMenuAction builds a ListPickerDialogFragment from the data stream's enum
 * mappings when present, or else from the widget's own labels. handleWidgetMenuAction takes a
 * position and value and looks up the widget's data stream. It then dispatches on the stream's
 * value type to applyEnumValue or applyIntValue. Both store the value and refresh the dashboard
 * layout, then send a WriteValueAction when the widget is ready and record an analytics event when
 * enabled.
 */
package dashboard.menu

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cc.zenbefen.dashboard.AbstractWidgetsDashboardLayout
import app.zenbefen.slider.ListPickerDialogFragment
import app.datastream.format.EnumDataStreamText
import app.menu.WidgetMenuListener
import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import app.util.NumberParser
import app.util.toBundle
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.interfaces.Menu
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

class MenuValueHandler : WidgetMenuListener {

    /**
     * Turns a zero-based list position into an integer value offset from intType.min. With min 5
     * and position 2, the value stored, written and logged is "7".
     */
    private fun applyIntValue(
        widget: Menu, position: Int, fragment: Fragment, dashboardLayout: AbstractWidgetsDashboardLayout,
        dataStream: ValueDataStream, intType: IntValueType
    ) {
        // Accepts positions from 0 up to and including labels.size. A negative position causes no
        // update, no write and no analytics.
        if (position >= 0 && position <= widget.labels.size) {
            //position is started from 0
            val value = (intType.min + position).toString()
            widget.value = value
            dashboardLayout.updateWidget(widget)
            // The local value and layout are updated either way, but the hardware write is sent
            // only when the widget reports it is ready.
            if (widget.isReadyForHardwareAction) {
                val action = WriteValueAction.obtain(widget.targetId, widget, dataStream, value)
                fragment.handleServerAction(action)
            }
            val analytics = widget.analytics
            if (analytics != null && analytics.enabled) {
                val eventName = analytics.title
                // Analytics run only when enabled and the title is non-empty. The title!! below
                // depends on this check of the same field.
                if (eventName != null && eventName.isNotEmpty()) {
                    val zenbefenApp = fragment.getZenbefenApp()
                    val bundle = zenbefenApp.accountRepository.userProperties
                    // Without user properties the event carries only the value. Otherwise the
                    // value is added under "value" to a bundle built from those properties.
                    if (bundle == null) {
                        zenbefenApp.sessionTracker.trackEventWithBundle(
                            analytics.title!!, bundleOf("value" to value)
                        )
                    } else {
                        val applicationBundle = bundle.toBundle()
                        applicationBundle.putString("value", value)
                        zenbefenApp.sessionTracker.trackEventWithBundle(
                            analytics.title!!, applicationBundle
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the chosen enum value as given, null included, and refreshes the layout. A write goes
     * out only for a non-null value on a ready widget.
     */
    private fun applyEnumValue(
        widget: Menu, fragment: Fragment, dashboardLayout: AbstractWidgetsDashboardLayout, dataStream: ValueDataStream, value: String?
    ) {
        widget.value = value
        dashboardLayout.updateWidget(widget)
        if (widget.isReadyForHardwareAction && value != null) {
            val action = WriteValueAction.obtain(widget.targetId, widget, dataStream, value)
            fragment.handleServerAction(action)
        }
        val analytics = widget.analytics
        if (analytics != null && analytics.enabled) {
            val eventName = analytics.title
            if (eventName != null && eventName.isNotEmpty()) {
                val zenbefenApp = fragment.getZenbefenApp()
                val bundle = zenbefenApp.accountRepository.userProperties
                // Same analytics path as the integer case, except that value may be null here.
                if (bundle == null) {
                    zenbefenApp.sessionTracker.trackEventWithBundle(
                        analytics.title!!, bundleOf("value" to value)
                    )
                } else {
                    val applicationBundle = bundle.toBundle()
                    applicationBundle.putString("value", value)
                    zenbefenApp.sessionTracker.trackEventWithBundle(
                        analytics.title!!, applicationBundle
                    )
                }
            }
        }
    }

    /**
     * Does nothing when the widget has no data stream. It also does nothing for value types other
     * than enum or int.
     */
    override fun handleWidgetMenuAction(
        menu: Menu, position: Int, value: String?,
        fragment: Fragment, dashboardLayout: AbstractWidgetsDashboardLayout
    ) {
        val dataStream = dashboardLayout.widgetDataStreamProvider.getForWidget(menu) ?: return
        // position is used only for int streams, and value only for enum streams.
        when (val valueType = dataStream.valueType) {
            is EnumValueType -> applyEnumValue(menu, fragment, dashboardLayout, dataStream, value)
            is IntValueType -> applyIntValue(menu, position, fragment, dashboardLayout, dataStream, valueType)
        }
    }

    override fun handleMenuAction(menu: Menu, fragment: Fragment, tag: String) {
        val app = fragment.getZenbefenApp()
        // The stream is looked up by target id and data stream id, so it can be null. A null
        // stream falls through to the label branch.
        val dataStreams = app.dashboardRepository.widgetStreams[menu.targetId]
        val dataStream = WidgetDataStream.find(dataStreams, menu.dataStreamId)

        // Use enum mappings if available
        if (dataStream != null && dataStream.mappings != null) {
            val labelMap = dataStream.mappings!!
            // Labels and values come from the same map in the same order, so index i of one
            // matches index i of the other. An empty mapping opens no dialog.
            val labels = labelMap.map { it.value }.toTypedArray()
            if (labels.isEmpty()) return

            val values = labelMap.map { it.key.toString() }.toTypedArray()

            val selection = EnumDataStreamText.findWidgetIndex(dataStream, menu.value)

            ListPickerDialogFragment.newInstanceWithIdIndex(
                menu.hint, labels, values, selection, false, false
            ).show(fragment.childFragmentManager, tag)
        } else {
            val labels = menu.labels

            // Empty labels fall back to a numbered name
            val processedLabels = labels.mapIndexed { index, label ->
                label?.takeIf { it.isNotEmpty() } ?: "Item ${index + 1}"
            }.toTypedArray()

            if (processedLabels.isEmpty()) return

            // Convert selection value to proper adapter index
            val rawValue = NumberParser.parseIntOrDefault(menu.value, -1)
            val startValue = dataStream?.widgetMin?.toInt() ?: 0
            val selection = rawValue - startValue

            ListPickerDialogFragment.newInstanceWithIndex(
                menu.hint, processedLabels, selection, false, false
            ).show(fragment.childFragmentManager, tag)
        }
    }

}
