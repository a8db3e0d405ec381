/*
 * Shows the organization's contractor state from the activity-scoped ContractorViewModel and turns
 * its single button into the action that fits that state. The view is built in code as a vertical
 * layout with a status text and a button, which onViewCreated finds again by id. Each state change
 * rewrites the text and the button's label, visibility and click listener. While the button is
 * visible it posts to the shared ActivityViewModel the action for the latest state.
 */
package contractorui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel.ActivityViewModel
import cc.zenbefen.business.contractor.viewmodel.ContractorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.InviteContractorAction
import status.ContractorLoaded
import status.ContractorLoading
import status.ContractorNotFound

/**
 * The organization screen's contractor tab: the organization's contractor (ContractorViewModel).
 * With none, its button opens the invite panel; with one, the contractor's own panel.
 */
class ContractorDetailFragment : Fragment() {

    private val viewModel: ContractorViewModel by activityViewModels()
    /**
     * Shared with the activity, so actions posted here are seen outside this fragment.
     */
    private val actionViewModel: ActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = resources.getDimensionPixelSize(R.dimen.contractor_padding)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { id = R.id.contractor_status })
            addView(Button(context).apply { id = R.id.contractor_action })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = ViewCompat.requireViewById<TextView>(view, R.id.contractor_status)
        val action = ViewCompat.requireViewById<Button>(view, R.id.contractor_action)
        // Observed with viewLifecycleOwner, so the observer goes away with the view and the
        // captured views are not touched after onDestroyView.
        viewModel.contractorState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ContractorLoaded -> {
                    val contractor = state.contractor
                    // Falls back to the email when the contractor has no organization name. The
                    // second argument fills in active or pending from isActive.
                    status.text = getString(R.string.contractor_summary, contractor.orgName ?: contractor.email,
                        getString(if (contractor.isActive) R.string.contractor_active else R.string.contractor_pending))
                    action.setText(R.string.contractor_open)
                    action.visibility = View.VISIBLE
                    // Each branch replaces the listener, so a click after a state change never
                    // posts the previous state's contractor.
                    action.setOnClickListener { actionViewModel.postAction(contractor) }
                }
                ContractorNotFound -> {
                    status.setText(R.string.contractor_none)
                    action.setText(R.string.contractor_invite)
                    action.visibility = View.VISIBLE
                    action.setOnClickListener { actionViewModel.postAction(InviteContractorAction) }
                }
                // null covers the time before the view model holds a value. The button is hidden
                // so nothing can be posted until either a contractor or its absence is known.
                ContractorLoading, null -> {
                    status.setText(R.string.contractor_loading)
                    action.visibility = View.GONE
                }
            }
        }
    }
}
