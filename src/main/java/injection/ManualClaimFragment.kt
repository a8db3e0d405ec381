/*
 * Turns a typed device code into a claim. On submit, the shared DeviceClaimViewModel gets the
 * text, a manual-claim flag, the claim type and the server-form body, and then the activity sends
 * the claim. The host's ClaimActions supply both conversions and the input's rules.
 */
package injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import com.zenbefen.android.R

/**
 * Claim by a typed code (state 2): the code becomes the claim's type and body, then the claim is
 * sent.
 */
class ManualClaimFragment : Fragment() {

    private val claimViewModel: DeviceClaimViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_claim_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actions = activity as ClaimActions
        val input = view.requireViewById<ZenbefenTextInputLayout>(R.id.claim_code_input)
        // Called once the layout exists, so the activity can attach its labels and checks to this
        // input.
        actions.validateInput(input)

        view.requireViewById<View>(R.id.claim_submit).setOnClickListener {
            val text = input.text.trim()
            // Blank or whitespace-only input is ignored, with no message.
            if (text.isNotEmpty()) {
                claimViewModel.manualText.value = text
                claimViewModel.manualClaim.value = true
                claimViewModel.type.value = actions.getClaimType(text)
                claimViewModel.body.value = actions.validateManual(text)
                // Comes last because claimDevice reads type and body from the view model, so they
                // must already be set.
                actions.claimDevice()
            }
        }
    }
}
