/*
 * Builds the settings rows for a color-brightness tile: three data-stream pickers and, when
 * analytics are enabled, a switch and title fields for button analytics. Clicking a stream row
 * opens a stream-selection launcher filtered by data type. Its two callbacks either write the
 * chosen stream into the matching slot of the template's dataStreams or clear that slot, going
 * through updateTemplate. createTileFields rebuilds the rows from the template, and the analytics
 * listeners edit template.analytics in place. The launcher is registered in onCreate, and
 * constructorSettings must be assigned before setupAdapter or createTileFields runs, since both
 * read it.
 */
package app.dashboard.colorbrightness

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
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate

class ColorBrightnessTile : TileWidgetFragment<ColorBrightnessTileTemplate>(TileMode.COLOR_BRIGHTNESS) {

    /* Constructor settings state */
    lateinit var constructorSettings: ConstructorSettings

    /**
     * The first callback receives a picked stream and the second a cleared one. Both map the row
     * id to slot 0, 1 or 2 of dataStreams, and an id outside the three changes nothing but still
     * returns true.
     */
    private val streamController = DataStreamSelectLauncher(
        { id, type, dataStream ->
            updateTemplate {
                when (id) {
                    LetterIds.firstDataStream -> it.dataStreams[0].set(dataStream)
                    LetterIds.secondDataStream -> it.dataStreams[1].set(dataStream)
                    LetterIds.thirdDataStream -> it.dataStreams[2].set(dataStream)
                }
                // The set, reset and switch handlers return true, while the text-edit handlers
                // below return false to updateTemplate.
                true
            }
        },
        { id ->
            updateTemplate {
                when (id) {
                    LetterIds.firstDataStream -> it.dataStreams[0].reset()
                    LetterIds.secondDataStream -> it.dataStreams[1].reset()
                    LetterIds.thirdDataStream -> it.dataStreams[2].reset()
                }
                true
            }
        }
    )

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // Sends the product id (0 when there is no template), the allowed types and the slot's
        // current stream id (null when the slot is missing). Only this first slot accepts string
        // streams; the other two take INT or DOUBLE.
        adapter.setOnListItemClickListener(LetterIds.firstDataStream) { _ ->
            streamController.launch(
                LetterIds.firstDataStream,
                template?.productId ?: 0,
                stringTypes,
                template?.dataStreams?.getOrNull(0)?.id
            )
        }

        adapter.setOnListItemClickListener(LetterIds.secondDataStream) { _ ->
            streamController.launch(
                LetterIds.secondDataStream,
                template?.productId ?: 0,
                numericTypes,
                template?.dataStreams?.getOrNull(1)?.id
            )
        }

        adapter.setOnListItemClickListener(LetterIds.thirdDataStream) { _ ->
            streamController.launch(
                LetterIds.thirdDataStream,
                template?.productId ?: 0,
                numericTypesAlt,
                template?.dataStreams?.getOrNull(2)?.id
            )
        }

        // The switch and title handlers are attached only under this setting; without it, those
        // rows get no listeners.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsSwitch) { _, checked ->
                updateTemplate {
                    // The first toggle creates the analytics object with the checked state, and
                    // later toggles only change enabled.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(checked)
                    } else {
                        it.analytics?.enabled = checked
                    }
                    true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(listItemId: Int, value: String, textBefore: String?) {
                    updateTemplate {
                        // If analytics is still null because the switch was never toggled, the
                        // edited title is dropped.
                        it.analytics?.title = value
                        false
                    }
                }
            })

            adapter.setTextEditListenerById(LetterIds.analyticsTitleOn, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(listItemId: Int, value: String, textBefore: String?) {
                    updateTemplate {
                        it.analytics?.titleOn = value
                        false
                    }
                }
            })

            adapter.setTextEditListenerById(LetterIds.analyticsTitleOff, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(listItemId: Int, value: String, textBefore: String?) {
                    updateTemplate {
                        it.analytics?.titleOff = value
                        false
                    }
                }
            })
        }
    }

    override fun createTileFields(template: ColorBrightnessTileTemplate): Array<ListItem> {
        // The rows are ordered as base tile fields, then a header with id -1, then the three
        // stream rows in slot order, then any analytics rows.
        var items = super.createTileFields(template)

        items = items +
                ListItem.HeaderListItem(
                        -1,
                        titleResId = ResourceIds.dataStreamsHeader
                )

        // getOrNull covers a dataStreams list shorter than three, so a missing slot looks up
        // stream id 0.
        items = items +
                getDataStream(template.dataStreams.getOrNull(0)?.id ?: 0).createStreamItem(
                        LetterIds.firstDataStream,
                        ResourceIds.firstDataStreamTitle
                )

        items = items +
                getDataStream(template.dataStreams.getOrNull(1)?.id ?: 0).createStreamItem(
                        LetterIds.secondDataStream,
                        ResourceIds.secondDataStreamTitle
                )

        items = items +
                getDataStream(template.dataStreams.getOrNull(2)?.id ?: 0).createStreamItem(
                        LetterIds.thirdDataStream,
                        ResourceIds.thirdDataStreamTitle
                )

        // Analytics rows also require BUTTON interaction, but setupAdapter attaches their
        // listeners based on the setting alone.
        if (constructorSettings.isAnalyticsEnabled && template.interaction == Interaction.BUTTON) {
            items = items +
                template.analytics.createButtonOrSwitchAnalyticsItems(
                    updateOffTitleAsDefault = true
                )
        }

        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here in onCreate, so the launcher exists before any stream row can be
        // clicked.
        streamController.register(this)
    }

    companion object {
        /**
         * numericTypes is used by the second slot and numericTypesAlt by the third; both allow INT
         * and DOUBLE.
         */
        private val numericTypes = arrayOf(DataType.INT, DataType.DOUBLE)

        private val numericTypesAlt = arrayOf(DataType.INT, DataType.DOUBLE)

        private val stringTypes = arrayOf(DataType.STRING)
    }
}
