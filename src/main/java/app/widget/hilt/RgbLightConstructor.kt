/*
 * Builds the settings screen for an RGB light control widget and wires each edit back into the
 * widget. buildSettings turns the widget's current state into list items: four data stream rows, a
 * white-only mode toggle, a send-on-release switch and, when enabled, analytics rows.
 * addAdapterItems attaches handlers to those same item ids: stream rows open a picker through
 * streamController, whose callbacks write the chosen or cleared stream into viewModel slots 0 to
 * 3, while the other rows change the widget through updateWidget. The constructorSettings
 * analytics flag gates both the analytics rows and their listeners, so the two stay in step.
 */
package app.widget.hilt

import android.os.Bundle
import app.constructor.contract.DataStreamSelectLauncher
import app.graph.cache.ConstructorSettings
import app.ids.ItemIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.listitem.ListItem.ToggleListItem
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.controllers.RgbLightControl
import javax.inject.Inject

class RgbLightConstructor : HiltWidgetFragmentTwo<RgbLightControl>() {

    @Inject
    lateinit var constructorSettings: ConstructorSettings

    /**
     * The first callback stores a picked stream and the second clears one; both map the row id to
     * its slot (dataStream0 to 0, dataStream3 to 3), and any other id is ignored.
     */
    private val streamController = DataStreamSelectLauncher(
        { id, index: Int, dataStream ->
            if (id == ItemIds.dataStream0) {
                viewModel.setDataStreamAt(dataStream, 0)
            } else if (id == ItemIds.dataStream1) {
                viewModel.setDataStreamAt(dataStream, 1)
            } else if (id == ItemIds.dataStream2) {
                viewModel.setDataStreamAt(dataStream, 2)
            } else if (id == ItemIds.dataStream3) {
                viewModel.setDataStreamAt(dataStream, 3)
            }
        },
        { id ->
            if (id == ItemIds.dataStream0) {
                viewModel.setDataStreamAt(null, 0)
            } else if (id == ItemIds.dataStream1) {
                viewModel.setDataStreamAt(null, 1)
            } else if (id == ItemIds.dataStream2) {
                viewModel.setDataStreamAt(null, 2)
            } else if (id == ItemIds.dataStream3) {
                viewModel.setDataStreamAt(null, 3)
            }
        })

    /**
     * Each stream row is resolved from the widget's stream id at that slot, so the rows show what
     * the widget currently holds.
     */
    override fun buildSettings(widget: RgbLightControl): Array<ListItem> {
        // The toggle uses the same resource ids for its texts and its item ids, so its selection
        // is whiteOnlyModeOn or whiteOnlyModeOff; the toggle listener in addAdapterItems compares
        // against that same id.
        val items = arrayOf<ListItem>(
            HeaderListItem(titleResId = ResourceIds.dataStreamsHeaderTitle, id = ItemIds.dataStreamsHeader),
            SettingsBuilders.createStreamItem(
                viewModel.findDataStreamById(widget.getDataStreamId(0)),
                ItemIds.dataStream0, ResourceIds.dataStream0Title
            ),
            SettingsBuilders.createStreamItem(
                viewModel.findDataStreamById(widget.getDataStreamId(1)),
                ItemIds.dataStream1, ResourceIds.dataStream1Title
            ),
            SettingsBuilders.createStreamItem(
                viewModel.findDataStreamById(widget.getDataStreamId(2)),
                ItemIds.dataStream2, ResourceIds.dataStream2Title
            ),
            SettingsBuilders.createStreamItem(
                viewModel.findDataStreamById(widget.getDataStreamId(3)),
                ItemIds.dataStream3, ResourceIds.dataStream3Title
            ),  /* White only mode */
            HeaderListItem(titleResId = ResourceIds.optionsHeaderTitle, id = ItemIds.optionsHeader),
            ToggleListItem(
                id = ItemIds.whiteOnlyModeToggle,
                labelResId = ResourceIds.whiteOnlyModeTitle,
                itemTextIds = intArrayOf(ResourceIds.whiteOnlyModeOff, ResourceIds.whiteOnlyModeOn),
                itemIds = intArrayOf(ResourceIds.whiteOnlyModeOff, ResourceIds.whiteOnlyModeOn),
                selection = if (widget.isWhiteOnlyModeOn()) ResourceIds.whiteOnlyModeOn else ResourceIds.whiteOnlyModeOff
            ),  /* Send on release */
            TitleSwitchListItem(
                titleResId = ResourceIds.sendOnReleaseTitle,
                checked = widget.isSendOnReleaseOn(),
                id = ItemIds.sendOnReleaseSwitch
            )
        )
        // Analytics items are appended only when the constructor settings enable them
        return if (constructorSettings.isAnalyticsEnabled) items + SettingsBuilders.createButtonAnalyticsItems(
            widget.getAnalytics(), true,
            ResourceIds.analyticsHeaderTitle,
            ResourceIds.analyticsSwitchTitle,
            ResourceIds.analyticsTitleHint,
            ResourceIds.analyticsTitleOnHint,
            ResourceIds.analyticsTitleOffHint
        ) else items
    }

