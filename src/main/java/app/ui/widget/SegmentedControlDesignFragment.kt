/*
 * Builds and updates the settings list for a segmented control widget. It shows one editable row
 * per label, or one per enum mapping when the bound stream is an EnumDataStream, plus an icon
 * toggle, an add-segment row and, when enabled, analytics rows. stableIds holds one id per label
 * in the same order as widget.labels and widget.icons. The listeners registered in bindAdapter
 * keep those three in step on add, dismiss, move and edit. Icon rows report clicks with ids
 * shifted by 100000; the fallback listener maps them back to a segment index, opens the icon
 * picker tagged with it, and onIconSymbolChanged writes the chosen symbol at that index.
 */
package app.ui.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.graph.cache.ConstructorSettings
import iconpicker.IconPickerDialog
import iconpicker.IconPickerDialog.Listener as IconSelectionListener
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createInteractionAnalyticsItems
import app.ids.getMinValue
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.IndexedIconTextInputListItem
import app.listitem.ListItem.TextListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.ui.layout.hideActivitySystemBars
import app.util.NumberParser
import app.list.ZenbefenListAdapter
import cc.zenbefen.theme.utils.StableIdList
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.interfaces.SegmentedControl
import javax.inject.Inject
import org.apache.commons.lang3.ArrayUtils
import ui.touch.DefaultTouchCallback

class SegmentedControlDesignFragment : PinWidgetFragment<SegmentedControl>(DataType.INT, DataType.ENUM), IconSelectionListener {

    /**
     * Created once per fragment instance and emptied in onDestroyView, so ids are rebuilt by the
     * next buildSettingItems call.
     */
    private val stableIds by lazy {
        StableIdList()
    }

    @Inject
    lateinit var constructorSettings: ConstructorSettings

    override fun setupDragAndDrop(list: RecyclerView) {
        super.setupDragAndDrop(list)

        // The cast throws if the list's adapter is not a ZenbefenListAdapter, so the adapter must
        // already be set when this runs.
        val adapter = list.adapter as ZenbefenListAdapter
        val callback = DefaultTouchCallback(adapter, true, true)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(list)
    }

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        super.bindAdapter(adapter)

        adapter.setOnListItemCheckedChangedListener(LetterIds.showIcons) { _, checked ->
            updateWidget {
                it.setShowIcons(checked)
                if (checked) {
                    // A matching icons array is kept as is; a missing or mismatched one is
                    // replaced with one null per label, so later icon writes by index stay in
                    // range.
                    if (it.icons == null || it.icons!!.size != it.labels.size) {
                        it.icons = Array(it.labels.size) { null }
                    }
                }
                true
            }
        }

        adapter.setOnListItemClickListenerFallback { id ->
            // Icon clicks arrive with the item id shifted below -100000
            if (id < -100000) {
                // Adding 100000 back turns the icon id built in buildSettingItems into the segment
                // id stored in stableIds.
                val expectedId = id + 100000
                // Ids not held in stableIds, such as those of enum rows, give -1 and are ignored.
                val index = stableIds.indexOf(expectedId)
                if (index < 0) return@setOnListItemClickListenerFallback

                hideActivitySystemBars()

                val iconValue = widget?.icons?.getOrNull(index)
                // Kept so onIconSelected can tell which segment the picker result belongs to.
                iconPickerTag = index.toString()
                IconPickerDialog.newInstance(iconValue).show(childFragmentManager, index.toString())
            }
        }

        adapter.setOnListItemDismissListener { id ->
            val index = stableIds.remove(id)

            // The removed position is read from stableIds before the widget is touched, so labels,
            // icons and ids stay aligned; every later segment moves down one slot.
            updateWidget {
                // Labels and icons use the same index as stableIds, so one removal keeps all three
                // aligned.
                it.labels = ArrayUtils.remove(it.labels, index)
                if (it.icons != null) {
                    it.icons = ArrayUtils.remove(it.icons, index)
                }
                adapter?.setSelectable(it.labels.size > 2)

                // Renumbers the rows after the removed one. With a minimum value of 0 and labels
                // A, B, C, D, removing index 1 leaves three labels, and the rows now at 1 and 2
                // get amounts 1 and 2.
                if (index < it.labels.size) {
                    val dataStream = findDataStream(it.dataStreamId)
                    for (i in index until it.labels.size) {
                        val itemId = stableIds.getId(i)
                        adapter.setItemAmount(itemId, getMinValue(dataStream).toInt() + i)
                    }
                }

                false
            }
        }

        adapter.setOnListItemMoveListener { id1, id2 ->
            val index1 = stableIds.indexOf(id1)
            val index2 = stableIds.indexOf(id2)

            stableIds.swap(id1, id2)

            if (index1 >= 0 && index2 >= 0) {
                updateWidget {
                    ArrayUtils.swap(it.labels, index1, index2)

                    if (it.icons != null) {
                        ArrayUtils.swap(it.icons, index1, index2)
                    }

                    val dataStream = findDataStream(it.dataStreamId)
                    // Each id takes the amount of the slot it moved to. With a minimum of 1, id1
                    // at 0 and id2 at 1, id1 now shows 2 and id2 shows 1.
                    adapter.setItemAmount(id1, getMinValue(dataStream).toInt() + index2)
                    adapter.setItemAmount(id2, getMinValue(dataStream).toInt() + index1)

                    false
                }
            }
        }

