/*
 * Adds a button data stream setting to the icon-button group settings list and handles choosing
 * that stream. The picker launcher is created as a field and registered in onCreate. It is
 * launched when the list item is clicked. Its two callbacks either store the chosen stream on the
 * template or reset it, both through modifyTemplate. Before launching, the click resolves product
 * ids from the template and the dashboard tiles; if there are none, it shows a snackbar and stops.
 */
package dashboard.weltera.iconbutton

import android.os.Bundle
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate
import app.constructor.contract.DataStreamSelectLauncher
import grouptemplate.GroupSettingsFragment
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createStreamItem as createDataStreamItem
import app.ids.resolveProductIds
import app.ui.layout.getZenbefenApp
import app.util.isIntArrayNullOrEmpty

class IconButtonDataStreamSettingsFragment :
    GroupSettingsFragment<IconButtonGroupTemplate>(GroupMode.ICON_BUTTON) {

    /**
     * The first callback receives the selected stream and sets it on the template; the second
     * takes no data and resets the button stream.
     */
    private val streamPicker =
        DataStreamSelectLauncher(
            { _, _, dataStream ->
                modifyTemplate { template ->
                    template.buttonDataStream.set(dataStream)
                    true
                }
            },
            {
                modifyTemplate { template ->
                    template.buttonDataStream.reset()
                    true
                }
            }
        )

    override fun getSettingItems(template: IconButtonGroupTemplate): Array<ListItem> {
        val items = super.getSettingItems(template)
        // The data stream item is appended after every base item, so it is always last in the
        // list.
        return items +
            resolveDataStream(template.buttonDataStream).createDataStreamItem(
                LetterIds.BUTTON_DS, ResourceIds.label_button_datastream
            )
    }

    override fun registerAdapterListeners(adapter: ZenbefenListAdapter) {
        super.registerAdapterListeners(adapter)

        adapter.setOnListItemClickListener(LetterIds.BUTTON_DS) {
            val productIds = template?.let {
                it.resolveProductIds(getZenbefenApp().dashboardRepository.tiles)
            }
            if (productIds.isIntArrayNullOrEmpty) {
                ZenbefenSnackbar.makeSnackbar(requireView(), ResourceIds.no_devices_for_datastreams).show()
                return@setOnListItemClickListener
            }
            // Uses the first resolved product id, or 0 if there is none. It offers only INT and
            // DOUBLE streams and passes the current stream's id, which is null when nothing
            // resolves.
            streamPicker.launch(
                LetterIds.BUTTON_DS,
                productIds?.firstOrNull() ?: 0,
                arrayOf(DataType.INT, DataType.DOUBLE),
                resolveDataStream(template?.buttonDataStream)?.id
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here means the picker is already set up before any click can launch it.
        streamPicker.register(this)
    }
}
