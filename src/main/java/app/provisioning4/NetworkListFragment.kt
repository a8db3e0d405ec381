/*
 * Lists Wi-Fi networks for the user to pick, filling one ListView from either of two scans. scan()
 * takes the board path only when it has both a board address and the activity's connection
 * service. That path falls back to the phone's scan when no client can be built, when the reply is
 * unsuccessful or has no body, or when the request fails without being cancelled. Both paths end
 * in show(), which replaces the shown list and the points that row clicks index into. The
 * in-flight call and the scanner are kept in fields so that a new scan or onDestroyView can cancel
 * and release them.
 */
package app.provisioning4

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
import app.provisioning.ProvisioningService
import app.provisioning2.ScanResultKey
import app.wifi.WifiScanner
import app.wifi.WifiScannerFactory
import cc.zenbefen.provisioning.activity.AbstractDeviceProvisioningActivity
import cc.zenbefen.provisioning.model.AccessPoint
import cc.zenbefen.provisioning.model.WiFiPoint
import cc.zenbefen.provisioning.utils.wifi.ProvisioningHttpClient
import com.zenbefen.android.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Wi-Fi networks the device can join, to pick one: either those the board itself sees (its
 * /wifi_scan.json, when the board can scan) or those the phone's own scan finds. 5 GHz networks
 * are listed only when the board supports them. A picked network goes to the activity
 * ([ProvisionListener]); an empty scan goes to the parent panel ([ScanStateListener]).
 */
class NetworkListFragment : Fragment() {

    companion object {
        /**
         * Argument key for the board's address; when it holds null, scan() uses the phone's own
         * scan.
         */
        private const val BOARD_ADDRESS = "boardAddress"
        /**
         * Argument key for the 5 GHz flag that both filters read through use5g.
         */
        private const val USE_5G = "5g"

        /**
         * Both values go into the fragment's arguments, so they are still there when the fragment
         * is recreated.
         */
        fun newInstance(boardAddress: String?, use5g: Boolean): NetworkListFragment =
            NetworkListFragment().apply {
                arguments = bundleOf(BOARD_ADDRESS to boardAddress, USE_5G to use5g)
            }
    }

    private lateinit var listView: ListView
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    /**
     * The points currently shown, in the adapter's row order, so a clicked row's position indexes
     * this list; show() replaces it on every scan.
     */
    private var points: List<AccessPoint> = emptyList()
    /**
     * Created once and reused by later scans; onDestroyView stops it, clears its listener and
     * drops it.
     */
    private var scanner: WifiScanner? = null
    /**
     * The board request in flight; it is cancelled before a new one starts and when the view goes
     * away.
     */
    private var call: Call<Array<WiFiPoint>>? = null

