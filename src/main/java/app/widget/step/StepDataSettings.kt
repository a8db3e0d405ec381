/*
 * Step controller data settings. It binds one INT or DOUBLE stream and appends step size,
 * send-step and loop rows after the base rows. Each row id built in buildSettings has a matching
 * handler in addAdapterItems, and each handler writes the value back through applyAction.
 */
package app.widget.step

import com.zenbefen.android.R
import app.ids.resolveDecimalsFormat
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.NumberInputListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.controllers.AbstractStep

class StepDataSettings :
    OnePinWidgetBase<AbstractStep>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // actions
        adapter.setDoubleChangedListener(R.id.control_step) { id: Int, value: Double ->
            applyAction { widget: AbstractStep ->
                widget.setStep(value.toFloat())

                false
            }
        }
        // This handler is keyed to R.id.control_loop, the id of the last switch row in
        // buildSettings.
        adapter.setOnListItemCheckedChangedListener(R.id.control_loop) { id: Int, isChecked: Boolean ->
            applyAction { widget: AbstractStep ->
                widget.setLoopOn(isChecked)

                false
            }
        }
        adapter.setOnListItemCheckedChangedListener(R.id.control_send_step) { id: Int, isChecked: Boolean ->
            applyAction {
                widget: AbstractStep ->
                widget.setSendStep(isChecked)

                false
            }
        }
    }

    override fun buildSettings(widget: AbstractStep): Array<ListItem> {
        var items: Array<ListItem> = super.buildSettings(widget)

        // step
        val stream = findDataStream(widget.getDataStreamId())

        // These defaults apply when no stream is bound. In that case the step input's maximum is
        // 255.0.
        var arrowStep = 1.0
        var range = 255.0
        if (stream != null) {
            arrowStep = stream.decimalsFormat?.step?.toDouble() ?: 1.0
            // When a stream is bound, the maximum becomes its widget range. For example, a range
            // of 100 gives a max of 100.0.
            range = stream.getWidgetRange().toDouble()
        }
        // The format is resolved even when stream is null, so resolveDecimalsFormat also gets the
        // null case.
        val format = resolveDecimalsFormat(stream)

        items = items +
            HeaderListItem(R.id.header_step, titleResId = R.string.settings)
        // The step is stored as Float and shown as Double. An entered 0.1 therefore reads back as
        // 0.10000000149011612 on the next build.
        items = items +
            NumberInputListItem(
                R.id.control_step,
                labelResId = R.string.step,
                max = range,
                value = widget.getStep().toDouble(),
                format = format
            )
        // Rows follow the header in this order: step input, send-step switch, loop switch.
        items = items +
            TitleSwitchListItem(
                R.id.control_send_step,
                titleResId = R.string.send_step,
                checked = widget.isSendStep
            )
        items = items +
            TitleSwitchListItem(
                R.id.control_loop,
                titleResId = R.string.loop,
                checked = widget.isLoopOn
            )

        return items
    }
}
