/*
 * Shows why a claim failed and offers a retry. The message comes from the shared
 * DeviceClaimViewModel's error. Retry sets the view model's state back to 0, the scan state in
 * ClaimFragment's doc.
 */
package injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel
import com.zenbefen.android.R

/**
 * Claim failed (state 3): the server's message, and a way back to the claim screen.
 */
class ErrorFragment : Fragment() {

    private val claimViewModel: DeviceClaimViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_claim_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = view.requireViewById<TextView>(R.id.claim_error_message)
        // A null error falls back to the default string, so the message is never left blank.
        claimViewModel.error.observe(viewLifecycleOwner) { error ->
            message.text = error ?: getString(R.string.claim_error_default)
        }
        view.requireViewById<View>(R.id.claim_retry).setOnClickListener {
            claimViewModel.state.value = 0
        }
    }
}