    /**
     * Reads false when the fragment has no arguments or the key is absent.
     */
    private val use5g: Boolean
        get() = arguments?.getBoolean(USE_5G, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.prov_list_title).setText(R.string.prov_wifi_available_title)
        message = view.requireViewById(R.id.prov_list_message)
        progress = view.requireViewById(R.id.prov_list_progress)
        listView = view.requireViewById(R.id.prov_list_items)
        // getOrNull ignores a position outside the current list; a pick is sent with a null second
        // argument and the network's open flag.
        listView.setOnItemClickListener { _, _, position, _ ->
            val point = points.getOrNull(position) ?: return@setOnItemClickListener
            (activity as? ProvisionListener)?.onProvisionRequested(point.ssid, null, point.open)
        }
        val action = view.requireViewById<Button>(R.id.prov_list_action)
        action.setText(R.string.prov_network_scan)
        action.setOnClickListener { scan() }
        // The first scan starts as soon as the view exists; the action button only repeats it.
        scan()
    }

    private fun scan() {
        progress.visibility = View.VISIBLE
        message.setText(R.string.prov_wifi_scanning)
        val boardAddress = arguments?.getString(BOARD_ADDRESS)
        val service: ProvisioningService? = (activity as? AbstractDeviceProvisioningActivity)?.connectionController
        // Without the activity's connection controller there is no way to reach the board, so the
        // phone scans even when an address is known.
        if (boardAddress != null && service != null) {
            scanBoard(service, boardAddress)
        } else {
            scanPhone()
        }
    }

    /** The board's own scan, asked over its access point. */
    private fun scanBoard(service: ProvisioningService, boardAddress: String) {
        val client = ProvisioningHttpClient.createForDeviceAndServer(service, boardAddress)
        // No HTTP client for the board means its list can't be asked for, so the phone's scan
        // takes over.
        if (client == null) {
            scanPhone()
            return
        }
        // Cancelling the earlier request keeps a late reply from overwriting the newer scan's
        // list.
        call?.cancel()
        call = client.fetchWiFiPoints().also {
            it.enqueue(object : Callback<Array<WiFiPoint>> {
                override fun onResponse(call: Call<Array<WiFiPoint>>, response: Response<Array<WiFiPoint>>) {
                    // The reply may come on the HTTP client's thread; the list is shown on the main thread.
                    listView.post { onBoardScan(response) }
                }

                override fun onFailure(call: Call<Array<WiFiPoint>>, t: Throwable) {
                    // A cancelled call comes from a new scan or from onDestroyView, so it must not
                    // start a phone scan; any other failure falls back on the main thread.
                    if (!call.isCanceled) listView.post { scanPhone() }
                }
            })
        }
    }

    private fun onBoardScan(response: Response<Array<WiFiPoint>>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // Drops networks with no SSID and, unless use5g, the 5 GHz ones, then puts the
            // strongest first: rssi -45 sorts before -70.
            show(body.filter { point -> !point.ssid.isNullOrEmpty() && (use5g || !point.isWiFi5G) }
                .sortedByDescending { point -> point.rssi }
                .map { point -> AccessPoint(point.ssid, point.bssid, point.rssi, open = point.isOpen) })
        } else {
            // A non-2xx status or an empty body counts as a failed board scan.
            scanPhone()
        }
    }

    /** The phone's own Wi-Fi scan. */
    @SuppressLint("MissingPermission")
    private fun scanPhone() {
        val provider = activity as? WifiScannerFactory.ScannerProvider
        // An existing scanner is reused; otherwise the activity, if it provides scanners, makes
        // one.
        val scanner = scanner ?: provider?.createScanner()
        this.scanner = scanner
        // With no scanner or no location permission, the parent is asked to recheck permissions.
        // The empty list shown next also reports onScanEmpty to the parent.
        if (scanner == null || !scanner.hasLocationPermission()) {
            (parentFragment as? ScanStateListener)?.onPermissionsChecked()
            show(emptyList())
            return
        }
        // The listener is set before the scan starts so that its results reach showResults.
        scanner.setListener { results -> showResults(results) }
        // When a new scan can't start, the scanner's last results are shown instead.
        if (!scanner.startScan()) {
            showResults(scanner.results)
        }
    }

    private fun showResults(results: List<ScanResult>) {
        // Sorting strongest first before distinctBy keeps the strongest entry of each SSID. If
        // "Home" appears at -50 and at -70 dBm, only the -50 entry stays.
        show(results.filter { use5g || it.frequency <= AccessPoint.FREQUENCY_WIFI_2_4G_MAX }
            .sortedByDescending { it.level }
            .distinctBy { ScanResultKey.getSsid(it) }
            .map { AccessPoint(ScanResultKey.getSsid(it), it.BSSID, it.level, open = isOpen(it)) })
    }

    private fun isOpen(result: ScanResult): Boolean {
        // A result with no capabilities string is taken as open.
        val capabilities = result.capabilities ?: return true
        // Open means no WEP, PSK, EAP or SAE marker: "[WPA2-PSK-CCMP][ESS]" is secured, "[ESS]" is
        // open.
        return !(capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE"))
    }

    private fun show(points: List<AccessPoint>) {
        // Replies and scan results can arrive after the view is destroyed; without a view, the
        // lateinit views belong to a dead layout, so they are ignored.
        if (view == null) return
        this.points = points
        progress.visibility = View.GONE
        // Rows show only the SSID; a null SSID shows as an empty row.
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, points.map { it.ssid ?: "" })
        if (points.isEmpty()) {
            message.setText(R.string.prov_wifi_none)
            (parentFragment as? ScanStateListener)?.onScanEmpty()
        } else {
            message.text = ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the request and the scanner so that no callback outlives the view.
        call?.cancel()
        call = null
        scanner?.stopScan()
        scanner?.setListener(null)
        scanner = null
    }
}
