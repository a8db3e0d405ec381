/*
 * Hosts a dashboard editor. On view creation it puts a widget list fragment tagged "dashboard" in
 * the content container and a matching menu in the menu container. It picks the page or plain
 * variants by whether arguments carry a page type. The public methods find that tagged list
 * fragment again on each call and forward add, remove, reload and swipe-toggle requests to it.
 * They do nothing when it is absent or of another type. The companion builds the argument bundle
 * that onViewCreated reads back.
 */
package app.dashboard.edit

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.device.fragment.BaseDeviceFragment
import app.util.getBundleSerializable
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget

class WidgetFragment : BaseDeviceFragment() {

    /**
     * Closes the menu first, even when no list fragment is found. Returns what the list's
     * addWidget reports, or false when the tagged fragment is missing.
     */
    fun supportsWidgetType(widgetType: WidgetType): Boolean {
        closeMenu()
        val fragment = childFragmentManager.findFragmentByTag("dashboard")
        return if (fragment is WidgetListFragment) {
            fragment.addWidget(widgetType)
        } else {
            false
        }
    }

    fun addWidget(widget: Widget) {
        val fragment = childFragmentManager.findFragmentByTag("dashboard")
        if (fragment is WidgetListFragment) {
            fragment.placeWidget(widget)
        }
    }

    fun removeWidget(widgetId: Int) {
        val fragment = childFragmentManager.findFragmentByTag("dashboard")
        if (fragment is WidgetListFragment) {
            fragment.removeWidgetById(widgetId)
        }
    }

    /**
     * as? yields null when nothing carries the tag yet, for example before the onViewCreated
     * transaction has run, so the callers below skip quietly.
     */
    private fun listFragment(): WidgetListFragment? =
        childFragmentManager.findFragmentByTag("dashboard") as? WidgetListFragment

    /** Closes the widget box (a widget was picked on the dashboard). */
    fun closeEditor() {
        closeMenu()
    }

    /** The dashboard keeps still while another screen edits one of its widgets. */
    fun pauseEditing() {
        listFragment()?.setTabsSwipeEnabled(false)
    }

    fun resumeEditing() {
        listFragment()?.setTabsSwipeEnabled(true)
    }

    /** Shows the widget as the device tiles now hold it (after its settings were saved). */
    fun updateWidgetById(widgetId: Int) {
        listFragment()?.loadDashboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments this falls back to TILE mode and -1 ids. pageType then stays null,
        // which selects the non-page list and menu below.
        val mode = arguments?.getBundleSerializable("mode", DashBoardType::class.java) ?: DashBoardType.TILE
        // The "templateId" key also carries the projectId passed to createDashboard.
        val projectId = arguments?.getLong("templateId", -1L) ?: -1L
        val pageId = arguments?.getInt("pageId", -1) ?: -1
        val pageType = arguments?.getBundleSerializable("pageType", PageType::class.java)

        // Both replacements share one transaction, so the list and menu appear together. The
        // "dashboard" tag is what every forwarding method above looks up.
        childFragmentManager.beginTransaction().apply {
            replace(
                getContentContainerId(), if (pageType == null)
                    WidgetListFragment.newInstance(mode, projectId) else
                    WidgetListFragment.newPageInstance(projectId, pageId, pageType), "dashboard"
            )
            replace(
                getMenuContainerId(), if (pageType == null)
                    MenuFragmentFactory.newInstance(mode, projectId) else
                    MenuFragmentFactory.newPageInstance(mode, projectId, pageType)
            )
            commit()
        }
    }

    /**
     * Keys here must match those read in onViewCreated. createDashboard sets no pageType, so it
     * builds the plain variants. createPageDashboard always uses mode PAGE.
     */
    companion object WidgetFragmentFactory {
        fun createPageDashboard(templateId: Long, pageId: Int, pageType: PageType): WidgetFragment {
            val fragment = WidgetFragment()
            fragment.arguments = bundleOf(
                "mode" to DashBoardType.PAGE,
                "templateId" to templateId,
                "pageType" to pageType,
                "pageId" to pageId
            )
            return fragment
        }

        fun createDashboard(mode: DashBoardType, projectId: Long): WidgetFragment {
            val fragment = WidgetFragment()
            fragment.arguments = bundleOf(
                "mode" to mode,
                "templateId" to projectId
            )
            return fragment
        }
    }

}
