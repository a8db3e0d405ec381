/*
 * Runs the invite dialog on top of the activity-scoped ClientInviteViewModel. The fields are
 * filled from it when the dialog is first built, and the send button follows its ready flag. A
 * click validates the email, copies the trimmed fields into the view model, clears ready and
 * submits. The response observer then either resets the view model, has ClientListViewModel fetch
 * the clients again and closes the dialog, or sets ready back and shows the server's message.
 */
package app.clients.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.util.ResponseMessages
import cc.zenbefen.business.client.viewmodel.ClientInviteViewModel
import cc.zenbefen.business.client.viewmodel.ClientListViewModel
import com.zenbefen.android.R
import layout.observeResponse

/**
 * The clients tab's invite form: the client's email, name and notes go to the server
 * (ClientInviteViewModel); once the server took the invite, the list is fetched again and the
 * form closes, else the server's error is shown.
 */
class ClientInviteFragment : DialogFragment() {

    private val viewModel: ClientInviteViewModel by activityViewModels()
    private val clientListViewModel: ClientListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.client_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.clientInviteEmail)
        val name = ViewCompat.requireViewById<EditText>(view, R.id.clientInviteName)
        val notes = ViewCompat.requireViewById<EditText>(view, R.id.clientInviteNotes)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.clientInviteError)
        val send = ViewCompat.requireViewById<Button>(view, R.id.clientInviteSend)
        // Fields are filled from the view model only on first creation. After a recreation the
        // views bring back their own text, and refilling would overwrite it.
        if (savedInstanceState == null) {
            email.setText(viewModel.getEmail().value)
            name.setText(viewModel.getName().value)
            notes.setText(viewModel.getNotes().value)
        }
        // Only an explicit false disables send: null, before any submit has set the flag, counts
        // as ready.
        viewModel.getReady().observe(viewLifecycleOwner) { ready -> send.isEnabled = ready != false }

        send.setOnClickListener {
            // The old server error is hidden first. An email that is empty after trimming gets a
            // field error and returns without touching the view model or submitting.
            val emailText = email.text.toString().trim()
            error.visibility = View.GONE
            if (emailText.isEmpty()) {
                email.error = getString(R.string.account_error_empty_email)
                return@setOnClickListener
            }
            viewModel.getEmail().value = emailText
            viewModel.getName().value = name.text.toString().trim()
            viewModel.getNotes().value = notes.text.toString().trim()
            // Clearing ready disables send through the observer above while the request is out, so
            // repeated taps do not submit twice. The failure branch sets it back to true.
            viewModel.getReady().value = false
            viewModel.submit()
        }

        // 75: the server's answer to the invite
        observeResponse(75) { response ->
            if (response.isSuccess) {
                // Reset comes before dismiss because the view model outlives this dialog, and the
                // next dialog fills its fields from it.
                viewModel.reset()
                clientListViewModel.fetchClients()
                dismiss()
            } else {
                viewModel.getReady().value = true
                // Error text is resolved from the response through ResponseMessages and shown in
                // place of the hidden error view.
                error.text = ResponseMessages.getActivityMessage(requireActivity(), response)
                error.visibility = View.VISIBLE
            }
        }
    }
}
