/*
 * Hosts the Wi-Fi provisioning scan flow inside an app-bar screen and swaps one child fragment at
 * a time into a single container: a hardware scan fragment, a permission step, the network list,
 * or the empty-result help screen. On view creation, startScanning picks the first step from the
 * "scan" and "protocol" arguments, and the OnScanListener and ScanStateListener callbacks
 * implemented here move the flow on from there. Location permissions go through a PermissionHelper
 * that is attached in onCreate, and each switch of step logs an analytics event.
 */
package app.provisioning4

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.ProvisioningFlow2
import app.provisioning2.ViewIds
import app.ui.binding2.AppBarFragmentBinding
import app.ui.layout.PermissionHelper
import app.ui.layout.getZenbefenApp
import app.util.getBundleSerializable
import cc.zenbefen.provisioning.model.ProvisioningProtocol
import app.wifi.WifiScannerFactory
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.setupBackNavigation
import com.zenbefen.android.model.additional.PermissionRationale
import javax.inject.Inject

class WiFiScanFragment : ComponentFragment(), OnScanListener, ScanStateListener {

    @Inject
    lateinit var hardwareScanner: ProvisioningFlow2

    private var binding: AppBarFragmentBinding? = null

    /**
     * Built lazily, but first touched in onCreate when it is attached. Both a full and a partial
     * grant move on to the network list, and a dismissed prompt leaves the current child in place.
     */
    private val permissionManager: PermissionHelper by lazy {
        PermissionHelper(
            permissionRationale = PermissionRationale.LOCATION_DEVICES,
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            onAllPermissionsGranted = {
                showAppScanFragment()
            },
            onSomePermissionsGranted = {
                showAppScanFragment()
            },
            onDismissed = { _: Boolean -> }
        )
    }

    /**
     * Falls back to WIFI when there are no arguments or the stored "protocol" value is missing,
     * for example for an instance created with the plain constructor.
     */
    private fun getProvisioningProtocol(): ProvisioningProtocol {
        val bundle = arguments
        if (bundle != null) {
            bundle.getBundleSerializable(
                "protocol",
                ProvisioningProtocol::class.java
            )?.let {
                return it
            }
        }
        return ProvisioningProtocol.WIFI
    }

    private fun isScanRequested(): Boolean {
        return arguments?.getBoolean("scan", false) ?: false
    }

    private fun hasScanPermissions(): Boolean {
        // Returns true only when the activity supplies a scanner that lacks location permission
        // and lists at least one required permission. An activity that is not a provider, or a
        // null scanner, gives false, so the flow goes straight to the network list.
        val scannerProvider = activity as? WifiScannerFactory.ScannerProvider ?: return false
        val scanner = scannerProvider.createScanner()
        return scanner?.let {
            !it.hasLocationPermission() && it.requiredPermissions.isNotEmpty()
        } ?: false
    }

    private fun chooseScanStep() {
        if (hasScanPermissions()) {
            showPermissionFragment()
        } else {
            showAppScanFragment()
        }
    }

    private fun showEmptyScanFragment() {
        getZenbefenApp().sessionTracker.trackEvent("bl_prov_scan_ap_empty")
        // Each replace swaps out whatever child is showing, so the container holds one step at a
        // time; commit schedules the transaction rather than running it at once.
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, ScanHelpFragment())
            .commit()
    }

    private fun showPermissionFragment() {
        getZenbefenApp().sessionTracker.trackEvent("bl_prov_scan_ap_perms")
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, ScanFragment.newInstance(false, false))
            .commit()
    }

    private fun showHardwareFragment(fragment: Fragment) {
        getZenbefenApp().sessionTracker.trackEvent("bl_prov_scan_ap_hw")
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment)
            .commit()
    }

    private fun showAppScanFragment() {
        getZenbefenApp().sessionTracker.trackEvent("bl_prov_scan_ap_app")
        // The 5g flag defaults to false when there are no arguments or the key is absent.
        childFragmentManager.beginTransaction()
            .replace(
                ViewIds.fragmentContainer,
                NetworkListFragmentFactory.create(
                    arguments?.getBoolean("5g") ?: false
                )
            )
            .commit()
    }

    override fun onScanStart() {
        chooseScanStep()
    }

    override fun onPermissionsChecked() {
        val provider = activity as? WifiScannerFactory.ScannerProvider ?: return
        val scanner = provider.createScanner()
        // Same condition as hasScanPermissions. When it holds, the helper's permission list is
        // replaced by the scanner's own before checking, and if those are already granted the
        // network list shows at once instead of prompting.
        if (scanner != null && !scanner.hasLocationPermission() && scanner.requiredPermissions.isNotEmpty()) {
            permissionManager.permissions = scanner.requiredPermissions
            if (permissionManager.hasPermissions(false)) {
                showAppScanFragment()
            } else {
                permissionManager.requestIfNeeded(false)
            }
        } else {
            showAppScanFragment()
        }
    }

    override fun onAppScanRequested() {
        showAppScanFragment()
    }

    override fun onScanEmpty() {
        showEmptyScanFragment()
    }

    //lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionManager.attachFragment(this@WiFiScanFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppBarFragmentBinding.inflate(inflater, container, false)
        binding!!.root.applyAppBarInsets(binding!!.appBarLayout) { _, _ -> }
        binding!!.toolbar.setupBackNavigation(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.toolbar?.setNavigationOnClickListener(null)
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached together with the fragment; onCreate attaches it again for a new instance.
        permissionManager.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        // Runs on every view creation, including after the view is recreated, so step selection
        // restarts from the arguments each time.
        startScanning()
    }

    //scan start

    override fun startScanning() {
        // For example, newInstance(scan = true) with a scanner that returns null for the protocol
        // ends up in the same permission/list choice as scan = false.
        if (isScanRequested()) {
            val fragment =
                hardwareScanner.createFragment(requireActivity(), getProvisioningProtocol())
            if (fragment == null) {
                chooseScanStep()
            } else {
                showHardwareFragment(fragment)
            }
        } else {
            chooseScanStep()
        }
    }

    companion object {
        fun newInstance(
            use5g: Boolean = false,
            protocol: ProvisioningProtocol = ProvisioningProtocol.WIFI,
            scan: Boolean = false,
        ): WiFiScanFragment =
            WiFiScanFragment().apply {
                arguments = bundleOf("5g" to use5g, "protocol" to protocol, "scan" to scan)
            }
    }
}
