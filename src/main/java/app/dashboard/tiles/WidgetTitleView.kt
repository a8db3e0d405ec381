/*
 * Dashboard widget view that shows the widget type's title as its label. initView caches the title
 * text view, bindWidget sets the label text from the type's title resource, and applyEnabledState
 * hides both the label and the title while the widget is enabled and shows them otherwise.
 */
package app.dashboard.tiles

import android.content.Context
import android.view.View
import android.widget.TextView
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import com.zenbefen.android.model.core.widget.Widget

class WidgetTitleView : BaseWidgetView(DashboardLayouts.widget_title) {

    private var titleView: TextView? = null

    override fun applyEnabledState(view: View, widget: Widget, enabled: Boolean) {
        super.applyEnabledState(view, widget, enabled)
        getLabelView()?.visibility = if (enabled) View.GONE else View.VISIBLE
        // Safe call: before initView or after releaseView the title is null, so only the label is
        // toggled.
        titleView?.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        setLabelText(view.getResources().getString(widget.type.titleResId))
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        titleView = view.findViewById<TextView>(DashboardIds.title)
    }

    override fun releaseView(view: View) {
        // Drops the cached view so this object does not keep a released view alive.
        titleView = null
    }

}
