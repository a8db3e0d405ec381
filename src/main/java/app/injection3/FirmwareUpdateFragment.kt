/*
 * Builds the firmware-failure step on the shared prov_step layout. It shows a fixed failure
 * message and, when the injected screen carries contacts, its label and one contact per line. The
 * retry and close buttons hand off to the hosting activity only when that activity is a
 * ProvisioningNavigator.
 */
package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.layout.LayoutStrategy
import cc.zenbefen.provisioning.model.FirmwareUpdateFailureProvisioningScreen
import com.zenbefen.android.R
import steps.ProvisioningNavigator

/**
 * Step "firmware update failure": the board did not take the new firmware. Shows the support
 * contacts of the injected [provisioningScreen], with a retry and closing.
 */
class FirmwareUpdateFragment : InjectableBottomSheet() {

    /**
     * Set from outside before the view is built; when it stays null, only the failure message is
     * shown.
     */
    @JvmField
    var provisioningScreen: FirmwareUpdateFailureProvisioningScreen? = null

    override fun createOrientationHelper(): LayoutStrategy = FixedLayoutStrategy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = StepViews(view)
        views.title.setText(R.string.prov_fmw_failure_title)
        views.showProgress(false)
        val message = StringBuilder(getString(R.string.prov_fmw_failure_message))
        val screen = provisioningScreen
        // The text array wins; the URI array is used only when the text array is null. Example:
        // text null and two URIs give two contact lines.
        val contacts = screen?.contactTextArray ?: screen?.contactUriArray?.map { it as CharSequence }?.toTypedArray()
        if (!contacts.isNullOrEmpty()) {
            message.append("\n\n")
            screen?.contactsLabel?.let { message.append(it).append('\n') }
            contacts.forEach { message.append(it).append('\n') }
        }
        // trim drops the newline left after the last contact and the blank lines when no label was
        // appended.
        views.message.text = message.toString().trim()
        views.button(views.primary, R.string.claim_retry) {
            (activity as? ProvisioningNavigator)?.onRetryRequested()
        }
        views.button(views.secondary, R.string.prov_close) {
            (activity as? ProvisioningNavigator)?.onFinishRequested()
        }
    }
}
