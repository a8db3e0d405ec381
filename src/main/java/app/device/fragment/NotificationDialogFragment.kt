/*
 * Shows a push notification as a Material alert dialog with an optional positive button chosen
 * from the fragment arguments, plus an always-present Cancel button. The companion factories pack
 * the title, message, ids and button data into the arguments bundle, and onCreateDialog reads them
 * back into fields before building the dialog. Each button handler forwards to the hosting
 * activity when it implements the matching listener interface, then dismisses. For in-app
 * campaigns, onResume and the campaign click handlers send impression and click events through
 * handleServerAction when the app cache check for the track and event pair passes.
 */
package app.device.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.zenbefen.slider.BaseDialogFragment
import app.logging.LogManager
import cc.zenbefen.core.utils.getZenbefenApp
import app.ui.layout.handleServerAction
import app.util.DeviceUtils
import app.util.getBundleSerializable
import com.zenbefen.android.R
import cc.zenbefen.core.activity.WebViewActivity
import com.zenbefen.android.model.additional.InAppCampaignTrackEventType
import com.zenbefen.android.model.additional.PushClickActionType
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.protocol.action.TrackInAppCampaignEventAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class NotificationDialogFragment : BaseDialogFragment() {

    private var title: String? = null
    private var message: String? = null
    /**
     * Stays 0 only when there are no arguments; a missing key reads back as -1, which fails the
     * deviceId > 0 checks in onCreateDialog.
     */
    private var deviceId: Long = 0
    private var orgId: Int = 0
    private var mode: PushMode? = null
    /**
     * False until the arguments are read, so a fragment without arguments gets no action button.
     */
    private var actionEnabled: Boolean = false

    private var buttonLink: String? = null
    private var buttonText: String? = null
    private var clickType: PushClickActionType? = null
    private var trackId: Long = 0
    private var trackEventId: Int = 0

    /**
     * Vibrates before showing, so callers that want the vibration must use this instead of show().
     */
    fun showDialog(fragmentManager: FragmentManager, context: Context, tag: String?) {
        DeviceUtils.vibrate(context)
        super.show(fragmentManager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every field below is refilled from the bundle on each dialog creation, so values survive
        // recreation only through the arguments.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            // newLinkDialog never stores a device id, so link dialogs read -1 here. A null id from
            // newInAppCampaignDialog also reads as -1, because Bundle getters return the default
            // for a null value.
            deviceId = it.getLong(ARG_DEVICE_ID, -1)
            orgId = it.getInt(ARG_ORG_ID, -1)
            mode = it.getBundleSerializable(ARG_MODE, PushMode::class.java)
            buttonText = it.getString(ARG_BUTTON_TEXT)
            buttonLink = it.getString(ARG_BUTTON_LINK)
            // Defaults to true because newClientInviteDialog does not store this key, which leaves
            // client invite dialogs action-enabled.
            actionEnabled = it.getBoolean(ARG_ACTION_ENABLED, true)
            clickType = it.getBundleSerializable(ARG_CLICK_TYPE, PushClickActionType::class.java)
            // A null track id or event id from newInAppCampaignDialog reads as 0, which turns off
            // both impression and click tracking.
            trackId = it.getLong(ARG_TRACK_ID)
            trackEventId = it.getInt(ARG_TRACK_EVENT_ID)
        }

        // Logs the raw values before the empty-title fallback below replaces the title.
        LogManager.logMessage(
            "NotificationDialogFragment: title=%s message=%s pushMode=%s buttonText=%s",
            title, message, mode, buttonText
        )

        // Both a null and an empty title become the label_info string.
        if (title.isNullOrEmpty()) {
            title = getString(R.string.label_info)
        }
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext()).setTitle(title).setMessage(message)

        // Local vals let the null checks smart-cast the mutable properties for use in
        // setPositiveButton.
        val bTitle = buttonText
        val bLink = buttonLink

        // With actions disabled, only the Cancel button is added.
        if (actionEnabled) {
            // Link dialogs carry no mode, so a null mode falls through to the else branch.
            when (mode) {
                PushMode.AUTOMATION -> {
                    // Example: a device id of -1 from a missing key adds no button, leaving Cancel
                    // only.
                    if (deviceId > 0) {
                        dialogBuilder.setPositiveButton(R.string.action_enable_notif_automatios) { _, _ ->
                            onAutomationClick()
                        }
                    }
                }
                PushMode.DEVICES -> {
                    if (deviceId > 0) {
                        dialogBuilder.setPositiveButton(R.string.action_enable_notif_devices) { _, _ ->
                            onDeviceClick()
                        }
                    }
                }
                PushMode.CLIENT_INVITE -> {
                    if (deviceId > 0) {
                        dialogBuilder.setPositiveButton(R.string.action_enable_notif_ci) { _, _ ->
                            onClientInviteClick()
                        }
                    }
                }
                PushMode.IN_APP_CAMPAIGN -> {
                    when (clickType) {
                        PushClickActionType.IN_APP_BROWSER -> {
                            // Both the text and the link are required, because
                            // onInAppCampaignOpenClick dereferences buttonLink with !!.
                            if (!bTitle.isNullOrEmpty() && !bLink.isNullOrEmpty()) {
                                dialogBuilder.setPositiveButton(bTitle) { _, _ -> onInAppCampaignOpenClick() }
                            }
                        }
                        PushClickActionType.DEVICE_DASHBOARD -> {
                            if (!bTitle.isNullOrEmpty()) {
                                dialogBuilder.setPositiveButton(bTitle) { _, _ -> onInAppCampaignDetailsClick() }
                            }
                        }
                        PushClickActionType.NOTIFICATION_SECTION -> {
                            if (!bTitle.isNullOrEmpty()) {
                                dialogBuilder.setPositiveButton(bTitle) { _, _ -> onInAppCampaignSkipClick() }
                            }
                        }
                        else -> {
                            if (!bTitle.isNullOrEmpty()) {
                                dialogBuilder.setPositiveButton(bTitle) { _, _ -> onInAppCampaignDismissClick() }
                            }
                        }
                    }
                }
                else -> {
                    // A null buttonText falls back to the promt_view string, but an empty string
                    // is used as the label unchanged.
                    if (!bLink.isNullOrEmpty()) {
                        dialogBuilder.setPositiveButton(bTitle ?: getString(R.string.promt_view)) { _, _ ->
                            onWebViewClick()
                        }
                    }
                }
            }
        }
        // Added in every mode, after any positive button.
        dialogBuilder.setNegativeButton(R.string.action_cancel) { _, _ -> onCancelClick() }

        return dialogBuilder.create()
    }

    private fun onAutomationClick() {
        val activity = activity
        if (activity is OnAutomationNotificationActionListener) {
            // The id was stored from an Int by newAutomationDialog, so narrowing back to Int
            // returns the original value.
            activity.onAutomationAction(deviceId.toInt(), orgId)
        }
        dismiss()
    }

    private fun onDeviceClick() {
        val activity = activity
        if (activity is OnDeviceNotificationActionListener) {
            // The page id is read from the arguments at click time; it is 0 when the key is absent
            // and null only when there are no arguments.
            activity.onDeviceAction(deviceId.toInt(), arguments?.getInt(ARG_PAGE_ID, 0), orgId)
        }
        dismiss()
    }

    private fun onClientInviteClick() {
        val activity = activity
        if (activity is OnClientInviteNotificationActionListener) {
            activity.onClientInviteAction(deviceId, orgId)
        }
        dismiss()
    }

    private fun onInAppCampaignOpenClick() {
        // The click is tracked before forwarding, even when the activity does not implement the
        // listener.
        trackInAppCampaignClick()
        val activity = activity
        if (activity is OnInAppCampaignActionListener) {
            // buttonLink is non-empty here, because this button is added only after that check.
            activity.onInAppCampaignOpenLink(buttonLink!!)
        }
        dismiss()
    }

    private fun onInAppCampaignDetailsClick() {
        trackInAppCampaignClick()
        val activity = activity
        if (activity is OnInAppCampaignActionListener) {
            // Receives -1 when the campaign dialog was created with a null device id.
            activity.onInAppCampaignDetails(deviceId.toInt())
        }
        dismiss()
    }

    private fun onInAppCampaignSkipClick() {
        trackInAppCampaignClick()
        val activity = activity
        if (activity is OnInAppCampaignActionListener) {
            activity.onInAppCampaignSkip()
        }
        dismiss()
    }

    private fun onInAppCampaignDismissClick() {
        trackInAppCampaignClick()
        dismiss()
    }

    private fun onWebViewClick() {
        val context = requireContext()
        startActivity(
            WebViewActivity.createIntent(
                context,
                buttonLink!!,
                buttonText ?: title
            )
        )
        dismiss()
    }

    private fun onCancelClick() {
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // An impression is sent on each resume whose cache check returns true, not only on the
        // first showing.
        if (trackId > 0 && trackEventId > 0) {
            val app = getZenbefenApp(this)
            if (app.cache.checkInAppCampaignTrack(
                    trackId,
                    trackEventId,
                    InAppCampaignTrackEventType.IMPRESSION
                )
            ) {
                handleServerAction(
                    TrackInAppCampaignEventAction(
                        trackId,
                        trackEventId,
                        InAppCampaignTrackEventType.IMPRESSION,
                        true
                    )
                )
            }
        }
    }

    /**
     * Mirrors the impression logic in onResume, but uses the CLICK event type.
     */
    private fun trackInAppCampaignClick() {
        if (trackId > 0 && trackEventId > 0) {
            val app = getZenbefenApp(this)
            if (app.cache.checkInAppCampaignTrack(
                    trackId,
                    trackEventId,
                    InAppCampaignTrackEventType.CLICK
                )
            ) {
                handleServerAction(
                    TrackInAppCampaignEventAction(
                        trackId,
                        trackEventId,
                        InAppCampaignTrackEventType.CLICK,
                        true
                    )
                )
            }
        }
    }

    /**
     * Hosting activities implement these listeners; if the host does not implement the matching
     * one, a click only dismisses the dialog.
     */
    interface OnAutomationNotificationActionListener {
        fun onAutomationAction(automationId: Int, organizationId: Int)
    }

    interface OnDeviceNotificationActionListener {
        fun onDeviceAction(deviceId: Int, pageId: Int?, organizationId: Int)
    }

    interface OnClientInviteNotificationActionListener {
        fun onClientInviteAction(deviceId: Long, organizationId: Int)
    }

    interface OnInAppCampaignActionListener {
        fun onInAppCampaignSkip()
        fun onInAppCampaignOpenLink(url: String)
        fun onInAppCampaignDetails(deviceId: Int)
    }

    companion object {

        /**
         * Keys shared by the factories and onCreateDialog; a key renamed on only one side reads
         * back as its default.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_DEVICE_ID = "deviceId"
        private const val ARG_ORG_ID = "orgId"
        private const val ARG_PAGE_ID = "pageId"
        private const val ARG_MODE = "mode"
        private const val ARG_BUTTON_LINK = "buttonLink"
        private const val ARG_BUTTON_TEXT = "buttonText"
        private const val ARG_ACTION_ENABLED = "actionEnabled"
        private const val ARG_CLICK_TYPE = "clickType"
        private const val ARG_TRACK_ID = "trackId"
        private const val ARG_TRACK_EVENT_ID = "trackEventId"

        /**
         * Sets no mode, so the else branch applies. The action is enabled only for a non-empty
         * link; for example, a link of "" shows Cancel only.
         */
        fun newLinkDialog(
            title: String?,
            message: String?,
            buttonText: String? = null,
            buttonLink: String? = null
        ): NotificationDialogFragment {
            val fragment = NotificationDialogFragment()
            fragment.arguments = bundleOf(
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_BUTTON_TEXT to buttonText,
                ARG_BUTTON_LINK to buttonLink,
                ARG_ACTION_ENABLED to !buttonLink.isNullOrEmpty()
            )
            return fragment
        }

        fun newAutomationDialog(
            title: String?,
            message: String?,
            deviceId: Int,
            orgId: Int,
            actionEnabled: Boolean
        ): NotificationDialogFragment {
            val fragment = NotificationDialogFragment()
            fragment.arguments = bundleOf(
                ARG_MODE to PushMode.AUTOMATION,
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_DEVICE_ID to deviceId.toLong(),
                ARG_ORG_ID to orgId,
                ARG_ACTION_ENABLED to actionEnabled
            )
            return fragment
        }

        fun newDevicesDialog(
            title: String?,
            message: String?,
            deviceId: Int,
            pageId: Int,
            orgId: Int,
            actionEnabled: Boolean
        ): NotificationDialogFragment {
            val fragment = NotificationDialogFragment()
            fragment.arguments = bundleOf(
                ARG_MODE to PushMode.DEVICES,
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_DEVICE_ID to deviceId.toLong(),
                ARG_PAGE_ID to pageId,
                ARG_ORG_ID to orgId,
                ARG_ACTION_ENABLED to actionEnabled
            )
            return fragment
        }

        /**
         * Stores no actionEnabled key, so the true default in onCreateDialog applies.
         */
        fun newClientInviteDialog(
            title: String?,
            message: String?,
            deviceId: Long,
            orgId: Int
        ): NotificationDialogFragment {
            val fragment = NotificationDialogFragment()
            fragment.arguments = bundleOf(
                ARG_MODE to PushMode.CLIENT_INVITE,
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_DEVICE_ID to deviceId,
                ARG_ORG_ID to orgId
            )
            return fragment
        }

        fun newInAppCampaignDialog(
            title: String?,
            message: String?,
            clickType: PushClickActionType?,
            buttonText: String?,
            buttonLink: String?,
            deviceId: Int?,
            trackId: Long?,
            trackEventId: Int?
        ): NotificationDialogFragment {
            val fragment = NotificationDialogFragment()
            fragment.arguments = bundleOf(
                ARG_MODE to PushMode.IN_APP_CAMPAIGN,
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_CLICK_TYPE to clickType,
                ARG_BUTTON_TEXT to buttonText,
                ARG_BUTTON_LINK to buttonLink,
                ARG_DEVICE_ID to deviceId?.toLong(),
                ARG_ACTION_ENABLED to !buttonText.isNullOrEmpty(),
                ARG_TRACK_ID to trackId,
                ARG_TRACK_EVENT_ID to trackEventId
            )
            return fragment
        }
    }
}
