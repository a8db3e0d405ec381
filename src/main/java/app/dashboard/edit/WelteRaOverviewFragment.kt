/*
 * Lists the device templates and group templates from the activity-scoped constructor view model
 * as tappable text rows inside a scroll view. Each emission of the view model's live data clears
 * the list and rebuilds it, device templates first and group templates after. Each row starts the
 * widget list activity with its dashboard type and template id. The list reference is held only
 * from onCreateView to onDestroyView.
 */
package app.dashboard.edit

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.activity.WidgetListActivity
import cc.zenbefen.constructor.viewmodel.WelteRaConstructorViewModel
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.weltera.WelteRa

/**
 * The device tiles constructor's overview: the organization's device templates (and group
 * templates), as the constructor's view model holds them. A tap opens the template's dashboard
 * editor.
 */
class WelteRaOverviewFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment shares one view model instance with the other
     * fragments in the same activity that use activityViewModels.
     */
    private val viewModel: WelteRaConstructorViewModel by activityViewModels()
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        this.list = list
        val scrollView = ScrollView(inflater.context)
        scrollView.addView(list)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. LiveData
        // also delivers its current value on observe, so templates that are already loaded appear
        // at once.
        viewModel.welteRaLiveData.observe(viewLifecycleOwner) { showTemplates(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    private fun showTemplates(welteRa: WelteRa?) {
        val list = list ?: return
        list.removeAllViews()
        // A null value leaves the list empty rather than keeping the previous rows.
        if (welteRa == null) {
            return
        }
        for (template in welteRa.templates) {
            list.addView(createRow(template.name, DashBoardType.TILE, template.id))
        }
        for (template in welteRa.groupTemplates) {
            list.addView(createRow(template.name, DashBoardType.GROUP, template.id))
        }
    }

    private fun createRow(name: String?, mode: DashBoardType, templateId: Long): View {
        // Converts 16 dp to pixels for the screen density; for example, at density 2.0 this gives
        // 32 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val row = TextView(requireContext())
        row.text = name
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener {
            startActivity(WidgetListActivity.getIntent(requireContext(), mode, templateId))
        }
        return row
    }

    companion object {
        fun newInstance(): WelteRaOverviewFragment = WelteRaOverviewFragment()
    }
}