        adapter.setLabelEditListener { id, value, _ ->
            if (id < 0) {
                val index = stableIds.indexOf(id)
                updateWidget {
                    it.labels[index] = value
                    false
                }
            }
        }

        adapter.setOnListItemClickListener(LetterIds.addSegment) {
            updateWidget {
                // Icons grow only when the array exists, so it keeps one entry per label.
                if (it.icons != null) {
                    it.icons = ArrayUtils.add(it.icons, "")
                }

                it.labels = ArrayUtils.add(it.labels, "")
                stableIds.addId()
                adapter?.setSelectable(it.labels.size > 2)
                true
            }
        }

        // These listeners are registered under the same condition that adds the analytics rows in
        // buildSettingItems.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsSwitch) { _, checked ->
                updateWidget {
                    // The analytics object is created on the first toggle and reused after that.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        it.analytics?.enabled = checked
                    }
                    true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle) { _, value, _ ->
                updateWidget {
                    it.analytics?.title = value
                    false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        stableIds.clear()
    }

    override fun buildSettingItems(widget: SegmentedControl): Array<ListItem> {
        var items = super.buildSettingItems(widget)

        val dataStream = findDataStream(widget.dataStreamId)
        val enumAsSegmentedControl = dataStream is EnumDataStream

        items = items + HeaderListItem(
            LetterIds.segmentsHeader, !enumAsSegmentedControl,
            widgetIconResId = ResourceIds.segmentsTitle
        )

        items = items + TitleSwitchListItem(
            LetterIds.showIcons,
            titleResId = ResourceIds.showIcons, checked = widget.isShowIcons
        )

        if (enumAsSegmentedControl) {
            // Enum rows use ids -1, -2 and so on, and take their values and icons from the
            // stream's mappings rather than from the widget's labels.
            items = items + (dataStream as EnumDataStream).mappings.mapIndexed { index, mapping ->
                IndexedIconTextInputListItem(
                    -(index + 1),
                    index = getMinValue(dataStream).toInt() + index,
                    iconTag = mapping.icon,
                    isIconVisible = widget.isShowIcons, iconClickId = 0,
                    value = mapping.value, inputType = 3
                )
            }.toTypedArray()

            // Enum rows are fixed by the stream, so the adapter is made non-selectable for them.
            adapter?.setSelectable(false)
        } else {
            // Ids are sized to the labels before any stableIds.getId call below.
            stableIds.resizeTo(widget.labels as Array<Any?>)

            val icons = widget.icons
            adapter?.setSelectable(widget.labels.size > 2)

            items = items + widget.labels.mapIndexed { index, label ->
                IndexedIconTextInputListItem(
                    stableIds.getId(index), inputType = 0,
                    index = getMinValue(dataStream).toInt() + index,
                    iconTag = icons?.getOrNull(index),
                    isIconVisible = widget.isShowIcons, iconClickId = stableIds.getId(index) - 100000,
                    labelResId = ResourceIds.label, hint = getString(ResourceIds.labelHint, " "), value = label
                )
            }.toTypedArray()
        }

        // Adding is enabled with no stream while there are fewer than 5 labels, and never with an
        // enum stream. With a widgetRange of 3, it is enabled at 3 labels and disabled at 4. With
        // a range of 5 or more, the limit is again fewer than 5 labels.
        val maxSize = if (dataStream == null) {
            widget.labels.size < 5
        } else {
            (!enumAsSegmentedControl && (if (dataStream.widgetRange < 5) {
                widget.labels.size <= dataStream.widgetRange.toInt()
            } else {
                widget.labels.size < 5
            }))
        }
        items = items + TextListItem(
            LetterIds.addSegment, titleResId = ResourceIds.addSegment
        ).apply { isEnabled = maxSize }

        if (constructorSettings.isAnalyticsEnabled) {
            items = items + widget.analytics.createInteractionAnalyticsItems()
        }

        return items
    }

    /** The tag the icon picker was last shown with: the index of the segment it picks for. */
    private var iconPickerTag: String? = null

    /**
     * The picker's label argument is ignored; only the saved tag selects the segment.
     */
    override fun onIconSelected(symbol: String, label: String?) = onIconSymbolChanged(symbol, iconPickerTag)

    fun onIconSymbolChanged(iconSymbol: String, key: String?) {
        // A null or non-numeric key parses to -1 and leaves the widget unchanged.
        val index = NumberParser.parseIntOrDefault(key, -1)
        if (index < 0) return

        updateWidget {
            // When icons are off and the array is null, nothing is stored.
            it.icons?.set(index, iconSymbol)
            true
        }
    }
}
