/*
 * Keeps a tab layout in step with a tabs widget. Each bind rewrites the labels of existing tabs,
 * removes surplus tabs from the end and appends new ones, rather than rebuilding the strip. One
 * lazily created TabListener lives for the whole adapter and is registered on the layout in
 * initView. It gets its per-bind state from updateTabs, the value callback, the event handler and
 * the active flag. On selection it reports the tab's id, or its position, to the callback and,
 * while interaction is enabled, sends an analytics pair. initView must run before bindWidget,
 * because binding dereferences the layout with !!, and releaseView detaches the listener and drops
 * the layout.
 */
package action

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.IntCallback
import cc.zenbefen.theme.material.ZenbefenMaterialTabLayout
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs
import com.google.android.material.tabs.TabLayout
import app.overlay.ConfigProvider

/**
 * Binds a tab-strip widget to a ZenbefenMaterialTabLayout, reusing existing tabs where possible and
 * adding or removing only the difference.
 */
class TabsWidgetAdapter @JvmOverloads constructor(layoutId: Int = DashboardLayouts.widget_tabs) :
    AbstractWidgetBinder(layoutId) {

    /**
     * One listener per adapter, so the same instance can be removed and re-added around the silent
     * selection in bindWidget.
     */
    private val tabListener: TabListener by lazy {
        TabListener()
    }
    private var tabLayout: ZenbefenMaterialTabLayout? = null

    /**
     * Maximum number of tabs shown; -1, or any value of 0 or less, means no cap. It is set in
     * setDataSource.
     */
    private var tabLimit = -1

    override fun setClickListener(view: View, widget: Widget, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }

    override fun setActive(active: Boolean) {
        super.setActive(active)
        // Only gates the analytics event; the value callback still fires while the adapter is
        // inactive.
        tabListener.setInteractionEnabled(active)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val tabs = widget as Tabs

        // The listener's id and label tables are refreshed before any tab is added or selected, so
        // a selection made during this bind reports the new ids.
        tabListener.updateTabs(tabs)

        val tabLabels = tabs.tabsLabels
        var newLength = tabLabels.size
        var selectionIndex = tabs.selectionIndex
        val resources = view.resources

        // length is how many current tabs are considered and newLength how many are wanted. With a
        // cap of 3, five existing tabs and four labels, both become 3, and a selectionIndex of 3
        // or more falls back to 0.
        val length: Int
        if (tabLimit > 0) {
            length = tabLayout!!.tabCount.coerceAtMost(tabLimit)
            newLength = tabLabels.size.coerceAtMost(tabLimit)
            if (selectionIndex >= tabLimit) {
                selectionIndex = 0
            }
        } else {
            length = tabLayout!!.tabCount
        }

        // Children and padding are clipped only when the widget's y is non-zero.
        val shouldSetClip = tabs.y != 0
        tabLayout!!.setClipChildren(shouldSetClip)
        tabLayout!!.setClipToPadding(shouldSetClip)

        if (newLength == 0) {
            if (length > 0) {
                tabLayout!!.removeAllTabs()
            }
        } else {
            //if length of tabs decreases
            if (length > newLength) {
                // Removing at newLength each time works because later tabs shift down: with 5 tabs
                // and newLength 2, three removals at index 2 leave tabs 0 and 1. length keeps its
                // old value after this.
                for (i in newLength until length) {
                    tabLayout!!.removeTabAt(newLength)
                }
            }

            // i counts labels written. It advances only where getTabAt found a tab, and getTabAt
            // returns null past the last tab.
            var i = 0
            var selected = false
            // quick replace;
            var position = 0
            while (position < length && position <= newLength) {
                val tab = tabLayout!!.getTabAt(position)
                if (tab != null) {
                    // Empty or null labels get a numbered default name counted from 1, so the
                    // third tab without a label uses the default string formatted with 3.
                    if (TextUtils.isEmpty(tabLabels[i])) {
                        tab.setText(resources.getString(DashboardStrings.tab_default_name, (i + 1)))
                    } else {
                        tab.setText(tabLabels[i])
                    }
                    // If the tab has a custom TextView, that view is updated by hand to mirror the
                    // tab text.
                    val tabTextView = tab.customView as TextView?
                    tabTextView?.text = tab.text
                    i++
                }
                position++
            }

            //if expanded
            if (i < newLength) {
                while (i < newLength) {
                    val tab = tabLayout!!.newTab()
                    if (TextUtils.isEmpty(tabLabels[i])) {
                        tab.setText(resources.getString(DashboardStrings.tab_default_name, (i + 1)))
                    } else {
                        tab.setText(tabLabels[i])
                    }
                    if (selectionIndex == i) {
                        tabLayout!!.addTab(tab, true)
                        selected = true
                    } else {
                        tabLayout!!.addTab(tab)
                    }
                    i++
                }
            }
            // If no new tab took the selection, an existing tab is selected silently: the listener
            // is detached first, so this rebind triggers no callback or analytics, then attached
            // again. An out-of-range selectionIndex gives a null tab, and nothing is selected.
            if (!selected) {
                //disable listener
                tabLayout!!.removeOnTabSelectedListener(tabListener)
                // will not call listener
                val tab = tabLayout!!.getTabAt(selectionIndex)
                tab?.select()
                //attach listener
                tabLayout!!.addOnTabSelectedListener(tabListener)
            }

            // If the layout's selection still differs from selectionIndex, the indicator is
            // scrolled to selectionIndex without changing the selected tab.
            if (tabLayout!!.selectedTabPosition != selectionIndex) {
                tabLayout!!.setScrollPosition(selectionIndex, 0f, true)
            }
        }
    }

    override fun setValueCallback(callback: IntCallback) {
        tabListener.setCallback(callback)
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        tabListener.setListener(handler)
    }

    override fun setDataSource(configProvider: ConfigProvider?) {
        // A missing provider or a null limit leaves the tabs uncapped.
        tabLimit = configProvider?.getWidgetLimit(WidgetType.TABS) ?: -1
    }

    override fun initView(context: Context, itemView: View, widget: Widget) {
        tabLayout = itemView as ZenbefenMaterialTabLayout
        tabLayout?.addOnTabSelectedListener(tabListener)
    }

    /**
     * The callback is cleared and the listener detached before the layout reference is dropped, so
     * later tab events reach nothing.
     */
    override fun releaseView(itemView: View) {
        tabListener.setCallback(null)
        tabLayout?.removeOnTabSelectedListener(tabListener)
        tabLayout = null
    }

    /**
     * Turns tab positions into widget values. tabIds maps a position to a tab id and tabLabels
     * maps a position to a label; updateTabs fills both.
     */
    internal class TabListener : TabLayout.OnTabSelectedListener {

        private val tabIds = SparseIntArray()
        private val tabLabels = SparseArray<String>()

        private var listener: WidgetEventHandler? = null

        private var tabCallback: IntCallback? = null
        private var interactionEnabled: Boolean = false

        private var analytics: WidgetAnalytics.InteractionAnalytics? = null

        override fun onTabSelected(tab: TabLayout.Tab) {
            val position = tab.position
            // get(position, position) falls back to the position itself when no id is stored, so
            // tab 2 with no entry reports 2.
            tabCallback?.onValueReceived(tabIds.get(position, position))

            if (interactionEnabled) {
                val listener = listener
                if (listener != null) {
                    val analytics = this.analytics
                    // The analytics event needs a handler, analytics that exist and are enabled,
                    // and a non-empty title. The pair sent is the title and the selected tab's
                    // label.
                    if (analytics != null && analytics.enabled && analytics.title?.isNotEmpty() == true) {
                        listener.sendPair(
                            this.analytics!!.title!!,
                            tabLabels.get(position)
                        )
                    }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        /**
         * Reselecting a tab reports the same value again but sends no analytics.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            val position = tab.position
            tabCallback?.onValueReceived(tabIds.get(position, position))
        }

        fun setListener(listener: WidgetEventHandler?) {
            this.listener = listener
        }

        fun setCallback(callback: IntCallback?) {
            this.tabCallback = callback
        }

        fun setInteractionEnabled(interactionEnabled: Boolean) {
            this.interactionEnabled = interactionEnabled
        }

        fun updateTabs(tabs: Tabs) {
            tabLabels.clear()
            // In compatibility mode the ids are cleared and only labels are stored, so callbacks
            // receive tab positions. Otherwise each position maps to its tab's id.
            if (tabs.isCompatibilityMode) {
                tabIds.clear()
                for ((i, tab) in tabs.tabs.withIndex()) {
                    tabLabels.put(i, tab.label)
                }
            } else {
                for ((i, tab) in tabs.tabs.withIndex()) {
                    tabIds.put(i, tab.id)
                    tabLabels.put(i, tab.label)
                }
            }
            // Keeps a copy of the widget's analytics settings, or null when the widget has none.
            analytics = tabs.getAnalytics()?.copy()
        }
    }
}
