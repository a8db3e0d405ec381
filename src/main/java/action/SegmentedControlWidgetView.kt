/*
 * Shows a SegmentedControl as a toggle layout of at most five segments and writes the chosen value
 * back. bindWidget gets the data stream and finds the checked index, with none when computeMode
 * returns 1. It takes labels and optional icons from an enum stream, an enum-typed widget stream
 * or the control's own lists, trims them to five, and fills the layout with button ids equal to
 * positions. ToggleCheckedListener, created in initView, holds the control, stream and event
 * handler. On a check it turns the id back into a value, stores it on the control, and sends a
 * write action and an analytics pair. releaseView clears all of these.
 */
package action

import android.content.Context
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import app.datastream.format.DataStreamIndexUtils
import app.datastream.format.EnumDataStreamText
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.SegmentedControl
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

internal class SegmentedControlWidgetView : BaseWidgetView(DashboardLayouts.segmentedControl) {

    private var checkedListener: ToggleCheckedListener? = null
    private var toggleLayout: ZenbefenToggleLayout? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val control = widget as SegmentedControl
        val dataStream = adaptWidgetStream(widget)

        val mode = computeMode(widget)
        // computeMode returning 1 leaves no segment checked; otherwise the index of the control's
        // value in the stream is used.
        val checkedIndex = if (mode == 1) -1 else DataStreamIndexUtils.getIndexOfValue(dataStream, control.value)

        toggleLayout?.clearButtons()

        var itemLabels: Array<String>
        var itemIcons: Array<out String?>?

        // At most 5 segments are shown
        when (dataStream) {
            is EnumDataStream -> {
                itemLabels = EnumDataStreamText.getValues(dataStream)
                // copyOfRange has an exclusive end, so seven enum values become the first five.
                if (itemLabels.size > 5) itemLabels = itemLabels.copyOfRange(0, 5)

                itemIcons = if (control.isShowIcons) {
                    var icons = EnumDataStreamText.getIconTexts(dataStream)
                    if (icons.size > 5) icons = icons.copyOfRange(0, 5)
                    icons
                } else {
                    null
                }
            }
            is WidgetDataStream -> {
                if (dataStream.valueType is EnumValueType) {
                    val values = EnumDataStreamText.getWidgetValues(dataStream)
                    // A null value list from the widget stream falls back to the control's own
                    // labels and icons.
                    if (values != null) {
                        itemLabels = values
                        if (itemLabels.size > 5) itemLabels = itemLabels.copyOfRange(0, 5)

                        itemIcons = if (control.isShowIcons) {
                            var icons = EnumDataStreamText.getWidgetIconTexts(dataStream)
                            // A null icon list passes through as null.
                            if (icons != null) {
                                if (icons.size > 5) icons = icons.copyOfRange(0, 5)
                                icons
                            } else {
                                icons
                            }
                        } else {
                            null
                        }
                    } else {
                        itemLabels = control.labels
                        itemIcons = if (control.isShowIcons) control.icons else null
                    }
                } else {
                    itemLabels = control.labels
                    itemIcons = if (control.isShowIcons) control.icons else null
                }
            }
            else -> {
                itemLabels = control.labels
                itemIcons = if (control.isShowIcons) control.icons else null
            }
        }

        // Icons must pair one-to-one with labels; five labels with three icons show labels only.
        if (itemIcons != null && itemIcons.size != itemLabels.size) {
            itemIcons = null
        }

        toggleLayout?.apply {
            val list = ArrayList<Int>(itemLabels.size)
            // Button ids are positions 0 to n-1, so the checkedId in onButtonChecked is an index
            // that getValueForIndex maps back to a value.
            itemLabels.forEachIndexed { i, _ -> list.add(i) }
            setItemsWithSubtitles(itemLabels, itemIcons, list.toIntArray(), checkedIndex)
        }

        toggleLayout?.setSelectedItemColor(control.color)

        // Each bind gives the listener the current control and stream, so checks are written to
        // the widget now shown.
        checkedListener?.setData(control, dataStream)
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        toggleLayout = (view.findViewById<ZenbefenToggleLayout>(DashboardIds.toggleLayout))
        checkedListener = ToggleCheckedListener().also { listener ->
            toggleLayout?.setOnButtonCheckedListener(listener)
        }
    }

    override fun releaseView(view: View) {
        // Clearing the data first means a check arriving after release has no control to update.
        checkedListener?.setData(null, null)
        toggleLayout?.setOnButtonCheckedListener(null)
        checkedListener = null
        toggleLayout = null
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        checkedListener?.setActionSender(handler)
    }

    private class ToggleCheckedListener : ZenbefenToggleLayout.OnButtonCheckedListener {

        private var control: SegmentedControl? = null
        private var dataStream: ValueDataStream? = null
        private var actionSender: WidgetEventHandler? = null

        override fun onButtonChecked(group: ZenbefenToggleLayout, checkedId: Int, isChecked: Boolean) {
            // The value comes from the stream held at the last bind.
            val value = DataStreamIndexUtils.getValueForIndex(dataStream, checkedId)
            control?.also { control ->
                control.value = value
                // The control's value is updated even without a stream, but the write action is
                // sent only when a stream is present.
                if (dataStream != null) {
                    actionSender?.onServerAction(WriteValueAction.obtain(control.targetId, control, dataStream!!, value))
                }
                // The analytics pair of title and new value is sent only when analytics is enabled
                // and its title is not empty.
                control.analytics?.takeIf { it.enabled }?.also { analytics ->
                    val eventLabel = analytics.title
                    if (eventLabel.isNullOrEmpty().not()) {
                        actionSender?.also { sender ->
                            sender.sendPair(analytics.title!!, value)
                        }
                    }
                }
            }
        }

        fun setActionSender(actionSender: WidgetEventHandler?) {
            this.actionSender = actionSender
        }

        fun setData(control: SegmentedControl?, dataStream: ValueDataStream?) {
            this.control = control
            this.dataStream = dataStream
        }
    }
}
