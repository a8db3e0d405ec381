/*
 * Shows the scan step of the claim flow and passes its buttons to the host activity through
 * ClaimActions, sharing the activity-scoped DeviceClaimViewModel with the other claim screens.
 * Each scan tap checks the camera permission: when it is held, scanning resumes at once; otherwise
 * a permission request runs, and its callback resumes scanning only on a grant. The manual-entry
 * button follows the view model's manualSupported flag.
 */
package injection

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel
import com.zenbefen.android.R

/**
 * First claim screen (state 0): scan the device's QR code, or type its code when the build
 * allows it.
 */
class ClaimFragment : Fragment() {

    private val claimViewModel: DeviceClaimViewModel by activityViewModels()

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment starts; the scan click listener launches it later.
     */
    private lateinit var cameraRequest: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Granted here, the scanner opens at once; refused, the screen stays for the typed code.
        cameraRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                (activity as? ClaimActions)?.resumeScanning()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_claim, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hard cast: a host that does not implement ClaimActions throws here, while the permission
        // callback uses a safe cast and does nothing.
        val actions = activity as ClaimActions

        val hint = view.requireViewById<TextView>(R.id.claim_hint)
        val scanHint = actions.getScanHint()
        hint.text = scanHint
        hint.visibility = if (scanHint.isNullOrEmpty()) View.GONE else View.VISIBLE

        view.requireViewById<View>(R.id.claim_scan).setOnClickListener {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
            ) {
                actions.resumeScanning()
            } else {
                cameraRequest.launch(Manifest.permission.CAMERA)
            }
        }

        val manual = view.requireViewById<View>(R.id.claim_manual)
        manual.setOnClickListener { actions.showManualEntry() }
        // Only true shows the button; null, before any value is set, and false both hide it.
        claimViewModel.manualSupported.observe(viewLifecycleOwner) { supported ->
            manual.visibility = if (supported == true) View.VISIBLE else View.GONE
        }
    }
}
