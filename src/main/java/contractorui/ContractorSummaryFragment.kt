/*
 * Collects a contractor invite and sends it through the activity-scoped ContractorInviteViewModel,
 * which also holds the form's values. On a fresh start the view model is reset; the fields are
 * then filled from its email and permission values, and the button's enabled state follows its
 * ready value. Send checks the email locally, copies the fields into the view model and calls
 * invite. The reply under server listener id 97 either closes the panel, when it carries a
 * contractor, or shows the server's error under the form.
 */
package contractorui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.layout.addServerListener
import app.ui.layout.collapseSidePanel
import app.util.ResponseMessages
import cc.zenbefen.business.contractor.viewmodel.ContractorInviteViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.response.organization.ContractorResponse

/**
 * The invite panel of the contractor tab: the contractor's email and what it may do in the
 * organization, sent with ContractorInviteViewModel; the panel closes once the server answers
 * with the invited contractor.
 */
class ContractorSummaryFragment : Fragment() {

    private val viewModel: ContractorInviteViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = resources.getDimensionPixelSize(R.dimen.contractor_padding)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(EditText(context).apply {
                id = R.id.contractor_email
                setHint(R.string.contractor_email)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            })
            addView(CheckBox(context).apply { id = R.id.contractor_allow_access; setText(R.string.contractor_allow_access) })
            addView(CheckBox(context).apply { id = R.id.contractor_allow_control; setText(R.string.contractor_allow_control) })
            addView(TextView(context).apply { id = R.id.contractor_error; visibility = View.GONE })
            addView(Button(context).apply { id = R.id.contractor_send; setText(R.string.contractor_invite) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.contractor_email)
        val allowAccess = ViewCompat.requireViewById<CheckBox>(view, R.id.contractor_allow_access)
        val allowControl = ViewCompat.requireViewById<CheckBox>(view, R.id.contractor_allow_control)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.contractor_error)
        val send = ViewCompat.requireViewById<Button>(view, R.id.contractor_send)
        // Reset only on a fresh start, so a recreated screen keeps what was typed. Without it, the
        // activity-scoped view model would bring the last invite's values into a new panel.
        if (savedInstanceState == null) {
            viewModel.reset()
        }
        email.setText(viewModel.email.value)
        // Used when the view model holds no value yet: access on, device control off.
        allowAccess.isChecked = viewModel.allowAccess.value ?: true
        allowControl.isChecked = viewModel.allowControl.value ?: false
        // Only an explicit false disables the button. A null, before ready has a value, leaves it
        // enabled.
        viewModel.ready.observe(viewLifecycleOwner) { ready -> send.isEnabled = ready != false }

        send.setOnClickListener {
            // Trimmed, so an email of only spaces counts as empty and is refused here without
            // sending a request.
            val emailText = email.text.toString().trim()
            // Hides the previous server error before each attempt.
            error.visibility = View.GONE
            if (emailText.isEmpty()) {
                email.error = getString(R.string.account_error_empty_email)
                return@setOnClickListener
            }
            viewModel.email.value = emailText
            viewModel.allowAccess.value = allowAccess.isChecked
            viewModel.allowControl.value = allowControl.isChecked
            viewModel.invite()
        }

        // 97: the invited contractor, or the server's error
        addServerListener(97) { response ->
            if (response is ContractorResponse && response.objectBody != null) {
                collapseSidePanel()
            } else if (!response.isSuccess) {
                // The message stays visible until the next press of send hides it.
                error.text = ResponseMessages.getActivityMessage(requireActivity(), response)
                error.visibility = View.VISIBLE
            }
        }
    }
}
