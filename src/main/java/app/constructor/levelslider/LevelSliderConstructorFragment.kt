/*
 * Builds and handles the settings list for a level slider widget that has a switch. buildSettings
 * turns the widget into list items: two datastream pickers (slot 0 for the switch, slot 1 for the
 * percentage), a level-count toggle, two switches and, when analytics are enabled, analytics
 * items. addAdapterItems binds each item id to a handler that writes back through updateWidget or
 * the viewModel. Datastream picks go through a launcher registered in onCreate, whose callbacks
 * map the request code back to its slot. constructorSettings must be assigned before either list
 * method runs.
 */
package app.constructor.levelslider

import android.os.Bundle
import app.constructor.contract.DataStreamSelectLauncher
import app.ids.ItemId
import com.zenbefen.android.R
import app.ids.createButtonAnalyticsItems
import app.ids.createStreamItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.listitem.ListItem.ToggleListItem
import app.graph.cache.ConstructorSettings
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch

class LevelSliderConstructorFragment : PrimaryTypedWidgetFragment<LevelSliderWithSwitch>() {

    /**
     * Each value is shown as one choice of the LEVELS toggle and is also passed as that toggle's
     * item ids.
     */
    companion object {
        // 0 stands for the automatic number of levels
        private val segmentOptions = intArrayOf(0, 3, 4, 5, 6, 7, 8, 9, 10)
    }

    /**
     * Read by both addAdapterItems and buildSettings; reading it before assignment throws, since
     * it is lateinit.
     */
    lateinit var constructorSettings: ConstructorSettings

