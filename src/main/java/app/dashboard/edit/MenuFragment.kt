package app.dashboard.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils
import app.widget.picker.BottomSpaceDecoration
import app.widget.picker.WidgetCatalog
import app.widget.picker.WidgetPickerAdapter
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import app.util.getBundleSerializable

/**
 * The widget box of the dashboard editor: the widget picker (app.widget.picker) listing the types
 * that [WidgetCatalog] gives the edited dashboard, by section. A tap on a row asks the host
 * ([WidgetActionListener]) to add one; the row's info button shows the type's documentation. A
 * dashboard takes a single tabs widget, so the tabs row is unavailable once the layout has one.
 * The picker's leading row leaves for the template's pages.
 */
class MenuFragment : Fragment(), app.widget.picker.WidgetActionListener {

    private var dashboardLayout: EditableWidgetsDashboardLayout? = null
    private val adapter = WidgetPickerAdapter(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.addItemDecoration(BottomSpaceDecoration(DeviceUtils.dpToPixelsInt(4f, inflater.context)))
        adapter.setListener(this)
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mode = arguments?.getBundleSerializable("mode", DashBoardType::class.java)
        val pageType = arguments?.getBundleSerializable("pageType", PageType::class.java)
        adapter.setItems(WidgetCatalog.selectWidgets(mode, pageType, DeviceUtils.isTablet(view.context)))
        updateRows()
    }

    /** The edited layout: its widgets decide which types can still be added. */
    fun setDashboardLayout(dashboardLayout: EditableWidgetsDashboardLayout) {
        this.dashboardLayout = dashboardLayout
        updateRows()
    }

    private fun updateRows() {
        val hasTabs = dashboardLayout?.hasTabs() ?: false
        adapter.items.values.flatten().filter { it.type == WidgetType.TABS }.forEach {
            it.setAvailable(!hasTabs)
            adapter.updateItem(it)
        }
    }

    override fun onWidgetSelected(widgetType: WidgetType) {
        (activity as? WidgetActionListener)?.onWidgetSelected(widgetType)
    }

    override fun onWidgetAction(widgetType: WidgetType, title: String) {
        (activity as? WidgetActionListener)?.onWidgetCreated(widgetType, title)
    }

    /** The picker's leading row leaves for the template's pages (the host's onCancel). */
    override fun onMoreClick() {
        (activity as? WidgetActionListener)?.onCancel()
    }

    companion object {
        fun createFragment(mode: DashBoardType, templateId: Long, pageType: PageType?): MenuFragment {
            val fragment = MenuFragment()
            fragment.arguments = bundleOf("mode" to mode, "templateId" to templateId, "pageType" to pageType)
            return fragment
        }
    }
}

/** The widget box inside the editor's own menu panel ([WidgetFragment]). */
object MenuFragmentFactory {
    fun newInstance(mode: DashBoardType, templateId: Long): MenuFragment =
        MenuFragment.createFragment(mode, templateId, null)

    fun newPageInstance(mode: DashBoardType, templateId: Long, pageType: PageType): MenuFragment =
        MenuFragment.createFragment(mode, templateId, pageType)
}
