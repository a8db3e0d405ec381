/*
 * Builds and handles the settings list for a tabs widget: buildSettings turns the widget into a
 * header, tab rows, add and upgrade rows and optional analytics rows, and the listeners registered
 * in addAdapterItems write user edits back through updateWidget. Two id schemes run side by side:
 * normal tabs carry their own ids, while compatibility-mode tabs have none and tabsHelper hands
 * out row ids by index. buildSettings resizes tabsHelper before the compatibility listeners look
 * ids up, and onDestroyView clears it so a new view starts from an empty helper.
 */
package app.ui.widgetview

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cc.zenbefen.constructor.activity.WidgetEditActivity
import app.list.ZenbefenListAdapter
import cc.zenbefen.theme.material.applyBottomMarginInsets as applyInsets
import cc.zenbefen.theme.material.clearInsetsListener
import cc.zenbefen.theme.utils.StableIdList
import app.graph.cache.ConstructorSettings
import app.ids.ItemIds
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.listitem.ListItem

import com.zenbefen.android.model.additional.WidgetItemCountLimit
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tab
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs

import javax.inject.Inject

import org.apache.commons.lang3.ArrayUtils
import ui.touch.DefaultTouchCallback

class TabsEditorFragment : HiltWidgetViewFragment<Tabs>() {

    /**
     * Row ids for compatibility-mode tabs, kept index-aligned with the tab array through resizeTo,
     * addId and remove.
     */
    private val tabsHelper: StableIdList by lazy { StableIdList() }

    /**
     * Gates the analytics listeners and rows; addAdapterItems and buildSettings both check it so
     * the rows and their handlers stay in step.
     */
    @Inject
    lateinit var constructorSettings: ConstructorSettings

    /**
     * Per-widget-type tab caps, read in buildSettings.
     */
    @Inject
    lateinit var widgetItemCountLimit: WidgetItemCountLimit

