/*
 * Shows a link image button and, on click, starts the intent that WebViewActivity builds for that
 * widget.
 */
package app.widget.fragment

import android.view.View
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.core.activity.WebViewActivity
import com.zenbefen.android.model.core.widget.other.LinkImageButton

class LinkImageButtonView : BaseWidgetFragment<LinkImageButton>() {

    private fun openLinkInBrowser(view: View) {
        // Does nothing when no widget is bound or when no intent can be created for it.
        val linkImageButton = widget ?: return
        val context = requireContext()
        val intent = WebViewActivity.createImageButtonIntent(context, linkImageButton) ?: return

        startActivity(intent)
    }

    override fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: LinkImageButton) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)
        viewAdapter.setClickListener(widgetView, widget) { view -> openLinkInBrowser(view) }
    }

}
