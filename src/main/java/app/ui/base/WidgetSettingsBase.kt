package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.widget.Widget

/**
 * The settings of a widget as a list: [buildSettings] gives the rows for the widget, rebuilt each
 * time the edited widget changes, and [addAdapterItems] wires what the rows report to changes of
 * the widget.
 */
abstract class WidgetSettingsBase<T : Widget> : WidgetFragment<T>() {

    private var adapter: ZenbefenListAdapter? = null

    /** The rows for the widget's settings. */
    abstract fun buildSettings(widget: T): Array<ListItem>

    /** Sets the adapter's listeners, once, before the first rows are shown. */
    open fun addAdapterItems(adapter: ZenbefenListAdapter) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val adapter = ZenbefenListAdapter()
        addAdapterItems(adapter)
        list.adapter = adapter
        this.adapter = adapter
        return list
    }

    override fun onWidgetChanged(widget: T) {
        adapter?.setItems(buildSettings(widget))
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }
}
