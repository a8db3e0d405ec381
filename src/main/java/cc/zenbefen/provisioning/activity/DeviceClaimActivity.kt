/*
 * Runs a device-claim flow in which an integer state in DeviceClaimViewModel picks the fragment
 * that fills the container: claim screen, QR scanner, manual entry, error or success. Scanned text
 * reaches ClaimInputHandler through getMessageCallback. It is checked and formatted by the
 * injected InputLayoutController and sent as a ClaimDeviceAction. The CLAIM_DEVICE_VIA_QR response
 * listener then moves the state to success or error. The device id comes in on the launching
 * intent, is kept in the view model and goes back out as the activity result when the flow closes.
 */
package cc.zenbefen.provisioning.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.barcode.BarcodeScannerFragment
import app.barcode.MessageCallback
import app.barcode.MessageCallbackProvider
import app.InputLayoutController
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel
import cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.additional.PermissionRationale
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.device.ClaimDeviceAction
import com.zenbefen.android.model.protocol.response.device.DeviceResponse
import app.ui.binding2.FragmentHostBinding
import injection.ClaimActions
import injection.ClaimFragment
import injection.ErrorFragment
import injection.ManualClaimFragment
import injection.SuccessFragment
import javax.inject.Inject
import app.logging.requireNonNullMessage
import app.device.fragment.PermissionRationaleDialog
import app.provisioning2.AppStrings
import app.provisioning2.ViewIds
import app.provisioning3.DeviceSetupController
import app.ui.layout.PermissionRequest
import app.ui.layout.getZenbefenApp
import app.util.ResponseMessages
import app.util.isSparseArrayNullOrEmpty

