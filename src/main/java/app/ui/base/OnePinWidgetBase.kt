/*
 * Lets a widget bound to one data stream choose that stream from its settings. Clicking the data
 * stream item launches a picker limited to dataTypes, starting from the widget's current stream
 * id. The picker's callbacks either select the returned stream or clear the selection. The
 * launcher is registered in onCreate after super.onCreate, before any click can launch it.
 */
package app.ui.base

import android.os.Bundle
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.OnePinWidget
import app.constructor.contract.DataStreamSelectLauncher
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import ids.SettingsIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem

abstract class OnePinWidgetBase<T : OnePinWidget>(
    val dataTypes: Array<DataType>
) : PinWidgetViewBase<T>() {

    /**
     * The first callback drops id and parentId and passes only the stream on; subclasses can
     * override setDataStream or clearDataStream to change what a pick does.
     */
    protected val pinHelper: DataStreamSelectLauncher = DataStreamSelectLauncher(
        { id, parentId, dataStream -> setDataStream(dataStream) },
        { clearDataStream() }
    )

    protected open fun setDataStream(dataStream: DataStream) {
        selectDataStream(dataStream)
    }

    protected open fun clearDataStream() {
        selectDataStream(null)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(SettingsIds.dataStream) {
            // The request id is always 0; when widget() is null, null is passed as the current
            // stream id.
            pinHelper.launch(0, widgetModel().parentProductId, dataTypes, widget()?.getDataStreamId())
        }
    }

    override fun buildSettings(widget: T): Array<ListItem> {
        return arrayOf(
            HeaderListItem(SettingsIds.dataStreamHeader, titleResId = ResourceIds.dataStreamHeaderTitle),
            SettingsBuilders.dataStreamItem(
                itemText = dataStreamName(widget.getDataStreamId()),
                id = SettingsIds.dataStream,
                titleResId = ResourceIds.dataStreamTitle
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pinHelper.register(this)
    }
}
