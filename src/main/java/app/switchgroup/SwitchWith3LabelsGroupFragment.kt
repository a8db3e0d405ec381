/*
 * Edits a switch group with three labels: it lists one switch data stream and three label streams,
 * and lets the user pick or clear each one. getMenuItems builds the rows, and bindAdapter attaches
 * a click handler to each row by the same LetterIds constant. A click resolves product ids from
 * the template and the dashboard tiles, then opens the picker for the first product with a type
 * filter. The picker reports back through the launcher's onSelected or onCleared callbacks, keyed
 * by that id. The launcher must be registered in onCreate before any row can launch it.
 */
package app.switchgroup

import android.os.Bundle
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate
import app.constructor.contract.DataStreamSelectLauncher
import grouptemplate.GroupItemsFragment
import app.ids.LetterIds
import ids.ResIds
import app.ids.createStreamItem as createDataStreamItem
import app.ids.resolveProductIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.getZenbefenApp
import app.util.isIntArrayNullOrEmpty

class SwitchWith3LabelsGroupFragment : GroupItemsFragment<SwitchWith3LabelsGroupTemplate>
    (GroupMode.SWITCH_3LABELS) {

    /**
     * One launcher serves all four rows; the tag passed to launch comes back as id and chooses
     * which slot of the template changes.
     */
    private val controller: DataStreamSelectLauncher =

        DataStreamSelectLauncher(
            onSelected = { id, uid, dataStream ->
                updateTemplate {
                    when (id) {
                        LetterIds.switch_data_stream -> {
                            it.switchDataStream.set(dataStream)
                            true
                        }
                        LetterIds.label_1_data_stream -> {
                            // Direct indexing expects the template to hold at least three labels,
                            // whereas getMenuItems reads them with getOrNull.
                            it.groupLabels[0].dataStream.set(dataStream)
                            true
                        }
                        LetterIds.label_2_data_stream -> {
                            it.groupLabels[1].dataStream.set(dataStream)
                            true
                        }
                        LetterIds.label_3_data_stream -> {
                            it.groupLabels[2].dataStream.set(dataStream)
                            true
                        }
                        else -> {
                            true
                        }
                    }
                }
            },
            onCleared = { id ->
                updateTemplate {
                    // Clearing resets only the slot named by the returned id; the other three
                    // streams stay as they were.
                    when (id) {
                        LetterIds.switch_data_stream -> {
                            it.switchDataStream.reset()
                            true
                        }
                        LetterIds.label_1_data_stream -> {
                            it.groupLabels[0].dataStream.reset()
                            true
                        }
                        LetterIds.label_2_data_stream -> {
                            it.groupLabels[1].dataStream.reset()
                            true
                        }
                        LetterIds.label_3_data_stream -> {
                            it.groupLabels[2].dataStream.reset()
                            true
                        }
                        else -> {
                            true
                        }
                    }
                }
            }
        )

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        super.bindAdapter(adapter)

        adapter.setOnListItemClickListener(
            LetterIds.switch_data_stream
        ) {
            // This is null when there is no template; isIntArrayNullOrEmpty treats null and an
            // empty array alike, so either one shows the snackbar instead of the picker.
            val ids = getTemplate()?.let { it.resolveProductIds(getZenbefenApp().dashboardRepository.tiles) }
            if (ids.isIntArrayNullOrEmpty) {
                ZenbefenSnackbar.makeSnackbar(requireView(), ResIds.error_no_products).show()
            } else {
                // Only the first resolved product is offered; for ids [7, 12] the picker opens for
                // product 7. The current stream id is passed as the selection, and it is null when
                // the template or stream is missing.
                controller.launch(
                    tag = LetterIds.switch_data_stream,
                    productId = ids?.get(0) ?: 0,
                    dataTypes = selectNumericTypes,
                    dataStreamIdSel = getTemplate()?.switchDataStream?.id
                )
            }
        }

        adapter.setOnListItemClickListener(
            LetterIds.label_1_data_stream
        ) {
            // The label rows follow the same steps as the switch row, but they use the wider
            // non-binary filter and each one passes its own label index.
            val ids = getTemplate()?.let { it.resolveProductIds(getZenbefenApp().dashboardRepository.tiles) }
            if (ids.isIntArrayNullOrEmpty) {
                ZenbefenSnackbar.makeSnackbar(requireView(), ResIds.error_no_products).show()
            } else {
                controller.launch(
                    tag = LetterIds.label_1_data_stream,
                    productId = ids?.get(0) ?: 0,
                    dataTypes = selectNonBinaryTypes,
                    dataStreamIdSel = getTemplate()?.groupLabels?.get(0)?.dataStream?.id
                )
            }
        }

        adapter.setOnListItemClickListener(
            LetterIds.label_2_data_stream
        ) {
            val ids = getTemplate()?.let { it.resolveProductIds(getZenbefenApp().dashboardRepository.tiles) }
            if (ids.isIntArrayNullOrEmpty) {
                ZenbefenSnackbar.makeSnackbar(requireView(), ResIds.error_no_products).show()
            } else {
                controller.launch(
                    tag = LetterIds.label_2_data_stream,
                    productId = ids?.get(0) ?: 0,
                    dataTypes = selectNonBinaryTypes,
                    dataStreamIdSel = getTemplate()?.groupLabels?.get(1)?.dataStream?.id
                )
            }
        }

        adapter.setOnListItemClickListener(
            LetterIds.label_3_data_stream
        ) {
            val ids = getTemplate()?.let { it.resolveProductIds(getZenbefenApp().dashboardRepository.tiles) }
            if (ids.isIntArrayNullOrEmpty) {
                ZenbefenSnackbar.makeSnackbar(requireView(), ResIds.error_no_products).show()
            } else {
                controller.launch(
                    tag = LetterIds.label_3_data_stream,
                    productId = ids?.get(0) ?: 0,
                    dataTypes = selectNonBinaryTypes,
                    dataStreamIdSel = getTemplate()?.groupLabels?.get(2)?.dataStream?.id
                )
            }
        }
    }

    override fun getMenuItems(template: SwitchWith3LabelsGroupTemplate): Array<ListItem> {
        // Array.plus returns a new array, so each step reassigns menuItems; rows come after the
        // base items in a fixed order: header, switch, label 1, label 2, label 3.
        var menuItems = super.getMenuItems(template)

        menuItems = menuItems.plus(
            ListItem.HeaderListItem(id = -1, titleResId = ResIds.switch_section_title)
        )
        menuItems = menuItems.plus(
            resolveDataStream(template.switchDataStream).createDataStreamItem(
                titleResId = LetterIds.switch_data_stream,
                widgetIconResId = ResIds.switch_data_stream_title
            )
        )
        menuItems = menuItems.plus(
            resolveDataStream(template.groupLabels.getOrNull(0)?.dataStream).createDataStreamItem(
                titleResId = LetterIds.label_1_data_stream,
                widgetLabel = getString(ResIds.label_data_stream_format, getString(ResIds.label_number_format, 1))
            )
        )
        menuItems = menuItems.plus(
            resolveDataStream(template.groupLabels.getOrNull(1)?.dataStream).createDataStreamItem(
                titleResId = LetterIds.label_2_data_stream,
                widgetLabel = getString(
                    ResIds.label_data_stream_format,
                    getString(ResIds.label_number_format, 2)
                )
            )
        )
        menuItems = menuItems.plus(
            resolveDataStream(template.groupLabels.getOrNull(2)?.dataStream).createDataStreamItem(
                titleResId = LetterIds.label_3_data_stream,
                widgetLabel = getString(
                    ResIds.label_data_stream_format,
                    getString(ResIds.label_number_format, 3)
                )
            )
        )

        return menuItems
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here, during creation, sets the launcher up before any list click can call
        // launch.
        controller.register(this)
    }

    companion object {
        /**
         * Shared filters: the switch takes only numeric types, while labels also accept ENUM and
         * STRING streams.
         */
        private val selectNumericTypes =
            arrayOf(DataType.INT, DataType.DOUBLE)
        private val selectNonBinaryTypes =
            arrayOf(DataType.INT, DataType.DOUBLE, DataType.ENUM, DataType.STRING)
    }
}
