/*
 * Lists nearby Wi-Fi access points so the user can pick a board to connect to, with an optional
 * manual-connect button. onViewCreated binds the views and calls scan. scan takes a scanner from
 * the hosting activity and passes its results to show, either through the scanner's listener or at
 * once. show filters and de-duplicates the results into boards, which the click handler reads by
 * position. The scanner is kept in a field so onDestroyView can stop it and clear its listener.
 */
package scan

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.injection3.ProvisioningListener
import app.provisioning2.ScanResultKey
import app.wifi.WifiScanner
import app.wifi.WifiScannerFactory
import cc.zenbefen.provisioning.model.ConnectParams
import com.zenbefen.android.R

/**
 * The side panel that finds the boards around: the access points whose names start with the
 * boards' prefix (setting wifi_points_prefix). Picking one connects to it; the manual path is
 * offered when the phone can connect to networks by itself (supported).
 */
class HardwareScanFragment : Fragment() {

    companion object {
        fun newInstance(supported: Boolean): HardwareScanFragment = HardwareScanFragment().apply {
            arguments = bundleOf("supported" to supported)
        }
    }

    private lateinit var listView: ListView
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    private var boards: List<ScanResult> = emptyList()
    private var scanner: WifiScanner? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.prov_list_title).setText(R.string.prov_hardware_scan_title)
        message = view.requireViewById(R.id.prov_list_message)
        progress = view.requireViewById(R.id.prov_list_progress)
        listView = view.requireViewById(R.id.prov_list_items)
        // getOrNull ignores a position outside boards. A click also does nothing if the activity
        // does not implement ScanCallbacks.
        listView.setOnItemClickListener { _, _, position, _ ->
            val board = boards.getOrNull(position) ?: return@setOnItemClickListener
            (activity as? ScanCallbacks)?.onConnectRequested(
                ConnectParams.WiFiParams(ScanResultKey.getSsid(board), board.BSSID)
            )
        }
        val manual = view.requireViewById<Button>(R.id.prov_list_action)
        // A missing arguments bundle or key counts as supported, so only an explicit false hides
        // the manual button.
        if (arguments?.getBoolean("supported", true) != false) {
            manual.setText(R.string.prov_manual_connect)
            manual.setOnClickListener { (activity as? ProvisioningListener)?.onManualRequested() }
        } else {
            manual.visibility = View.GONE
        }
        scan()
    }

    @SuppressLint("MissingPermission")
    private fun scan() {
        // Reuses a scanner already held; otherwise the activity must be a ScannerProvider, and if
        // it is not, an empty list with the no-boards message is shown.
        val scanner = scanner ?: (activity as? WifiScannerFactory.ScannerProvider)?.createScanner()
        this.scanner = scanner
        if (scanner == null) {
            show(emptyList())
            return
        }
        progress.visibility = View.VISIBLE
        message.setText(R.string.prov_hardware_scan_message)
        scanner.setListener { results -> show(results) }
        // When startScan returns false, the scanner's current results are shown at once instead of
        // waiting for the listener.
        if (!scanner.startScan()) {
            show(scanner.results)
        }
    }

    private fun show(results: List<ScanResult>) {
        // Results that arrive after the view is destroyed are dropped here.
        if (view == null) return
        val prefix = getString(R.string.wifi_points_prefix)
        val prefixEnabled = resources.getBoolean(R.bool.wifi_points_prefix_enabled)
        boards = results.filter {
            val ssid = ScanResultKey.getSsid(it)
            // Keeps only non-empty SSIDs that start with the prefix, ignoring case; with the
            // prefix setting off, every named network passes. distinctBy keeps the first result
            // per SSID, e.g. results A, A, B give rows A and B.
            !ssid.isNullOrEmpty() && (!prefixEnabled || ssid.startsWith(prefix, true))
        }.distinctBy { ScanResultKey.getSsid(it) }
        progress.visibility = View.GONE
        message.setText(if (boards.isEmpty()) R.string.prov_hardware_scan_none else R.string.prov_hardware_scan_message)
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, boards.map { ScanResultKey.getSsid(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scanner?.stopScan()
        scanner?.setListener(null)
        scanner = null
    }
}
