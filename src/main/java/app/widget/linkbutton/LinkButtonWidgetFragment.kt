/*
 * Shows a link button widget and opens a WebViewActivity when it is tapped, using an intent built
 * from the widget. If the widget is null or no intent can be built, the tap does nothing.
 */
package app.widget.linkbutton

import app.widget.adapter.BaseWidgetView
import android.view.View
import cc.zenbefen.core.activity.WebViewActivity
import com.zenbefen.android.model.core.widget.other.LinkButton

class LinkButtonWidgetFragment : HiltWidgetFragment<LinkButton>() {
    private fun openWebView(fragment: LinkButtonWidgetFragment, view: View) {
        val widget = fragment.widget
        // The widget can be absent when the click arrives, so the method returns early in that
        // case.
        widget ?: return
        val intent = WebViewActivity.createButtonIntent(fragment.requireContext(), widget)
        if (intent != null) {
            fragment.startActivity(intent)
        }
    }

    override fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: LinkButton) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)
        // The listener passes this fragment along so openWebView can read its widget and context
        // at click time.
        viewAdapter.setClickListener(widgetView, widget
        ) { v: View -> openWebView(this, v) }
    }
}