    override fun attachItemTouchHelper(list: RecyclerView) {
        super.attachItemTouchHelper(list)
        // Hooks drag and swipe gestures to the adapter so the move and dismiss listeners below
        // receive them.
        val callback = DefaultTouchCallback(list.adapter as ZenbefenListAdapter, true, true)
        ItemTouchHelper(callback).attachToRecyclerView(list)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setSelectable(true)

        // Compatibility mode drops the last tab whatever row was swiped, and buildSettings marks
        // only the last row selectable there; that path rebuilds the rows itself and returns
        // false, while the id-based path returns true.
        adapter.setOnListItemDismissListener { id ->
            updateWidget { targetWidget ->
                if (targetWidget.isCompatibilityMode) {
                    tabsHelper.remove(id)

                    // In compatibility mode tabs have no ids, so the last tab is dropped
                    targetWidget.tabs = targetWidget.tabs.copyOfRange(
                        0,
                        targetWidget.tabs.lastIndex
                    )
                } else {
                    targetWidget.tabs = targetWidget.tabs.filter { it.id != id }.toTypedArray()
                }
                if (targetWidget.isCompatibilityMode) {
                    refreshItems()
                    false
                } else {
                    true
                }
            }
        }
        // Reordering is refused in compatibility mode because the rows have no tab ids to look up.
        adapter.setOnListItemMoveListener { fromId, toId ->
            updateWidget { targetWidget ->
                if (targetWidget.isCompatibilityMode) {
                    false
                } else {
                    val fromPosition = targetWidget.tabs.indexOfFirst { it.id == fromId }

                    val toPosition = targetWidget.tabs.indexOfFirst { it.id == toId }

                    if (fromPosition >= 0 && toPosition >= 0) {
                        // This swaps in place rather than shifting: ids [1,2,3] moved from 1 to 3
                        // become [3,2,1]. A missing id on either side leaves the order unchanged
                        // and returns false.
                        ArrayUtils.swap(targetWidget.tabs, fromPosition, toPosition)
                        true
                    } else {
                        false
                    }
                }
            }
        }
        adapter.setOnListItemClickListener(ItemIds.add) {
            updateWidget { targetWidget ->
                val tabs = targetWidget.tabs
                val tab: Tab
                if (targetWidget.isCompatibilityMode) {
                    // Compatibility tabs get a blank Tab plus a new helper id; normal tabs take
                    // the widget's next id and an empty label.
                    tabsHelper.addId()
                    tab = Tab()
                } else {
                    tab = Tab(targetWidget.nextTabId(), "")
                }
                // ArrayUtils.add returns a new array one element longer with the tab appended,
                // which is assigned back to the widget.
                targetWidget.tabs = ArrayUtils.add(tabs, tab)
                true
            }
        }
        adapter.setLabelEditListener(object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, newText: String, oldText: String?) {
                // Label edits change the tab in place and return false in both modes; in id mode
                // an unknown id changes nothing.
                updateWidget { targetWidget ->
                    if (!targetWidget.isCompatibilityMode) {
                        val tab = targetWidget.tabs.firstOrNull { it.id == id }
                        if (tab != null) tab.label = newText
                    } else {
                        // In compatibility mode the edit id comes from tabsHelper, so it is mapped
                        // back to its row index; an id with no row is a no-op.
                        val index = targetWidget.tabs.indices.firstOrNull { tabsHelper.getId(it) == id }
                        val tab = index?.let { targetWidget.tabs.getOrNull(it) }
                        if (tab != null) tab.label = newText
                    }
                    false
                }
            }
        })
        adapter.setOnListItemClickListener(ItemIds.upgrade) {
            val activity = activity
            // The upgrade row acts only when the host is WidgetEditActivity; any other host
            // ignores the click.
            if (activity is WidgetEditActivity) (activity as WidgetEditActivity).startEditor()
        }
        if (constructorSettings.isAnalyticsEnabled) {
            // The first toggle creates the analytics object with the chosen state; later toggles
            // only set enabled.
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsSwitch) { id, checked ->
                updateWidget { targetWidget ->
                    if (targetWidget.analytics == null) {
                        targetWidget.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        targetWidget.analytics?.enabled = checked
                    }
                    true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, newText: String, oldText: String?) {
                    updateWidget { targetWidget ->
                        targetWidget.analytics?.title = newText
                        false
                    }

                }

            })
        }
    }

    override fun onDestroyView() {
        // The insets listener is cleared before super tears the view down, and tabsHelper is
        // cleared afterwards so a new view starts from an empty helper.
        view?.clearInsetsListener()
        super.onDestroyView()
        tabsHelper.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyInsets()
    }

    override fun buildSettings(widget: Tabs): Array<ListItem> {
        var listItems = arrayOf<ListItem>(
            ListItem.HeaderListItem(
                ItemIds.header,
                titleResId = ResourceIds.tabsTitle
            )
        )

        val tabs = widget.tabs
        listItems = if (widget.isCompatibilityMode) {
            // Helper ids follow array positions, so resizing first makes getId valid for every
            // index read below and in the label edit listener.
            tabsHelper.resizeTo(tabs!! as Array<Any?>)
            val tabListItems = Array(tabs.size) {
                var tab = tabs[it]
                val id = tabsHelper.getId(it)
                val label = tab?.label
                val hintLabel = getString(ResourceIds.tabNumberHint, it + 1)

                // Only the last row is selectable, and only while more than two tabs exist,
                // matching the dismiss handler that always drops the last tab.
                ListItem.IndexedTextInputListItem(
                    id = id,
                    inputType = 0,
                    index = it + 1,
                    hint = hintLabel,
                    value = label,
                ).apply { isSelectable = tabs.size > 2 && it == tabs.lastIndex }
            }
            listItems + tabListItems
        } else {
            val tabListItems = Array(tabs.size) {
                val id = tabs[it]!!.id
                val label = tabs[it].label
                val hintLabel = getString(ResourceIds.tabNumberHint, it + 1)

                // Rows keep the tab's own id so moves and edits can find the tab by id; every row
                // is selectable while more than two tabs exist.
                ListItem.IndexedTextInputListItem(
                    id = id,
                    inputType = 0,
                    index = it + 1,
                    hint = hintLabel,
                    value = label,
                    labelResId = ResourceIds.tabDefaultHint,
                ).apply { isSelectable = tabs.size > 2 }
            }
            listItems + tabListItems
        }

        // Without a configured limit the cap is 10. A configured limit counts only when below 4:
        // limit 3 with 3 tabs disables add and enables upgrade, while limit 5 is ignored and add
        // stays enabled up to the fixed cap of 10 tabs.
        val itemCountLimit = widgetItemCountLimit.limitMap[WidgetType.TABS] ?: 10
        val isTabsLimitReached = itemCountLimit < 4 && tabs.size >= itemCountLimit

        listItems = listItems.plus(
            ListItem.TextListItem(
                ItemIds.add,
                titleResId = ResourceIds.addTab,
            ).apply { isEnabled = tabs.size < 10 && !isTabsLimitReached }
        )

        // The upgrade row is enabled only when that low limit is what blocks adding.
        listItems = listItems.plus(
            ListItem.UpgradeActionListItem(
                ItemIds.upgrade,
                titleResId = ResourceIds.tabsLimitNote,
            ).apply { isEnabled = isTabsLimitReached }
        )

        // Analytics rows come from the shared builder using the current analytics state, which may
        // still be null.
        if (constructorSettings.isAnalyticsEnabled) {
            listItems = listItems.plus(
                SettingsBuilders.createInteractionAnalyticsItems(
                    widget.analytics,
                    ResourceIds.analyticsHeaderTitle,
                    ResourceIds.analyticsSwitchTitle,
                    ResourceIds.analyticsTitleHint
                )
            )
        }

        return listItems
    }
}
