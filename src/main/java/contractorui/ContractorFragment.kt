/*
 * Edits one contractor of the organization, passed in the arguments, and closes the side panel
 * once the server confirms a change. Save hands ContractorViewModel a copy carrying the two
 * checkbox values and then calls updateInvite. Cancel invite goes through handleServerAction.
 * Results come back through server listener ids, 98 for the update and 101 for the cancel, and
 * only a successful response collapses the panel.
 */
package contractorui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.layout.addServerListener
import app.ui.layout.collapseSidePanel
import app.ui.layout.handleServerAction
import app.util.getBundleParcelable
import cc.zenbefen.business.contractor.viewmodel.ContractorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.business.Contractor
import com.zenbefen.android.model.protocol.action.organization.CancelContractorInviteAction

/**
 * One contractor of the organization: what it may do (saved with ContractorViewModel's
 * updateInvite), and cancelling its invite.
 */
class ContractorFragment : Fragment() {

    private val viewModel: ContractorViewModel by activityViewModels()

    /**
     * Read from the arguments on each access. The !! means the fragment must be made through
     * newInstance, or the missing contractor throws.
     */
    private val contractor: Contractor
        get() = requireArguments().getBundleParcelable(KEY_CONTRACTOR, Contractor::class.java)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = resources.getDimensionPixelSize(R.dimen.contractor_padding)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { id = R.id.contractor_status })
            addView(CheckBox(context).apply { id = R.id.contractor_allow_access; setText(R.string.contractor_allow_access) })
            addView(CheckBox(context).apply { id = R.id.contractor_allow_control; setText(R.string.contractor_allow_control) })
            addView(Button(context).apply { id = R.id.contractor_send; setText(R.string.contractor_save) })
            addView(Button(context).apply { id = R.id.contractor_action; setText(R.string.contractor_cancel_invite) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contractor = contractor
        val allowAccess = ViewCompat.requireViewById<CheckBox>(view, R.id.contractor_allow_access)
        val allowControl = ViewCompat.requireViewById<CheckBox>(view, R.id.contractor_allow_control)
        ViewCompat.requireViewById<TextView>(view, R.id.contractor_status).text = contractor.orgName ?: contractor.email
        // Only on a fresh start. After a restore, the checkboxes have ids and keep their saved
        // checked state instead of being reset to the contractor's stored values.
        if (savedInstanceState == null) {
            allowAccess.isChecked = contractor.isAllowAccess
            allowControl.isChecked = contractor.isAllowDeviceControl
        }
        ViewCompat.requireViewById<Button>(view, R.id.contractor_send).setOnClickListener {
            val edited = contractor.clone()
            // Both rights are read from the checkboxes at click time, so what is sent is what is
            // on screen, not what the arguments held.
            edited.setAllowAccess(allowAccess.isChecked)
            edited.setAllowDeviceControl(allowControl.isChecked)
            viewModel.updateContractor(edited)
            viewModel.updateInvite()
        }
        ViewCompat.requireViewById<Button>(view, R.id.contractor_action).setOnClickListener {
            // The invite is identified by the contractor's token, and the result arrives through
            // the 101 listener below.
            handleServerAction(CancelContractorInviteAction(contractor.token))
        }
        // 98: the updated invite; 101: the invite is cancelled
        addServerListener(98) { response -> if (response.isSuccess) collapseSidePanel() }
        // A failed response leaves the panel open, so the user can try again.
        addServerListener(101) { response -> if (response.isSuccess) collapseSidePanel() }
    }

    companion object {
        private const val KEY_CONTRACTOR = "contractor"

        /**
         * The contractor goes into the arguments bundle, so it is still there after recreation for
         * the contractor getter to read back.
         */
        fun newInstance(contractor: Contractor): ContractorFragment = ContractorFragment().apply {
            arguments = bundleOf(KEY_CONTRACTOR to contractor)
        }
    }
}
