/*
 * Builds the settings list for a multi-stream graph widget and writes user actions back to it.
 * buildSettings turns the SuperGraph into rows for its data streams, the add and upgrade actions,
 * period choices and two switches. The listeners in bindAdapter decode row ids and change the
 * widget through updateWidget. Stream rows take ids from themeUtils, color actions sit 10000 below
 * those ids, and period options use the negated enum ordinal. buildSettings must call resize on
 * themeUtils before the click, dismiss and move handlers can turn ids back into stream indices.
 */
package widgetsettings

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.constructor.activity.WidgetEditActivity
import app.list.ZenbefenListAdapter
import cc.zenbefen.theme.utils.StableIdList
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.additional.WidgetItemCountLimit
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import app.graph.cache.ConstructorSettings
import dagger.hilt.android.AndroidEntryPoint
import app.ids.ItemIds
import app.widget.fragment3.DataStreamSettingsFragment
import app.widget.fragment3.HiltWidgetScreenFragment
import app.ids.ResourceIds
import java.util.Collections
import javax.inject.Inject
import app.ui.layout.hideActivitySystemBars
import app.listitem.ListItem
import org.apache.commons.lang3.ArrayUtils
import ui.touch.DefaultTouchCallback
import app.util.NumberParser

@AndroidEntryPoint
class SuperGraphSettingsFragment : HiltWidgetScreenFragment<SuperGraph>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Per-widget-type item limits; only the ENHANCED_GRAPH entry is read, and it caps the number
     * of data streams.
     */
    @Inject
    lateinit var widgetItemCountLimit: WidgetItemCountLimit

    /**
     * getPeriods() returns periods to leave out of the period choices; an empty result means every
     * supported period is offered.
     */
    @Inject
    lateinit var constructorSettings: ConstructorSettings

    /**
     * Maps stream positions to the row ids the adapter reports. It is resized in buildSettings and
     * queried, swapped, cleared or trimmed by the listeners.
     */
    private val themeUtils by lazy {
        StableIdList()
    }

    /**
     * Does nothing when the host activity is not a WidgetEditActivity. The stream index is both
     * the editor's argument and its fragment tag.
     */
    private fun launchStreamEditor(indexOf: Int) {
        if (activity is WidgetEditActivity) {
            (activity as WidgetEditActivity).showFragment(
                DataStreamSettingsFragment.newInstance(indexOf),
                indexOf.toString()
            )
        }
    }

    /**
     * getOrNull means an index of -1 or past the end opens the picker with a null color instead of
     * throwing. The stream index, as a string, is the dialog tag.
     */
    private fun showColorPicker(indexOf: Int) {
        hideActivitySystemBars()
        val it = widget?.dataStreams?.getOrNull(indexOf)
        ColorPickerDialogFragment.newInstance(it?.color).show(
            childFragmentManager,
            indexOf.toString()
        )
    }

    /**
     * Expects value to hold a stream index, like the tag given in showColorPicker. A missing or
     * non-numeric value parses to -1 and is ignored. Unlike the reorder and dismiss handlers, this
     * update returns true.
     */
    override fun onColorSelected(value: String?, color: Int) {
        val indexParseIntOrDefault = NumberParser.parseIntOrDefault(value, -1)
        if (indexParseIntOrDefault >= 0) {
            updateWidget {
                it.dataStreams[indexParseIntOrDefault].color = color
                true
            }
        }
    }

    override fun attachItemTouchHelper(list: RecyclerView) {
        super.attachItemTouchHelper(list)

        // The cast throws if the list's adapter is not a ZenbefenListAdapter.
        val adapter = list.adapter as ZenbefenListAdapter
        val callback: ItemTouchHelper.Callback = DefaultTouchCallback(adapter, true, true)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(list)
    }

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        super.bindAdapter(adapter)
        adapter.setSelectable(true)

        // Stream rows use negative ids; ids below -10000 are their color actions
        adapter.setOnListItemClickListenerFallback { position ->
            if (position >= 0) {
                return@setOnListItemClickListenerFallback
            }
            // Example: a color row with id -10003 is looked up as stream id -3. Any id from -10000
            // to -1 opens the stream editor instead.
            if (position < -10000) {
                showColorPicker(themeUtils.indexOf(position + 10000))
            } else {
                launchStreamEditor(themeUtils.indexOf(position))
            }
        }
        adapter.setOnListItemDismissListener { index ->
            val removeId = themeUtils.remove(index)
            updateWidget { graph ->
                graph.dataStreams.removeAt(removeId)
                false
            }
        }
        adapter.setOnListItemMoveListener { fromId, toId ->
            val from = themeUtils.indexOf(fromId)
            val to = themeUtils.indexOf(toId)
            themeUtils.swap(fromId, toId)
            if (from >= 0 && to >= 0) {
                updateWidget { graph ->
                    Collections.swap(graph.dataStreams, from, to)
                    false
                }
            }
        }

        adapter.setOnListItemClickListener(
            ItemIds.addDataStream
        ) {
            // The id mapping is cleared before the list grows. The editor then opens on the last
            // index, the stream just added.
            themeUtils.clear()
            updateWidget {
                it.dataStreams.add(it.createDataStream(-1))
                true
            }
            widget?.dataStreams?.let {
                launchStreamEditor(it.lastIndex)
            }
        }

        // Period options carry id -ordinal, so any positive id is not a period. Id 0 still passes,
        // and -position indexes allPeriods by ordinal.
        adapter.setOnCheckedChangedListenerFallback { position, isChecked ->
            if (position > 0) {
                return@setOnCheckedChangedListenerFallback
            }
            val graphPeriod = allPeriods[-position]
            if (isChecked) {
                updateWidget { graph ->
                    var removedCounterparts = false
                    var existing = graph.selectedPeriods
                    // A period with fewer than two counterparts removes its single counterpart.
                    // Otherwise all its counterparts are removed. Either way, the update result
                    // records that other selections were dropped.
                    if (graphPeriod.counterpartCount < 2) {
                        graphPeriod.getCounterpart()?.let {
                            existing = ArrayUtils.removeElement(existing, it)
                            removedCounterparts = true
                        }
                    } else {
                        graphPeriod.getCounterparts()?.let {
                            existing = ArrayUtils.removeElements(existing, *it)
                            removedCounterparts = true
                        }
                    }
                    val periods = existing + graphPeriod
                    if (periods.size > 1) {
                        // Selected periods are stored in enum order, whatever order they were
                        // checked in.
                        periods.sortWith { o1, o2 ->
                            compareValues(
                                o1.ordinal,
                                o2.ordinal
                            )
                        }
                    }
                    if (periods.size <= 7) {
                        graph.selectedPeriods = periods
                        removedCounterparts
                    } else {
                        // At most seven periods stay selected. With ordinals 1..7 selected,
                        // checking 9 sorts it last, so it is dropped and 1..7 remain. Checking 4
                        // when 1,2,3,5,6,7,8 are selected drops 1 instead.
                        if (periods.last() === graphPeriod) {
                            graph.selectedPeriods =
                                periods.copyOfRange(0, periods.lastIndex)
                        } else {
                            graph.selectedPeriods =
                                periods.copyOfRange(1, periods.size)
                        }
                        true
                    }
                }
            } else {
                updateWidget {
                    // Unchecking the only selected period leaves it selected, so the widget always
                    // keeps at least one period.
                    if (it.selectedPeriods.size < 2) {
                        return@updateWidget false
                    }
                    it.selectedPeriods = ArrayUtils.removeElement(it.selectedPeriods, graphPeriod)
                    false
                }
            }
        }
        adapter.setOnListItemCheckedChangedListener(
            ItemIds.allowFullScreen
        ) { _: Int, isChecked: Boolean ->
            updateWidget {
                // Switch updates return false, like the reorder and dismiss handlers.
                it.isAllowFullScreen = isChecked
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(
            ItemIds.overrideYAxis
        ) { _: Int, isChecked: Boolean ->
            updateWidget {
                it.isOverrideYAxis = isChecked
                false
            }
        }
        // Safe cast: a host other than WidgetEditActivity makes this click do nothing.
        adapter.setOnListItemClickListener(
            ItemIds.upgrade
        ) {
            (activity as? WidgetEditActivity)?.startEditor()
        }
    }

    override fun buildSettings(widget: SuperGraph): Array<ListItem> {
        var items = arrayOf<ListItem>(
            ListItem.HeaderListItem(
                ItemIds.headerDataStreams,
                titleResId = ResourceIds.headerDataStreamsTitle
            )
        )

        // Must run before getId is called for each index below, and before any listener calls
        // indexOf on the ids it hands out.
        themeUtils.resize(widget.dataStreams)

        widget.dataStreams.forEachIndexed { index, stream ->
            items = items + buildStreamItem(stream, themeUtils.getId(index))
        }

        // A missing entry defaults to 4. limitReached can only be true for a limit below 4.
        // Example: with a limit of 2 and 2 streams, Add is disabled and Upgrade is enabled. With
        // no entry, Upgrade is never enabled and Add turns off at 4 streams.
        val dataLimit = widgetItemCountLimit.limitMap[WidgetType.ENHANCED_GRAPH] ?: 4
        val limitReached = dataLimit < 4 && widget.dataStreams.size >= dataLimit

        items = items + ListItem.TextListItem(
            ItemIds.addDataStream,
            titleResId = ResourceIds.addDataStreamTitle,
            iconResId = ResourceIds.addIconText
        ).apply { isEnabled = widget.dataStreams.size < 4 && !limitReached }

        items = items + ListItem.UpgradeActionListItem(
            ItemIds.upgrade,
            titleResId = ResourceIds.addDataStreamTitle,
            iconResId = ResourceIds.addIconText
        ).apply { isEnabled = limitReached }

        var lowResolution = arrayOf<GraphPeriod>()
        var highResolution = arrayOf<GraphPeriod>()

        val periods = constructorSettings.getPeriods()
        // Supported periods keep their order. Each one goes into the low or high resolution group
        // by isHighResolution.
        val availablePeriods = if (periods.isEmpty()) supportedPeriods.toList() else {
            supportedPeriods.filter {
                !periods.contains(it)
            }
        }
        availablePeriods.forEach { period ->
            if (period.isHighResolution) {
                highResolution = highResolution + period
            } else {
                lowResolution = lowResolution + period
            }
        }

        var lowResolutions = arrayOf<GraphPeriod>()
        var highResolutions = arrayOf<GraphPeriod>()
        // The selected periods are split the same way. A selected period that getPeriods now
        // excludes still appears in selectionIds, even though it has no matching option.
        for (graphPeriod in widget.selectedPeriods) {
            if (graphPeriod.isHighResolution) {
                highResolutions = highResolutions + graphPeriod
            } else {
                lowResolutions = lowResolutions + graphPeriod
            }
        }

        items = items + ListItem.HeaderListItem(
            ItemIds.headerPeriods,
            titleResId = ResourceIds.headerPeriodsTitle
        )

        // Option ids are the negated ordinal. The check handler in bindAdapter reverses this with
        // allPeriods[-position].
        items = items + ListItem.MultiSelectListItem(
            ItemIds.lowResolutionPeriods,
            titleResId = ResourceIds.lowResolutionPeriodsTitle,
            itemTextIds = lowResolution.map { it.labelResId }
                .toIntArray(),
            itemIds = lowResolution.map { -it.ordinal }
                .toIntArray(),
            selectionIds = lowResolutions.map { -it.ordinal }
                .toIntArray()
        )
        items = items + ListItem.MultiSelectListItem(
            ItemIds.highResolutionPeriods,
            titleResId = ResourceIds.highResolutionPeriodsTitle,
            itemTextIds = highResolution.map { it.labelResId }
                .toIntArray(),
            itemIds = highResolution.map { -it.ordinal }
                .toIntArray(),
            selectionIds = highResolutions.map { -it.ordinal }
                .toIntArray()
        )

        items = items + ListItem.HeaderListItem(
            ItemIds.headerSettings,
            titleResId = ResourceIds.headerSettingsTitle
        )
        items = items + ListItem.TitleSwitchListItem(
            ItemIds.allowFullScreen,
            titleResId = ResourceIds.allowFullScreenTitle, checked = widget.isAllowFullScreen
        )
        // The Y-axis override can only be changed when there are at least two streams.
        items = items + ListItem.TitleSwitchListItem(
            ItemIds.overrideYAxis,
            titleResId = ResourceIds.overrideYAxisTitle, checked = widget.isOverrideYAxis
        ).apply { isEnabled = widget.dataStreams.size > 1 }
        return items
    }

    companion object {
        /**
         * values() is in ordinal order, which the negated-ordinal ids rely on.
         */
        private val allPeriods: Array<GraphPeriod> = GraphPeriod.values()
        private val supportedPeriods = SuperGraph.SUPPORTED_PERIODS

        private fun buildStreamItem(
            stream: GraphDataStream,
            extra: Int,
        ): ListItem {
            // A null or empty title shows the untitled-stream resource instead. A real title is
            // paired with -1 as its resource id.
            return ListItem.StreamListItem(
                id = extra,
                title = if (stream.title.isNullOrEmpty()) null else stream.title,
                titleResId = if (stream.title.isNullOrEmpty()) ResourceIds.untitledStream else -1,
                iconResId = ResourceIds.streamIcon, iconColor = stream.color
            ).apply { isSelectable = true }
        }
    }
}
