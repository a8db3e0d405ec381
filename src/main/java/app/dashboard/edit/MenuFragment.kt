package app.dashboard.edit

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.NotSupportedWidget
import app.util.getBundleSerializable

/**
 * The widget box of the dashboard editor: the widget types that can be put on the edited
 * dashboard, by group. A tap asks the host ([WidgetActionListener]) to add one; a long press
 * shows the type's documentation. A dashboard takes a single tabs widget, so the tabs row is
 * disabled once the layout has one. The leading row (the picker's footer row, whose tap is the
 * host's onCancel) leaves for the template's pages.
 */
class MenuFragment : Fragment() {

    private var dashboardLayout: EditableWidgetsDashboardLayout? = null
    private val rows = LinkedHashMap<WidgetType, TextView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        rows.clear()
        val pages = TextView(context)
        pages.setText(com.zenbefen.android.R.string.pages_widget_title)
        pages.setPadding(padding, padding / 2, padding, padding / 2)
        pages.setOnClickListener { (activity as? WidgetActionListener)?.onCancel() }
        list.addView(pages)
        for (widgetType in widgetTypes()) {
            val row = TextView(context)
            row.text = getString(widgetType.titleResId)
            row.setPadding(padding, padding / 2, padding, padding / 2)
            row.setOnClickListener { (activity as? WidgetActionListener)?.onWidgetSelected(widgetType) }
            row.setOnLongClickListener {
                (activity as? WidgetActionListener)?.onWidgetCreated(widgetType, row.text.toString())
                true
            }
            rows[widgetType] = row
            list.addView(row)
        }
        val scrollView = ScrollView(context)
        scrollView.addView(list)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateRows()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rows.clear()
    }

    /** The edited layout: its widgets decide which types can still be added. */
    fun setDashboardLayout(dashboardLayout: EditableWidgetsDashboardLayout) {
        this.dashboardLayout = dashboardLayout
        updateRows()
    }

    private fun updateRows() {
        val hasTabs = dashboardLayout?.hasTabs() ?: false
        rows[WidgetType.TABS]?.isEnabled = !hasTabs
    }

    /** The types of this dashboard's box: every supported type that has a widget of its own. */
    private fun widgetTypes(): List<WidgetType> {
        val mode = arguments?.getBundleSerializable("mode", DashBoardType::class.java)
        val pageType = arguments?.getBundleSerializable("pageType", PageType::class.java)
        return WidgetType.values()
            .filter { it.isSupported && it.widgetClass != NotSupportedWidget::class.java }
            // Tabs split a device's or group's dashboard; a page has none.
            .filter { !(it == WidgetType.TABS && (mode == DashBoardType.PAGE || pageType != null)) }
            .sortedBy { it.widgetGroup.ordinal }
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