    /**
     * Every listener is keyed by an item id that buildSettings emits, so renaming an id on one
     * side needs the same change on the other.
     */
    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        // Slot 0 offers only STRING streams through plain launch, and the current stream id is
        // passed as the preselection; getOrNull yields null when the widget has fewer streams than
        // the slot index.
        adapter.setOnListItemClickListener(ItemIds.dataStream0) { id: Int ->
            streamController.launch(
                id, viewModel.parentProductId, stringTypes,
                widget?.getDataStreams()?.getOrNull(
                    0
                )?.id
            )
        }
        // Slots 1 to 3 offer INT or DOUBLE streams and also pass viewModel.getPinDataStreamIds for
        // that slot as ids to hide in the picker.
        adapter.setOnListItemClickListener(ItemIds.dataStream1) { id: Int ->
            streamController.launchWithHiddenIds(
                id,
                viewModel.parentProductId, numberTypes,
                widget?.getDataStreams()?.getOrNull(
                    1
                )?.id, viewModel.getPinDataStreamIds(1)
            )
        }
        adapter.setOnListItemClickListener(ItemIds.dataStream2) { id: Int ->
            streamController.launchWithHiddenIds(
                id,
                viewModel.parentProductId, numberTypes,
                widget?.getDataStreams()?.getOrNull(
                    2
                )?.id, viewModel.getPinDataStreamIds(2)
            )
        }
        adapter.setOnListItemClickListener(ItemIds.dataStream3) { id: Int ->
            streamController.launchWithHiddenIds(
                id,
                viewModel.parentProductId, numberTypes,
                widget?.getDataStreams()?.getOrNull(
                    3
                )?.id, viewModel.getPinDataStreamIds(3)
            )
        }
        // The id received is the chosen item id, so only whiteOnlyModeOn turns the mode on and any
        // other id turns it off.
        adapter.setOnListItemToggleClickListener(ItemIds.whiteOnlyModeToggle) { id ->
            updateWidget { w: RgbLightControl ->
                w.setWhiteOnlyModeOn(
                    id == ResourceIds.whiteOnlyModeOn
                )
                // The Boolean returned from the lambda is handed back to updateWidget; this
                // handler returns true, while the send-on-release handler returns false.
                true
            }
        }
        adapter.setOnListItemCheckedChangedListener(ItemIds.sendOnReleaseSwitch) { id, checked ->
            updateWidget { w: RgbLightControl ->
                w.setSendOnReleaseOn(
                    checked
                )
                false
            }
        }

        // This check matches the one in buildSettings, so these listeners are set only when the
        // analytics rows exist.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(ItemIds.analyticsSwitch) { id, checked ->
                updateWidget { w: RgbLightControl ->
                    if (w.analytics == null) {
                        w.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(checked)
                    } else {
                        w.analytics?.enabled = checked
                    }
                    true
                }
            }
            adapter.setTextEditListenerById(ItemIds.analyticsTitle) { id, value, oldValue ->
                updateWidget { w: RgbLightControl ->
                    w.analytics?.title = value
                    false
                }
            }
            adapter.setTextEditListenerById(ItemIds.analyticsTitleOn) { id, value, oldValue ->
                updateWidget { w: RgbLightControl ->
                    w.analytics?.titleOn = value
                    false
                }
            }
            adapter.setTextEditListenerById(ItemIds.analyticsTitleOff) { id, value, oldValue ->
                updateWidget { w: RgbLightControl ->
                    w.analytics?.titleOff = value
                    false
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stream launcher is registered against this fragment right after super.onCreate; the
        // click handlers above reach it through launch and launchWithHiddenIds.
        streamController.register(this)
    }

    companion object {
        /**
         * The allowed type set for slot 0; numberTypes applies to slots 1 to 3.
         */
        private val stringTypes: Array<DataType> = arrayOf(DataType.STRING)

        private val numberTypes: Array<DataType> = arrayOf(
            DataType.INT, DataType.DOUBLE
        )
    }
}
