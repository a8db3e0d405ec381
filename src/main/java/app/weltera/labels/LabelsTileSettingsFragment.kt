/*
 * Builds the settings list for a labels tile and turns its clicks and edits into changes to a
 * LabelsTileTemplate. createTileFields lays out a data-streams header, one numeric value stream,
 * three label streams and, when constructorSettings.isAnalyticsEnabled is set, analytics items.
 * setupAdapter attaches listeners keyed by the same setting ids. Clicking a stream item launches a
 * selector through eventHandler, whose callbacks write the chosen stream into, or reset, the
 * matching slot of template.dataStreams. Slot 3 holds the value stream and slots 0–2 hold the
 * labels, and the listeners, the list builder and the callbacks all rely on that mapping.
 */
package app.weltera.labels

import android.os.Bundle
import app.graph.cache.ConstructorSettings
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate
import app.constructor.contract.DataStreamSelectLauncher
import javax.inject.Inject
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ids.createStreamItem as DataStreamListItem
import app.ids.LetterIds as SettingIds
import app.ids.ResourceIds as Strings
import app.ids.createButtonOrSwitchAnalyticsItems

class LabelsTileSettingsFragment : BaseTileFragment<LabelsTileTemplate>(TileMode.LABELS) {

    /**
     * lateinit, so reading it in setupAdapter or createTileFields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var constructorSettings: ConstructorSettings

    override fun setupAdapter(adapter: SettingsListAdapter) {
        super.setupAdapter(adapter)

        // The value stream offers only NUMERIC_TYPES and passes the id now in slot 3. When the
        // template is null, productId falls back to 0 and the current id is null.
        adapter.setOnListItemClickListener(SettingIds.valueDataStream) {
            eventHandler.launch(
                SettingIds.valueDataStream,
                template?.productId ?: 0,
                NUMERIC_TYPES,
                template?.dataStreams?.getOrNull(3)?.id
            )
        }

        // Label streams pass ALL_TYPES, which adds ENUM and STRING to the numeric types. Each
        // label passes the id in its own slot, 0 to 2.
        adapter.setOnListItemClickListener(SettingIds.firstLabelDataStream) {
            eventHandler.launch(
                SettingIds.firstLabelDataStream,
                template?.productId ?: 0,
                ALL_TYPES,
                template?.dataStreams?.getOrNull(0)?.id
            )
        }

        adapter.setOnListItemClickListener(SettingIds.secondLabelDataStream) {
            eventHandler.launch(
                SettingIds.secondLabelDataStream,
                template?.productId ?: 0,
                ALL_TYPES,
                template?.dataStreams?.getOrNull(1)?.id
            )
        }

        adapter.setOnListItemClickListener(SettingIds.thirdLabelDataStream) {
            eventHandler.launch(
                SettingIds.thirdLabelDataStream,
                template?.productId ?: 0,
                ALL_TYPES,
                template?.dataStreams?.getOrNull(2)?.id
            )
        }

        // Analytics listeners are attached only under the same flag that adds the analytics items
        // in createTileFields. Both checks must change together.
        if (constructorSettings.isAnalyticsEnabled) {
            // The first toggle on a template without analytics creates a ButtonOrSwitchAnalytics
            // seeded with the switch state. Later toggles only flip enabled on that object.
            adapter.setOnListItemCheckedChangedListener(SettingIds.analyticsSwitch) { _, isChecked ->
                updateTemplate { t ->
                    if (t.analytics == null) {
                        t.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(isChecked)
                    } else {
                        t.analytics?.enabled = isChecked
                    }
                    true
                }
            }
            adapter.setTextEditListenerById(SettingIds.analyticsTitle, object : SettingsListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, extra: String?) {
                    // Because of ?., a title typed before analytics exists is discarded. The
                    // switch must be toggled once first for titles to stick.
                    updateTemplate { t ->
                        t.analytics?.title = value
                        false
                    }
                }
            })
            adapter.setTextEditListenerById(SettingIds.analyticsTitleOn, object : SettingsListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, extra: String?) {
                    updateTemplate { t ->
                        t.analytics?.titleOn = value
                        false
                    }
                }
            })
            adapter.setTextEditListenerById(SettingIds.analyticsTitleOff, object : SettingsListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, extra: String?) {
                    updateTemplate { t ->
                        t.analytics?.titleOff = value
                        false
                    }
                }
            })
        }
    }

    override fun createTileFields(template: LabelsTileTemplate): Array<ListItem> {
        // The base fields come first, then one header with id -1. The stream items are appended in
        // display order: value, label 1, label 2, label 3.
        val itemArray = super.createTileFields(template) +
            ListItem.HeaderListItem(-1, titleResId = Strings.dataStreamsHeader)

        // The numeric value stream is stored after the three label streams
        val stream = getDataStream(template.dataStreams.getOrNull(3)?.id ?: 0)
        // The value item gets a title resource id. The label items below pass 0 there and supply a
        // formatted text title instead.
        var item = stream.DataStreamListItem(SettingIds.valueDataStream, Strings.valueDataStreamTitle)
        val streamArray = itemArray + item

        val stream1 = getDataStream(template.dataStreams.getOrNull(0)?.id ?: 0)
        item = stream1.DataStreamListItem(
            SettingIds.firstLabelDataStream, 0,
            getString(Strings.labelTitleFormat, getString(Strings.labelNumberFormat, 1))
        )
        val dsArray_1 = streamArray + item

        val stream2 = getDataStream(template.dataStreams.getOrNull(1)?.id ?: 0)
        item = stream2.DataStreamListItem(
            SettingIds.secondLabelDataStream, 0,
            getString(Strings.labelTitleFormat, getString(Strings.labelNumberFormat, 2))
        )
        val dsArray_2 = dsArray_1 + item

        val stream3 = getDataStream(template.dataStreams.getOrNull(2)?.id ?: 0)
        item = stream3.DataStreamListItem(
            SettingIds.thirdLabelDataStream, 0,
            getString(Strings.labelTitleFormat, getString(Strings.labelNumberFormat, 3))
        )
        val dataStreamArray = dsArray_2 + item

        // With analytics on, the list is the base fields, 1 header, 4 stream items and the
        // analytics items. Otherwise the list stops after the streams.
        if (constructorSettings.isAnalyticsEnabled) {
            // The two false arguments are passed as they stand. analytics may be null here when
            // the switch was never toggled.
            val analyticsArray = template.analytics.createButtonOrSwitchAnalyticsItems(false, false)

            return dataStreamArray + analyticsArray
        }

        return dataStreamArray
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the launcher with this fragment once the base onCreate has run.
        eventHandler.register(this)
    }

    // Applies a selected data stream to, or clears, the stream behind the clicked item
    private val eventHandler: DataStreamSelectLauncher = DataStreamSelectLauncher(
        { ids, selectedDSPos, selectedDS ->
            updateTemplate { t ->
                if (ids == SettingIds.valueDataStream) {
                    // The value stream lives at index 3 and the labels at 0–2, so this mapping
                    // must match the indices used in setupAdapter and createTileFields. A list
                    // shorter than the index makes getOrNull return null, and the selection is
                    // silently dropped.
                    t.dataStreams.getOrNull(3)?.set(selectedDS)
                } else if (ids == SettingIds.firstLabelDataStream) {
                    t.dataStreams.getOrNull(0)?.set(selectedDS)
                } else if (ids == SettingIds.secondLabelDataStream) {
                    t.dataStreams.getOrNull(1)?.set(selectedDS)
                } else if (ids == SettingIds.thirdLabelDataStream) {
                    t.dataStreams.getOrNull(2)?.set(selectedDS)
                }
                // Ids that match none of the four branches leave the template unchanged, but the
                // block still returns true.
                true
            }
        },
        { ids ->
            updateTemplate { t ->
                if (ids == SettingIds.valueDataStream) {
                    // As with set, a list shorter than the index makes reset a no-op for that
                    // slot.
                    t.dataStreams.getOrNull(3)?.reset()
                } else if (ids == SettingIds.firstLabelDataStream) {
                    t.dataStreams.getOrNull(0)?.reset()
                } else if (ids == SettingIds.secondLabelDataStream) {
                    t.dataStreams.getOrNull(1)?.reset()
                } else if (ids == SettingIds.thirdLabelDataStream) {
                    t.dataStreams.getOrNull(2)?.reset()
                }
                true
            }
        })

    companion object {
        // Used only for the value stream. The label streams use ALL_TYPES.
        private val NUMERIC_TYPES = arrayOf<DataType>(DataType.INT, DataType.DOUBLE)
        private val ALL_TYPES =
            arrayOf<DataType>(DataType.INT, DataType.DOUBLE, DataType.ENUM, DataType.STRING)
    }
}
