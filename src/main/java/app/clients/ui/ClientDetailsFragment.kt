/*
 * Shows one client in a form backed by the activity-scoped ClientInfoViewModel. On first creation
 * the client read from the arguments seeds the view model. Its client, name and notes values are
 * then mirrored into the email label and the two editable fields. Save copies the edited text back
 * into the view model and asks it to submit. newInstance stores the client under the argument key
 * read here, and requireArguments throws if no arguments were set.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.business.client.viewmodel.ClientInfoViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.business.Client

/**
 * One client of the organization, opened from the client list in the side panel: its email, and
 * the name and notes the organization keeps for it, which are saved to the server.
 */
class ClientDetailsFragment : Fragment() {

    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    private val clientInfoViewModel: ClientInfoViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.client_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val client = requireArguments().getClient()
        // populate runs only when there is no saved state, so a recreated view does not overwrite
        // what the view model kept across the recreation.
        if (client != null && savedInstanceState == null) {
            clientInfoViewModel.populate(client)
        }

        val email = ViewCompat.requireViewById<TextView>(view, R.id.clientEmail)
        val name = ViewCompat.requireViewById<EditText>(view, R.id.clientName)
        val notes = ViewCompat.requireViewById<EditText>(view, R.id.clientNotes)
        val save = ViewCompat.requireViewById<Button>(view, R.id.clientSave)

        clientInfoViewModel.getClient().observe(viewLifecycleOwner) { email.text = it?.email ?: "" }
        clientInfoViewModel.getName().observe(viewLifecycleOwner) {
            // setText is skipped when the text already matches, with null treated as empty.
            // Replacing equal text would move the cursor back to the start while the user types.
            if (name.text.toString() != (it ?: "")) name.setText(it)
        }
        clientInfoViewModel.getNotes().observe(viewLifecycleOwner) {
            if (notes.text.toString() != (it ?: "")) notes.setText(it)
        }
        save.setOnClickListener {
            // The fields are written into the view model before submitChanges, so the submit sees
            // the edited values. The name and notes observers then find equal text and leave the
            // fields alone.
            clientInfoViewModel.getName().value = name.text.toString()
            clientInfoViewModel.getNotes().value = notes.text.toString()
            clientInfoViewModel.submitChanges()
        }
    }

    private fun Bundle.getClient(): Client? {
        // The untyped getParcelable(String) is deprecated from API 33 on, hence the suppression.
        @Suppress("DEPRECATION")
        return getParcelable(ARG_CLIENT)
    }

    companion object {
        private const val ARG_CLIENT = "client"

        @JvmStatic
        fun newInstance(client: Client): ClientDetailsFragment {
            return ClientDetailsFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_CLIENT, client) }
            }
        }
    }
}
