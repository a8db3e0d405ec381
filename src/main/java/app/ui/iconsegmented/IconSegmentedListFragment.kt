/*
 * Edits the icons of an icon segmented control bound to one pin of int or enum data. For an enum
 * stream, rows come from the stream's mappings and selection is switched off. Otherwise each icon
 * gets a row whose id comes from stableIds by position. The swipe, drag, add and click handlers
 * change widget.icons through applyAction and keep stableIds and each row's shown value aligned
 * with the icon order. Clicking an icon row opens IconPickerDialog, and the picked symbol is
 * written back at the index remembered in iconPickerTag.
 */
package app.ui.iconsegmented

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.OnePinWidgetBase
import cc.zenbefen.theme.utils.StableIdList
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.widget.interfaces.IconSegmentedControl
import iconpicker.IconPickerDialog
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.getMinValue
import app.ui.layout.hideActivitySystemBars
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import ui.touch.DefaultTouchCallback
import app.util.NumberParser
import org.apache.commons.lang3.ArrayUtils

class IconSegmentedListFragment : OnePinWidgetBase<IconSegmentedControl>(
    dataTypes = arrayOf(DataType.INT, DataType.ENUM)
), IconPickerDialog.OnIconPickedListener {

    /**
     * Holds the row id for each icon position. It is created lazily and cleared with the view, so
     * ids are rebuilt when the view is.
     */
    private val stableIds by lazy { StableIdList() }

    /**
     * Touch gestures on the list go through a DefaultTouchCallback wrapping the same adapter whose
     * move and dismiss listeners are set in addAdapterItems.
     */
    override fun attachItemTouchHelper(list: RecyclerView) {
        super.attachItemTouchHelper(list)

        val adapter = list.adapter as ZenbefenListAdapter

        val callback = DefaultTouchCallback(adapter, true, true)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(list)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Icon rows carry negative ids, so non-negative ids belong to other rows and are ignored;
        // the row's position in stableIds is both the icon index and the dialog tag that
        // onIconPicked parses back.
        adapter.setOnListItemClickListenerFallback { id ->
            if (id >= 0) return@setOnListItemClickListenerFallback

            val index = stableIds.indexOf(id)
            if (index < 0) return@setOnListItemClickListenerFallback

            hideActivitySystemBars()
            val icon = widget?.icons?.getOrNull(index)
            // Remembered because onIconSelected receives no tag and must still know which icon to
            // replace.
            iconPickerTag = index.toString()
            IconPickerDialog.newInstance(icon)
                .show(childFragmentManager, index.toString())
        }

        // Removing the id from stableIds yields the icon's position, and the icon at that same
        // position is then removed from widget.icons.
        adapter.setOnListItemDismissListener { id ->
            val index = stableIds.remove(id)
            applyAction { menu ->
                menu.icons = ArrayUtils.remove(menu.icons, index)

                // Selection stays on only while more than two icons remain, so going from 3 icons
                // to 2 switches it off.
                adapter.setSelectable(menu.icons.size > 2)

                // Later rows move up by one, so each shown value is recomputed as the stream
                // minimum plus the new index. For example, with a minimum of 0, removing index 1
                // of 4 icons gives the two later rows the values 1 and 2.
                if (index < menu.icons.size) {
                    val stream = viewModel.findDataStreamById(menu.dataStreamId)
                    for (i in index..menu.icons.lastIndex) {
                        adapter.setItemAmount(
                            stableIds.getId(i),
                            getMinValue(stream).toInt() + i
                        )
                    }
                }

                // Rows were already updated in place above, unlike the add path, which returns
                // true.
                return@applyAction false
            }
        }

        adapter.setOnListItemMoveListener { id1, id2 ->
            val index1 = stableIds.indexOf(id1)
            val index2 = stableIds.indexOf(id2)

            // The ids are swapped even when one is unknown, keeping stableIds in step with the
            // row order the adapter already shows.
            stableIds.swap(id1, id2)

            if (index1 < 0 || index2 < 0) return@setOnListItemMoveListener

            applyAction { menu ->
                ArrayUtils.swap(menu.icons, index1, index2)

                val stream = viewModel.findDataStreamById(menu.dataStreamId)
                // Each moved row shows the value of its new slot. For example, with a minimum of
                // 1, swapping indexes 0 and 2 gives id1 the value 3 and id2 the value 1.
                adapter.setItemAmount(id1, getMinValue(stream).toInt() + index2)
                adapter.setItemAmount(id2, getMinValue(stream).toInt() + index1)

                return@applyAction false
            }
        }

        adapter.setOnListItemClickListener(LetterIds.ID_ADD_ITEM) {
            applyAction { menu ->
                menu.icons = ArrayUtils.add(menu.icons, "")
                stableIds.addId()

                adapter.setSelectable(menu.icons.size > 2)

                return@applyAction true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the ids here lets the next buildSettings call size stableIds afresh from
        // widget.icons.
        stableIds.clear()
    }

    override fun buildSettings(widget: IconSegmentedControl): Array<ListItem> {
        var settings = super.buildSettings(widget)

        //building items
        val stream = viewModel.findDataStreamById(widget.dataStreamId)

        // The label header is enabled only when the stream is not an enum.
        settings += ListItem.HeaderListItem(
            id = LetterIds.ID_ITEM_LABELS, widgetIconResId = ResourceIds.R_title_item_label, isEnabled = stream !is EnumDataStream
        )
        settings += if (stream is EnumDataStream) {
            // enum mapping rows get fixed negative ids
            val items = stream.mappings.mapIndexed { index, m ->
                ListItem.IndexedIconListItem(
                    id = -(index + 10000),
                    index = index + getMinValue(stream).toInt(),
                    icon = m.icon,
                    title = m.value,
                )
            }.toTypedArray()

            // Enum rows mirror the stream's mappings, so selection is off whatever the icon count.
            adapter?.setSelectable(false)

            items
        } else {
            // stableIds is sized to the icon count so that every icon index has an id before the
            // rows are built.
            stableIds.resizeTo(widget.icons as Array<Any?>)

            val addItem = adapter
            addItem?.setSelectable(widget.icons.size > 2)

            // Each row shows the stream minimum plus its position, the same value the dismiss and
            // move handlers recompute.
            widget.icons.mapIndexed { index, icon ->
                ListItem.IndexedIconListItem(
                    id = stableIds.getId(index),
                    index = index + getMinValue(stream).toInt(),
                    icon = icon,
                    endIconResId = ResourceIds.R_drawable_dr_button_dots_vertical_black_ffadadad24x24
                ).apply { groupId = 1 }
            }.toTypedArray()
        }

        // The add row is never enabled for an enum stream. For a range below 5 it stays enabled
        // while the icon count is at most that range, so with a range of 3.0, three icons keep it
        // enabled and four disable it. Otherwise, or with no stream at all, it is enabled below 5
        // icons.
        val hasItems = stream?.let {
            if (stream is EnumDataStream) false
            else if (stream.getWidgetRange() < 5f) widget.icons.size <= stream.getWidgetRange().toInt()
            else widget.icons.size < 5
        } ?: (widget.icons.size < 5)
        val addItem = ListItem.TextListItem(
            id = LetterIds.ID_ADD_ITEM,
            titleResId = ResourceIds.R_label_add_item,
        ).apply { isEnabled = hasItems }
        settings += addItem

        return settings
    }

    /** The tag the icon picker was last shown with: the index of the icon it picks for. */
    private var iconPickerTag: String? = null

    /**
     * Uses the index stored when the picker was opened, since the picker passes no tag.
     */
    override fun onIconSelected(symbol: String, label: String?) = onIconPicked(symbol, iconPickerTag)

    fun onIconPicked(symbol: String, tag: String?) {
        // A tag that does not parse falls back to -1, and then nothing is written.
        val index = NumberParser.parseIntOrDefault(tag, -1)
        if (index < 0) return

        applyAction {
            // The symbol replaces the existing entry in place at the remembered position.
            it.icons[index] = symbol
            return@applyAction true
        }
    }

}
