package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ColorRes
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.theme.resolveViewColor
import com.zenbefen.android.model.core.widget.Widget

/**
 * The settings of a widget as a list: [buildSettings] gives the rows for the widget, rebuilt each
 * time the edited widget changes, and [addAdapterItems] wires what the rows report to changes of
 * the widget.
 */
abstract class WidgetSettingsBase<T : Widget> : WidgetFragment<T>() {

    /** The list's adapter while the view exists. */
    protected var adapter: ZenbefenListAdapter? = null

    /** The rows for the widget's settings. */
    abstract fun buildSettings(widget: T): Array<ListItem>

    /** The rows shown for the widget: [buildSettings] unless a screen adds to them here. */
    open fun buildSettingItems(widget: T): Array<ListItem> = buildSettings(widget)

    /** Listeners a screen sets after [addAdapterItems], on the same adapter. */
    open fun bindAdapter(adapter: ZenbefenListAdapter) {
    }

    /** Touch handling (drag and swipe) of the list, once its adapter is set. */
    open fun attachItemTouchHelper(list: RecyclerView) {
    }

    /** As [attachItemTouchHelper]: the settings screens name it in both ways. */
    open fun setupDragAndDrop(list: RecyclerView) {
    }

    /** Builds the rows again for the current widget. */
    fun refreshItems() {
        widget?.let { adapter?.setItems(buildSettingItems(it)) }
    }

    /** Sets the adapter's listeners, once, before the first rows are shown. */
    open fun addAdapterItems(adapter: ZenbefenListAdapter) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The screen's background: a tab shown over the settings (WidgetEditActivity.showFragment) hides them.
        list.setBackgroundColor(list.resolveViewColor(ColorRes.backgroundColor))
        val adapter = ZenbefenListAdapter()
        addAdapterItems(adapter)
        bindAdapter(adapter)
        list.adapter = adapter
        this.adapter = adapter
        attachItemTouchHelper(list)
        setupDragAndDrop(list)
        return list
    }

    override fun onWidgetChanged(widget: T) {
        adapter?.setItems(buildSettingItems(widget))
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }
}
