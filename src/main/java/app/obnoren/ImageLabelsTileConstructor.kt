/*
 * Builds the editor list for an image-labels tile and writes the user's choices back into its
 * template. The template's stream list is read by index: slot 2 holds the state stream, slot 0 the
 * first label and slot 1 the second label, and all the code here uses that mapping. Clicking a
 * stream row opens the stream picker through streamBinder, whose callbacks set or reset the
 * matching slot. When analytics is enabled in constructorSettings, the analytics rows are both
 * added and wired, so the two methods that read it must agree. The picker launcher is registered
 * in onCreate, before any row click can call launch.
 */
package app.obnoren

import android.os.Bundle
import app.constructor.contract.DataStreamSelectLauncher
import app.graph.cache.ConstructorSettings
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createButtonOrSwitchAnalyticsItems
import app.ids.createStreamItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate

class ImageLabelsTileConstructor : ObnoRenBaseFragment<ImageLabelsTileTemplate>(
    TileMode.IMAGE_LABELS,
) {

    /**
     * Must be assigned before setupAdapter or createTileFields run, since both read it.
     */
    lateinit var constructorSettings: ConstructorSettings

    /**
     * The first callback stores the picked stream in the slot for the row id, and the second
     * resets it. Both map ids to slots the same way (STATE_STREAM to 2, LABEL_1_STREAM to 0,
     * LABEL_2_STREAM to 1). getOrNull makes a template with fewer slots skip the change without an
     * error.
     */
    private val streamBinder = DataStreamSelectLauncher(
        { newDeviceId, newPinId, dataStream ->
            updateTemplate {
                when (newDeviceId) {
                    LetterIds.STATE_STREAM -> {
                        it.getDataStreams().getOrNull(2)?.set(dataStream)
                    }
                    LetterIds.LABEL_1_STREAM -> {
                        it.getDataStreams().getOrNull(0)?.set(dataStream)
                    }
                    LetterIds.LABEL_2_STREAM -> {
                        it.getDataStreams().getOrNull(1)?.set(dataStream)
                    }
                }
                // true is returned for every id, even one that matched no slot.
                return@updateTemplate true
            }
        },
        { deviceId ->
            updateTemplate {
                // Same id-to-slot mapping as the set callback above, so that clearing a row
                // empties the slot it shows.
                when (deviceId) {
                    LetterIds.STATE_STREAM -> {
                        it.getDataStreams().getOrNull(2)?.reset()
                    }
                    LetterIds.LABEL_1_STREAM -> {
                        it.getDataStreams().getOrNull(0)?.reset()
                    }
                    LetterIds.LABEL_2_STREAM -> {
                        it.getDataStreams().getOrNull(1)?.reset()
                    }
                }
                return@updateTemplate true
            }
        },
    )

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // productId falls back to 0 when there is no template, and the slot's current id is null
        // when the slot is missing. The state row is limited to numericTypes, while the label rows
        // accept the wider streamTypes.
        adapter.setOnListItemClickListener(LetterIds.STATE_STREAM) {
            streamBinder.launch(
                LetterIds.STATE_STREAM,
                getTileTemplate()?.productId ?: 0,
                numericTypes,
                getTileTemplate()?.getDataStreams()?.getOrNull(2)?.id,
            )
        }
        adapter.setOnListItemClickListener(LetterIds.LABEL_1_STREAM) {
            streamBinder.launch(
                LetterIds.LABEL_1_STREAM,
                getTileTemplate()?.productId ?: 0,
                streamTypes,
                getTileTemplate()?.getDataStreams()?.getOrNull(0)?.id,
            )
        }
        adapter.setOnListItemClickListener(LetterIds.LABEL_2_STREAM) {
            streamBinder.launch(
                LetterIds.LABEL_2_STREAM,
                getTileTemplate()?.productId ?: 0,
                streamTypes,
                getTileTemplate()?.getDataStreams()?.getOrNull(1)?.id,
            )
        }

        // Wired only under the same flag that makes createTileFields add the analytics rows.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.ANALYTICS_SWITCH) { _, isChecked ->
                updateTemplate {
                    // The first toggle creates the analytics object with the switch state. Later
                    // toggles change only enabled, which keeps any titles already typed.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(isChecked)
                    } else {
                        it.analytics?.enabled = isChecked
                    }
                    return@updateTemplate true
                }
            }
            adapter.setTextEditListenerById(
                LetterIds.ANALYTICS_TITLE,
                object : ZenbefenListAdapter.OnTextEditListener {
                    // Uses a safe call, so a title typed before the switch has ever created
                    // analytics is dropped. Text edits return false, whereas switch and stream
                    // changes return true.
                    override fun onTextEdited(id: Int, value: String, hint: String?) {
                        updateTemplate {
                            it.analytics?.title = value
                            return@updateTemplate false
                        }
                    }
                },
            )
            adapter.setTextEditListenerById(
                LetterIds.ANALYTICS_TITLE_ON,
                object : ZenbefenListAdapter.OnTextEditListener {
                    override fun onTextEdited(id: Int, value: String, hint: String?) {
                        updateTemplate {
                            it.analytics?.titleOn = value
                            return@updateTemplate false
                        }
                    }
                },
            )
            adapter.setTextEditListenerById(
                LetterIds.ANALYTICS_TITLE_OFF,
                object : ZenbefenListAdapter.OnTextEditListener {
                    override fun onTextEdited(id: Int, value: String, hint: String?) {
                        updateTemplate {
                            it.analytics?.titleOff = value
                            return@updateTemplate false
                        }
                    }
                },
            )
        }
    }

    /**
     * Rows come after the base fields in this order: a header (id -1), the state stream, label 1,
     * label 2, then optionally the analytics rows.
     */
    override fun createTileFields(template: ImageLabelsTileTemplate): Array<ListItem> {
        var items = super.createTileFields(template)
        items = items + ListItem.HeaderListItem(
            id = -1,
            titleResId = ResourceIds.resIdHeader,
        )

        // A missing slot passes id 0 to getDataStream.
        items = items + getDataStream(template.getDataStreams().getOrNull(2)?.id ?: 0)
            .createStreamItem(
                LetterIds.STATE_STREAM,
                ResourceIds.resIdStateStream,
            )

        // The label is resIdLabelTitle formatted with resIdLabelNumber, which is itself formatted
        // with 1 here and with 2 for the second label.
        items = items + getDataStream(template.getDataStreams().getOrNull(0)?.id ?: 0)
            .createStreamItem(
                LetterIds.LABEL_1_STREAM,
                widgetLabel = getString(
                    ResourceIds.resIdLabelTitle,
                    getString(ResourceIds.resIdLabelNumber, 1),
                ),
            )

        items = items + getDataStream(template.getDataStreams().getOrNull(1)?.id ?: 0)
            .createStreamItem(
                LetterIds.LABEL_2_STREAM,
                widgetLabel = getString(
                    ResourceIds.resIdLabelTitle,
                    getString(ResourceIds.resIdLabelNumber, 2),
                ),
            )

        if (constructorSettings.isAnalyticsEnabled) {
            // isChecked is passed as false here, whatever the template's analytics holds.
            items = items + template.analytics.createButtonOrSwitchAnalyticsItems(
                isChecked = false,
            )
        }

        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here, before the list exists, so the click listeners set in
        // setupAdapter can launch the picker.
        streamBinder.register(this)
    }

    companion object {
        // Types accepted for the switch state stream
        private val numericTypes = arrayOf(DataType.INT, DataType.DOUBLE)

        // Types accepted for the label streams
        private val streamTypes =
            arrayOf(DataType.INT, DataType.DOUBLE, DataType.ENUM, DataType.STRING)
    }
}