    /**
     * The first callback stores a picked stream and the second clears one. The request code is the
     * item id given at launch, so SWITCH_DATASTREAM maps to slot 0 and PERCENTAGE_DATASTREAM to
     * slot 1; any other code is ignored.
     */
    private val segmentListeners: DataStreamSelectLauncher =
        DataStreamSelectLauncher({ requestCode: Int, _: Int, dataStream: DataStream ->
            if (requestCode == ItemId.SWITCH_DATASTREAM) {
                viewModel.setDataStreamAt(dataStream, 0)
            } else if (requestCode == ItemId.PERCENTAGE_DATASTREAM) {
                viewModel.setDataStreamAt(dataStream, 1)
            }
        }, { requestCode: Int ->
            if (requestCode == ItemId.SWITCH_DATASTREAM) {
                viewModel.setDataStreamAt(null, 0)
            } else if (requestCode == ItemId.PERCENTAGE_DATASTREAM) {
                viewModel.setDataStreamAt(null, 1)
            }
        })


    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Opens the picker limited to INT and DOUBLE streams and passes the id now in slot 0, or
        // null when there is no widget or that slot is empty.
        adapter.setOnListItemClickListener(ItemId.SWITCH_DATASTREAM) { itemId: Int ->
            segmentListeners.launchWithHiddenIds(itemId, viewModel.parentProductId,
                arrayOf(DataType.INT, DataType.DOUBLE), widget?.dataStreams?.getOrNull(0)?.id,
                viewModel.getPinDataStreamIds(0))
        }
        adapter.setOnListItemClickListener(ItemId.PERCENTAGE_DATASTREAM) { itemId: Int ->
            segmentListeners.launchWithHiddenIds(itemId, viewModel.parentProductId,
                arrayOf(DataType.INT, DataType.DOUBLE), widget?.dataStreams?.getOrNull(1)?.id,
                viewModel.getPinDataStreamIds(1))
        }
        // As with the other plain setters, the updateWidget block returns false; only the
        // analytics switch returns true.
        adapter.setOnListItemToggleClickListener(ItemId.LEVELS) { position: Int ->
            updateWidget { it.segments = position; false }
        }
        adapter.setOnListItemCheckedChangedListener(ItemId.CONNECTIVITY_HANDLING) { _: Int, isChecked: Boolean ->
            updateWidget { it.isUnconnectBottomSegment = isChecked; false }
        }
        adapter.setOnListItemCheckedChangedListener(ItemId.SEND_ON_RELEASE) { _: Int, isChecked: Boolean ->
            updateWidget { it.isSendOnReleaseOn = isChecked; false }
        }
        // Uses the same check as buildSettings, so listeners are bound only when the analytics
        // items are in the list.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(ItemId.ANALYTICS) { _: Int, isChecked: Boolean ->
                updateWidget {
                    // The first time analytics is switched on, the object is created with the
                    // checked state; after that only enabled changes, so titles already entered
                    // are kept.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(isChecked)
                    } else {
                        it.analytics?.enabled = isChecked
                    }
                    true
                }
            }
            // While analytics is still null, the safe call skips the assignment, so the edited
            // text is dropped.
            adapter.setTextEditListenerById(ItemId.ANALYTICS_TITLE,
                ZenbefenListAdapter.OnTextEditListener { _: Int, value: String, _: String? ->
                    updateWidget { widget: LevelSliderWithSwitch ->
                        widget.analytics?.title = value
                        false
                    }
                })
            adapter.setTextEditListenerById(ItemId.ANALYTICS_TITLE_ON,
                ZenbefenListAdapter.OnTextEditListener { _: Int, value: String, _: String? ->
                    updateWidget { widget: LevelSliderWithSwitch ->
                        widget.analytics?.titleOn = value
                        false
                    }
                })
            adapter.setTextEditListenerById(ItemId.ANALYTICS_TITLE_OFF,
                ZenbefenListAdapter.OnTextEditListener { _: Int, value: String, _: String? ->
                    updateWidget { widget: LevelSliderWithSwitch ->
                        widget.analytics?.titleOff = value
                        false
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered at creation, before any click handler can call launchWithHiddenIds on it.
        segmentListeners.register(this)
    }

    override fun buildSettings(widget: LevelSliderWithSwitch): Array<ListItem> {
        // A segments value outside 3..10 is shown as the 0 choice, labelled with the auto string;
        // for example 12 or 0 selects auto, while 5 selects 5.
        val result: Array<ListItem> = arrayOf(
            HeaderListItem(ItemId.DATASTREAMS_HEADER,
                titleResId = R.string.widget_setting_header_datastreams),
            viewModel.findDataStreamById(widget.getDataStreamId(0))
                .createStreamItem(ItemId.SWITCH_DATASTREAM, R.string.datastream_switch),
            viewModel.findDataStreamById(widget.getDataStreamId(1))
                .createStreamItem(ItemId.PERCENTAGE_DATASTREAM, R.string.datastream_percentage),

            HeaderListItem(ItemId.OUTPUT_HEADER, titleResId = R.string.header_output),
            ToggleListItem(ItemId.LEVELS,
                itemTexts = segmentOptions
                    .map { if (it == 0) getString(R.string.list_item_value_auto) else "$it" }
                    .toTypedArray(),
                itemIds = segmentOptions,
                labelResId = R.string.setting_levels,
                selection = if (widget.segments in 3..10) widget.segments else 0),
            TitleSwitchListItem(ItemId.CONNECTIVITY_HANDLING,
                titleResId = R.string.list_item_title_levels_connectivity_handling,
                checked = widget.isUnconnectBottomSegment),
            TitleSwitchListItem(ItemId.SEND_ON_RELEASE,
                titleResId = R.string.list_item_title_send_on_release,
                checked = widget.isSendOnReleaseOn)
        )

        // The analytics items go after the output section; widget.analytics may still be null at
        // this point.
        return if (constructorSettings.isAnalyticsEnabled)
            result + createButtonAnalyticsItems(
                widget.analytics, true,
                R.string.header_analytics, R.string.off, R.string.on, R.string.title_switch_state, R.string.list_item_proposed_title)
        else result
    }
}
