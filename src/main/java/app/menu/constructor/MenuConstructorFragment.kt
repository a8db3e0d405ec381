/*
 * Builds and edits the settings list for a Menu widget whose data stream is INT or ENUM. For an
 * EnumDataStream the label rows come read-only from the stream's mappings. Otherwise each entry of
 * menu.labels becomes an editable row whose id comes from stableIds, and the dismiss, move, add
 * and edit listeners rewrite the labels through updateWidget. stableIds must stay the same length
 * and order as menu.labels: buildSettingItems resizes it, the listeners change it, and
 * onDestroyView clears it. Each row's displayed amount is the stream's minimum value plus the
 * row's position.
 */
package app.menu.constructor

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.utils.StableIdList
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.interfaces.Menu
import app.graph.cache.ConstructorSettings
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.IndexedIconListItem
import app.listitem.ListItem.IndexedTextInputListItem
import app.listitem.ListItem.TextListItem
import org.apache.commons.lang3.ArrayUtils
import ui.touch.DefaultTouchCallback
import app.ids.ItemIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders.createInteractionAnalyticsItems
import app.ids.getMinValue

class MenuConstructorFragment : BaseOnePinWidgetFragment<Menu>(
    arrayOf(DataType.INT,
    DataType.ENUM)
) {

    /**
     * Must be assigned before bindAdapter or buildSettingItems runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings

    //---------------------------------------------------------------------------------------------
    // Stable ids for labels
    //---------------------------------------------------------------------------------------------

    private val stableIds by lazy { StableIdList() }

    //---------------------------------------------------------------------------------------------

    override fun attachItemTouchHelper(list: RecyclerView) {
        super.attachItemTouchHelper(list)

        val adapter = list.adapter as ZenbefenListAdapter

        val callback = DefaultTouchCallback(adapter,
            true,
            true
        )

        ItemTouchHelper(callback).attachToRecyclerView(list)
    }

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        super.bindAdapter(adapter)
        // This starts selectable, and the listeners and buildSettingItems later narrow it by label
        // count.
        adapter.setSelectable(true)

        adapter.setOnListItemDismissListener { position ->
            val removedId = stableIds.remove(position)
            updateWidget { menu ->
                // drop the label at the removed position
                menu.labels = ArrayUtils.remove(menu.labels, removedId)

                // Selection stays on only while more than two labels remain, so going from 3
                // labels to 2 turns it off.
                this@MenuConstructorFragment.adapter?.setSelectable(menu.labels.size > 2)

                // Rows after the removed one shift up and are renumbered. With minimum 0 and
                // labels [a,b,c,d], removing index 1 leaves [a,c,d], and rows 1 and 2 get amounts
                // 1 and 2.
                if (removedId < menu.labels.size) {
                    val dataStream = viewModel.findDataStreamById(menu.dataStreamId)

                    for (i in removedId until menu.labels.size) {
                        val id = stableIds.getId(i)
                        adapter.setItemAmount(id, (getMinValue(dataStream).toInt() + i))
                    }
                }

                // Returns false here, whereas the add-label and analytics-switch handlers return
                // true.
                false
            }
        }
        adapter.setOnListItemMoveListener { fromId, toId ->
            val from = stableIds.indexOf(fromId)
            val to = stableIds.indexOf(toId)

            stableIds.swap(fromId, toId)

            // indexOf gives a negative value for an unknown id, and in that case the labels and
            // amounts are left unchanged.
            if (from >= 0 && to >= 0) {
                updateWidget { menu ->
                    // swap the two labels in place
                    ArrayUtils.swap(menu.labels, from, to)

                    val dataStream = viewModel.findDataStreamById(menu.dataStreamId)
                    // After the swap each row shows the amount for its new position. The row
                    // fromId now sits at to, and toId sits at from.
                    adapter.setItemAmount(fromId, (getMinValue(dataStream).toInt() + to))
                    adapter.setItemAmount(toId, (getMinValue(dataStream).toInt() + from))

                    false
                }
            }
        }
        adapter.setOnListItemClickListener(ItemIds.ADD_LABEL) { id ->
            updateWidget { menu ->
                // append an empty label
                menu.labels = ArrayUtils.add(menu.labels, "")
                // A new id is added along with the empty label, so stableIds keeps one id per
                // label.
                stableIds.addId()
                true
            }
        }

        adapter.setLabelEditListener(object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, value: String, extra: String?) {
                // The position is looked up at edit time because earlier moves or dismisses may
                // have shifted it.
                val index = stableIds.indexOf(id)

                updateWidget { menu ->
                    menu.labels[index] = value
                    this@MenuConstructorFragment.adapter?.setSelectable(menu.labels.size > 2)
                    false
                }
            }
        })

        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(ItemIds.ANALYTICS_SWITCH) { _, checked ->
                updateWidget {
                    // The first toggle creates the analytics object, and later toggles only flip
                    // its enabled flag.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        it.analytics?.enabled = checked
                    }
                    true
                }
            }

            adapter.setTextEditListenerById(ItemIds.ANALYTICS_TITLE, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, extra: String?) {
                    updateWidget {
                        // The title is dropped if analytics was never created by the switch.
                        it.analytics?.title = value
                        false
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing lets the next buildSettingItems call rebuild the ids from scratch through
        // resizeTo.
        stableIds.clear()
    }

    //---------------------------------------------------------------------------------------------

    override fun buildSettingItems(widget: Menu): Array<ListItem> {
        val settings = super.buildSettingItems(widget)

        val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

        // The header is disabled when the labels come from enum mappings.
        val labelsTitle = arrayOf<ListItem>(HeaderListItem(ItemIds.LABELS_HEADER, isEnabled = dataStream !is EnumDataStream, widgetIconResId = ResourceIds.LABELS_TITLE))
        val items = settings + labelsTitle

        val labels = if (dataStream is EnumDataStream) {
            adapter?.setSelectable(false)
            val mappings = dataStream.mappings

            val optionsList = ArrayList<IndexedIconListItem>(mappings.size)

            for ((index, mapping) in mappings.withIndex()) {
                // Enum rows get negative ids of the form -(index + 10000), so index 0 gives -10000
                // and index 2 gives -10002.
                optionsList.add(IndexedIconListItem(
                    id = -(index + 10000),
                    index = (getMinValue(dataStream).toInt() + index),
                    icon = mapping.icon,
                    title = mapping.value))
            }
            items + optionsList.toTypedArray()
        } else {
            val labels = widget.labels

            // Matches the id list's length to the labels so that getId(index) exists for every row
            // below.
            stableIds.resizeTo(labels as Array<Any?>)
            adapter?.setSelectable(widget.labels.size > 2)

            val labelsList = ArrayList<IndexedTextInputListItem>(widget.labels.size)
            for ((index, label) in widget.labels.withIndex()) {
                labelsList.add(IndexedTextInputListItem(
                    id = stableIds.getId(index),
                    index = (getMinValue(dataStream).toInt() + index),
                    hintResId = ResourceIds.LABEL_HINT,
                    label = this.getString(ResourceIds.LABEL_TITLE_FORMAT, index + 1),
                    value = label))
            }
            items + labelsList.toTypedArray()
        }

        // Adding is allowed with no stream and blocked for enum streams. Otherwise it needs
        // labels.size <= widgetRange, so a widgetRange of 4 with 5 labels disables it.
        val showAdd = dataStream == null || (dataStream !is EnumDataStream && widget.labels.size <= dataStream.widgetRange)

        val resultItems = labels + TextListItem(
            id = ItemIds.ADD_LABEL,
            titleResId = ResourceIds.ADD_LABEL_TITLE
        ).apply { isEnabled = showAdd }

        // When analytics is enabled, its items are appended after the add-label row.
        if (constructorSettings.isAnalyticsEnabled) {
            return resultItems + createInteractionAnalyticsItems(widget.analytics,
                ResourceIds.ANALYTICS_HEADER_TITLE,
                ResourceIds.ANALYTICS_SWITCH_TITLE,
                ResourceIds.ANALYTICS_EVENT_HINT)
        }
        return resultItems
    }
}
