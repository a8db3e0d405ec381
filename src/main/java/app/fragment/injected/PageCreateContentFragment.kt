package app.fragment.injected

import android.widget.Button
import android.widget.LinearLayout
import com.zenbefen.android.R

/**
 * Content of the page-create screen: the page fields and Create, which sends the new page
 * (PageCreateActivity closes on the server's answer).
 */
internal class PageCreateContentFragment : PageContentFragment() {

    override fun addButtons(layout: LinearLayout) {
        layout.addView(Button(layout.context).apply {
            setText(R.string.page_create)
            setOnClickListener { viewModel.createPage() }
        })
    }
}
