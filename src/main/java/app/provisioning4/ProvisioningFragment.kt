package app.provisioning4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.injection3.StepViews
import com.zenbefen.android.R

/**
 * What the network scan needs: the board's network list is asked over its access point, the
 * phone's own scan needs the location permission and location turned on.
 */
class ProvisioningFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_scan_info_title)
        views.message.setText(R.string.prov_scan_info_message)
        views.showProgress(false)
        views.button(views.primary, R.string.prov_network_scan) {
            (parentFragment as? OnScanListener)?.startScanning()
        }
        views.button(views.secondary, 0, null)
    }
}
