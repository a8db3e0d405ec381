package app.fragment.injected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.graph.cache.PageList
import cc.zenbefen.constructor.activity.PageEditActivity
import cc.zenbefen.constructor.viewmodel.PageListConstructorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.PageCountLimit
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType

/**
 * The pages of a tile template, by type (widget pages, device info tabs, the welcome page). A tap
 * on a page opens its editor; "Create page" asks the activity to create one of that type while the
 * plan's page count allows it ([PageListener.onPageSelected]), else to offer more
 * ([PageListener.onPageCreateRequested]).
 */
class SettingsFragment : SettingsFragmentBase() {

    /**
     * The first argument of both calls is the template's id.
     */
    interface PageListener {
        fun onPageSelected(pageId: Long, pageType: PageType)

        fun onPageCreateRequested(pageId: Long, pageType: PageType)
    }

    companion object {
        fun newInstance(templateId: Long): SettingsFragment =
            SettingsFragment().apply { arguments = bundleOf("templateId" to templateId) }
    }

    lateinit var pageCountLimit: PageCountLimit

    private val viewModel: PageListConstructorViewModel by activityViewModels()

    private var content: LinearLayout? = null

    private val templateId: Long
        get() = requireArguments().getLong("templateId", 0L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        content = layout
        return ScrollView(inflater.context).apply { addView(layout) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.pagesLiveData.observe(viewLifecycleOwner) { showPages(it) }
        viewModel.selectTemplate(templateId)
    }

    override fun onDestroyView() {
        content = null
        super.onDestroyView()
    }

    private fun showPages(pages: PageList?) {
        val layout = content ?: return
        layout.removeAllViews()
        pages ?: return
        addSection(layout, PageType.WIDGET, R.string.pages_widget_title, pages.widgetPages.toList(),
            pageCountLimit.widgetPageCountMax)
        addSection(layout, PageType.DEVICE_INFO_TAB, R.string.pages_device_info_title, pages.deviceInfoPages.toList(),
            pageCountLimit.deviceInfoTabPageCountMax)
        addSection(layout, PageType.WELCOME, R.string.pages_welcome_title, listOfNotNull(pages.welcomePage),
            pageCountLimit.welcomePageCountMax)
    }

    private fun addSection(layout: LinearLayout, pageType: PageType, title: Int, pages: List<Page>, max: Int) {
        val context = layout.context
        layout.addView(TextView(context).apply { setText(title) })
        for (page in pages) {
            layout.addView(TextView(context).apply {
                text = page.name
                setOnClickListener {
                    startActivity(PageEditActivity.createIntent(context, page, pageType, templateId))
                }
            })
        }
        layout.addView(Button(context).apply {
            setText(R.string.page_create)
            tag = pageType
            setOnClickListener {
                val listener = activity as? PageListener ?: return@setOnClickListener
                // A plan whose count for the type is used up gets the offer instead of a new page.
                if (pages.size < max) {
                    listener.onPageSelected(templateId, pageType)
                } else {
                    listener.onPageCreateRequested(templateId, pageType)
                }
            }
        })
    }
}
