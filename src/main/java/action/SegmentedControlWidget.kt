/*
 * Shows an IconSegmentedControl as a toggle layout with one button per segment and writes the
 * picked segment back through the event handler. initView finds the layout and attaches a
 * ToggleSelectionListener, bindWidget builds labels, selects the current index and gives the
 * listener the widget and stream, attachHandler hands the listener its handler, and releaseView
 * detaches all of it. currentIcons caches the shown labels so items are rebuilt only when they
 * change. Button ids are segment positions, which the listener turns back into stream values.
 */
package action

import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.widget.OnePinWidget
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.IconSegmentedControl
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction
import app.datastream.format.DataStreamIndexUtils
import app.datastream.format.EnumDataStreamText

/**
 * An implementation of segmented control widget.
 */
class SegmentedControlWidget : BaseWidgetView(DashboardLayouts.segmentedControl) {

    private var toggleLayout: ZenbefenToggleLayout? = null
    /**
     * Starts empty; compared by content in bindWidget to decide between rebuilding items and only
     * moving the check.
     */
    private var currentIcons: Array<out String?> = arrayOf()
    private var selectionListener: ToggleSelectionListener? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val controlWidget = widget as IconSegmentedControl
        val dataStream = adaptWidgetStream(controlWidget)
        // Mode 1 passes -1 instead of looking up the index of the widget's value.
        val index = if (computeMode(widget) == 1) {
            -1
        } else {
            DataStreamIndexUtils.getIndexOfValue(dataStream, controlWidget.value)
        }

        // At most five segments are taken from an enum data stream
        var icons = when (dataStream) {
            is EnumDataStream -> {
                val enumIcons = EnumDataStreamText.getIconTexts(dataStream)
                if (enumIcons.size > 5) {
                    enumIcons.copyOfRange(0, 5)
                } else {
                    enumIcons
                }
            }
            is WidgetDataStream -> {
                // A widget stream with an enum type uses its own icon texts, possibly null, cut to
                // five like the enum case (seven entries keep the first five); other value types
                // use the widget's icons.
                if (dataStream.valueType is EnumValueType) {
                    val rawIcons = EnumDataStreamText.getWidgetIconTexts(dataStream)
                    if (rawIcons != null && rawIcons.size > 5) {
                        rawIcons.copyOfRange(0, 5)
                    } else {
                        rawIcons
                    }
                } else {
                    controlWidget.icons
                }
            }
            else -> controlWidget.icons
        }

        // A null icons array never equals the cache, so it leads to a rebuild with an empty cache.
        if (!currentIcons.contentEquals(icons)) {
            currentIcons = icons?.let {
                // Stores a copy, so the cache does not share the array it was built from.
                if (it.isEmpty()) emptyArray() else it.copyOf()
            } ?: emptyArray()

            toggleLayout?.let { layout ->
                val labels = currentIcons.map { icon ->
                    if (icon != null && icon.startsWith("zenbefen")) {
                        ZenbefenIcons.resolveDrawable(
                            view.context,
                            ZenbefenIcons.IconSpec.parse(icon)
                        )?.let { drawable ->
                            val size = dpToPx(20)
                            drawable.setBounds(0, 0, size, size)
                            SpannableStringBuilder(" ").apply {
                                setSpan(ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } ?: icon
                    } else {
                        icon ?: ""
                    }
                }.toTypedArray()
                // Ids are the positions, for example three icons give 0, 1 and 2; onButtonChecked
                // reads checkedId as the stream index.
                val ids = IntArray(currentIcons.size) { it }.toList()
                layout.setItems(labels, ids.toIntArray(), index)
            }
        } else {
            // With unchanged labels only the checked button moves, so no items are rebuilt.
            toggleLayout?.check(index)
        }

        toggleLayout?.setSelectedItemColor(controlWidget.color)

        // Retargeted on every bind, so a later click writes to the widget and stream bound last.
        selectionListener?.setTarget(controlWidget, dataStream)
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        toggleLayout = view.findViewById(DashboardIds.segmentedControl)
        selectionListener = ToggleSelectionListener()
        toggleLayout?.setOnButtonCheckedListener(selectionListener)
    }

    override fun releaseView(view: View) {
        // The target is cleared before the listener is unhooked so it holds no widget after
        // release.
        selectionListener?.setTarget(null, null)
        toggleLayout?.setOnButtonCheckedListener(null)
        selectionListener = null
        toggleLayout = null
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        selectionListener?.setListener(handler)
    }

    companion object {

    }

    private class ToggleSelectionListener : ZenbefenToggleLayout.OnButtonCheckedListener {

        private var widget: OnePinWidget? = null
        private var listener: WidgetEventHandler? = null
        private var dataStream: ValueDataStream? = null

        override fun onButtonChecked(group: ZenbefenToggleLayout, checkedId: Int, isChecked: Boolean) {
            // checkedId is a segment position; the value is set on the widget even when no write
            // action is sent, which needs both a stream and a handler.
            var value = DataStreamIndexUtils.getValueForIndex(dataStream, checkedId)
            widget?.let {
                it.setValue(value)
                val streamDataStream = dataStream
                val localListener = listener
                if (streamDataStream != null && localListener != null) {
                    localListener.onServerAction(
                        WriteValueAction.obtain(
                            it.targetId,
                            it,
                            streamDataStream,
                            value
                        )
                    )
                }
            }
        }

        fun setListener(listener: WidgetEventHandler?) {
            this.listener = listener
        }

        fun setTarget(widget: OnePinWidget?, dataStream: ValueDataStream?) {
            this.widget = widget
            this.dataStream = dataStream
        }
    }
}