class DeviceClaimActivity : DeviceClaimActivityBase(), ClaimActions, MessageCallbackProvider,
    PermissionRationaleDialog.QrScannerListener {

    /**
     * The same controller supplies the scan hint, resolves and formats scanned text, normalizes
     * manual text, and its isValid decides whether manual entry is offered.
     */
    @Inject
    lateinit var validator: InputLayoutController

    private lateinit var binding: FragmentHostBinding

    companion object {

    }

    private val metaFieldViewModel: MetaFieldListViewModel by viewModels()
    private val claimViewModel: DeviceClaimViewModel by viewModels()
    private val setupViewModel: DeviceSetupViewModel by viewModels()
    /**
     * Lazy, so getMessageCallback hands out one shared handler instance on every call.
     */
    private val fragmentHandler: MessageCallback by lazy { ClaimInputHandler() }

    /**
     * The trailing lambda switches the flow to the scanner state (1).
     */
    private val cameraPermission: PermissionRequest by lazy {
        PermissionRequest(PermissionRationale.CAMERA, Manifest.permission.CAMERA) {
            claimViewModel.state.value = 1
        }
    }

    private val scanner: PermissionRationaleDialog.QrScannerState by lazy { PermissionRationaleDialog.QrScannerState() }

    /**
     * Built eagerly at construction and registered with this activity right away, unlike the lazy
     * fields. onRestartAndCopyMeta seeds the next claim with the device's meta fields, minus those
     * not enabled for setup, or an empty list when the device or its fields are null. onClose
     * reports the current id, or 0 if unset.
     */
    private val claimDialogController: DeviceSetupController =
        DeviceSetupController(
            onRestart = {
                claimViewModel.metaFieldsCopy.value = MetaFieldList()
                claimViewModel.state.value = 0
            },
            onRestartAndCopyMeta = { deviceId ->
                val device = getZenbefenApp().deviceRepository.devices.get(deviceId)
                claimViewModel.metaFieldsCopy.value =
                    if (device?.metaFields != null) MetaFieldList(device.metaFields)
                        .apply { clearNotEnabledForDeviceSetup() }
                    else
                        MetaFieldList()
                claimViewModel.state.value = 0
            },
            onClose = {
                val deviceId = claimViewModel.deviceId.value ?: 0
                setResultDeviceId(deviceId)
                finish()
            }
        ).also { it.register(this) }

    private val backPressedHandler: OnBackPressedCallback by lazy { BackPressedHandler(this) }

    /**
     * Always RESULT_OK, and each call overwrites the previous result. The success response,
     * startDeviceSetup, finishWithSuccess and onClose all route through here.
     */
    private fun setResultDeviceId(deviceId: Int) {
        val intent = Intent()
        intent.putExtra("deviceId", deviceId)
        setResult(RESULT_OK, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Yields -1 when the launcher passed no id. That value is still stored and used to select
        // meta fields.
        val deviceId = intent.getIntExtra("deviceId", -1)
        claimViewModel.deviceId.value = deviceId

        // Copied once at creation, so later changes to the validator are not reflected.
        claimViewModel.manualSupported.value = validator.isValid

        metaFieldViewModel.selectDevice(deviceId, true)

        cameraPermission.attachToActivity(this)

        // States: 0 claim, 1 scanner, 2 manual entry, 3 error, 4 success
        claimViewModel.state.observe(this) { state ->
            val fragment = when (state) {
                1 -> BarcodeScannerFragment.newInstance()
                2 -> ManualClaimFragment()
                3 -> ErrorFragment()
                4 -> SuccessFragment()
                else -> ClaimFragment()
            }

            // Each state change replaces the container contents without adding to a back stack, so
            // back navigation between states is left entirely to BackPressedHandler. The state
            // number is used as the fragment tag.
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.container, fragment, state.toString())
                .commit()
        }
        onBackPressedDispatcher.addCallback(this, backPressedHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraPermission.detach()
        scanner.release()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only DeviceResponse is handled; any other response type is ignored. A present body
        // records the id as the result before showing success, so finishing from state 4 still
        // returns it. A null body shows the error message in state 3.
        addResponseListener(Action.CLAIM_DEVICE_VIA_QR) { response ->
            if (response is DeviceResponse) {
                val device = response.objectBody
                if (device != null) {
                    setResultDeviceId(device.id)
                    claimViewModel.deviceId.value = device.id
                    setupViewModel.applyDevice(device)
                    claimViewModel.state.value = 4
                } else {
                    claimViewModel.error.value =
                        ResponseMessages.getActivityMessage(this, response)
                    claimViewModel.state.value = 3
                }
            }
        }
    }

    override fun getScanHint(): String? {
        return validator.value
    }

    override fun getClaimType(qrBody: String): String {
        requireNonNullMessage("getClaimType: $qrBody")
        return validator.formatValue(qrBody)
    }

    /**
     * A null return marks the scanned text as invalid; ClaimInputHandler relies on this.
     */
    fun validateQr(qrBody: String): String? {
        requireNonNullMessage("validate: $qrBody")
        return validator.resolveValue(qrBody)
    }

    override fun validateManual(text: String): String {
        requireNonNullMessage("validateManual: $text")
        // The !! throws if normalizeValue returns null, so callers must pass text the controller
        // can normalize.
        return validator.normalizeValue(text)!!
    }

    override fun resumeScanning() {
        // Moves to the scanner only when permission is already held; otherwise the state stays
        // unchanged.
        if (cameraPermission.hasPermission()) {
            claimViewModel.state.value = 1
        }
    }

    override fun claimDevice() {
        val type = claimViewModel.type.value
        val body = claimViewModel.body.value
        // Does nothing if either the type or the body is null or empty.
        if (!body.isNullOrEmpty() && !type.isNullOrEmpty()) {
            sendAction(ClaimDeviceAction(type, body))
        }
    }

    override fun getMessageCallback(): MessageCallback {
        return fragmentHandler
    }

    override fun startDeviceSetup() {
        requireNonNullMessage("startDeviceSetUp")

        // With more than one meta field, the setup dialog opens, told whether copied fields exist.
        // Otherwise the activity finishes: for example, a null list counts as 0 and a list of size
        // 1 fails the check, so both finish with the id.
        if ((metaFieldViewModel.metaFields.value?.size() ?: 0) > 1) {
            claimDialogController.startSetup(
                claimViewModel.deviceId.value ?: 0,
                !claimViewModel.metaFieldsCopy.value.isSparseArrayNullOrEmpty
            )
        } else {
            val deviceId = claimViewModel.deviceId.value ?: 0
            setResultDeviceId(deviceId)
            finish()
        }
    }

    override fun showManualEntry() {
        claimViewModel.state.value = 2
    }

    override fun addScanListener(listener: PermissionRationaleDialog.QrScannerCallback) {
        scanner.addListener(listener)
    }

    override fun requestPermission(permissionRationale: PermissionRationale) {
        scanner.requestPermission(permissionRationale)
    }

    override fun finishWithSuccess() {
        requireNonNullMessage("finishWithSuccess")
        val deviceId = claimViewModel.deviceId.value ?: 0
        setResultDeviceId(deviceId)
        finish()
    }

    override fun validateInput(inputLayout: ZenbefenTextInputLayout) {
        validator.attachInputLayout(inputLayout)
    }

    /**
     * A null state is treated as 0. States 0 and 4 finish, and 1 to 3 return to the claim screen.
     * Finishing from state 0 sets no result here, while state 4 already has one from the response
     * listener.
     */
    private class BackPressedHandler(private val activity: DeviceClaimActivity) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when (activity.claimViewModel.state.value ?: 0) {
                0 -> activity.finish()
                1 -> activity.claimViewModel.state.value = 0

                2 -> activity.claimViewModel.state.value = 0

                3 -> activity.claimViewModel.state.value = 0

                4 -> activity.finish()
            }
        }
    }

    /**
     * Returns true only when the message resolves and a claim is sent. A fragment not hosted by
     * DeviceClaimActivity yields false. The type comes from the raw message, and the body is the
     * resolved value.
     */
    internal class ClaimInputHandler : MessageCallback {
        override fun onMessage(message: String, fragment: Fragment): Boolean {
            val activity = fragment.activity
            if (activity is DeviceClaimActivity) {
                val result = activity.validateQr(message)
                if (result == null) {
                    // A null resolution shows the invalid-QR snackbar and reports the message as
                    // not consumed.
                    ZenbefenSnackbar.makeSuccess(activity.binding.root, AppStrings.invalidQrCode).show()
                    return false
                } else {
                    val type = activity.getClaimType(message)
                    activity.sendAction(ClaimDeviceAction(type, result))
                    return true
                }
            }

            return false
        }
    }
}
