/*
 * Shows the claimed device's name from the shared DeviceClaimViewModel. Its two buttons go to the
 * host's ClaimActions: one starts device setup, the other finishes the claim with the device as
 * the result.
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
 * Claim done (state 4): names the claimed device and offers its setup or closing.
 */
class SuccessFragment : Fragment() {

    private val claimViewModel: DeviceClaimViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_claim_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hard cast: the host must implement ClaimActions, or this throws.
        val actions = activity as ClaimActions
        val name = view.requireViewById<TextView>(R.id.claim_device_name)
        // Observed rather than read once, so the name still appears if it arrives after the view
        // is made.
        claimViewModel.deviceName.observe(viewLifecycleOwner) { name.text = it }
        view.requireViewById<View>(R.id.claim_setup).setOnClickListener { actions.startDeviceSetup() }
        view.requireViewById<View>(R.id.claim_done).setOnClickListener { actions.finishWithSuccess() }
    }
}
