package app.fragment.injected

import android.widget.Button
import android.widget.LinearLayout
import com.zenbefen.android.R

/**
 * Content of the page-edit screen: the page fields, Save (sends the changed page) and Delete
 * (PageEditActivity closes on the server's answer).
 */
internal class PageEditContentFragment : PageContentFragment() {

    override fun addButtons(layout: LinearLayout) {
        layout.addView(Button(layout.context).apply {
            setText(R.string.automation_save)
            setOnClickListener { viewModel.editPage() }
        })
        layout.addView(Button(layout.context).apply {
            setText(R.string.page_delete)
            setOnClickListener { viewModel.deletePage() }
        })
    }
}
