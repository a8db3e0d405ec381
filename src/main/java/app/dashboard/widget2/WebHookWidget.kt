/*
 * Shows a WebHook widget as its label plus an icon tinted with the widget's color through
 * theme-dependent coloring. initView finds the icon, bindWidget applies the label and color, and
 * releaseView drops the icon reference.
 */
package app.dashboard.widget2

import android.content.Context
import android.view.View
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.theme.material.ZenbefenMaterialIconView
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.other.webhook.WebHook

/**
Widget rendering a WebHook entity.
 */
class WebHookWidget : BaseWidgetView(DashboardLayouts.webHook) {

    private var iconView: ZenbefenMaterialIconView? = null


    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        bindWidgetLabel(widget)
        // No tint is applied while the icon is null, which is the case before initView or after
        // releaseView.
        iconView?.setThemeDependantTextColor((widget as WebHook).color)
    }


    override fun initView(context: Context, view: View, widget: Widget) {
        iconView = view.findViewById(DashboardIds.webHookIcon)
    }

    override fun releaseView(view: View) {
        iconView = null
    }

}
