/*
 * Builds an alert dialog whose message and buttons depend on which of two SSID arguments are
 * non-empty, and passes button presses on to a StaticIpSetupListener. newInstance stores both
 * SSIDs in the fragment's arguments, and onCreateDialog reads them back and picks one of four
 * cases. The listener is looked up only when a button is clicked, first on the host activity and
 * then on the parent fragment. If neither implements the interface, a press only dismisses the
 * dialog.
 */
package app.ui.hilt

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.provisioning2.AppStrings
import app.zenbefen.slider.BaseDialogFragment

class StaticIpDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing key and a stored null both give null here, and isNullOrEmpty below treats an
        // empty string the same way.
        val prevSsid = arguments?.getString(PREV_SSID, null)
        val curSsid = arguments?.getString(CUR_SSID, null)

        val builder = AlertDialogBuilder(requireContext())
        // This case needs both SSIDs. Example: cur "A" and prev "B" are formatted into the message
        // in that order, and the dialog gets three buttons: confirm, revert, and cancel, which
        // only dismisses.
        if (!curSsid.isNullOrEmpty() && !prevSsid.isNullOrEmpty()) {
            builder.setMessage(getString(AppStrings.static_ip_both_ssids_message, curSsid, prevSsid))
            builder.setPositiveButton(AppStrings.action_confirm) { dialog, _ ->
                val listener: StaticIpSetupListener? =
                    if (activity is StaticIpSetupListener) {
                        // The activity is checked before the parent fragment, so when both
                        // implement the interface only the activity receives the callback.
                        activity as StaticIpSetupListener
                    } else if (parentFragment is StaticIpSetupListener) {
                        parentFragment as StaticIpSetupListener
                    } else {
                        null
                    }
                // With no listener found, the click still dismisses the dialog but reports
                // nothing.
                listener?.onConfirm()
                dialog.dismiss()
            }
            builder.setNeutralButton(AppStrings.action_revert) { dialog, _ ->
                val listener: StaticIpSetupListener? =
                    if (activity is StaticIpSetupListener) {
                        activity as StaticIpSetupListener
                    } else if (parentFragment is StaticIpSetupListener) {
                        parentFragment as StaticIpSetupListener
                    } else {
                        null
                    }
                listener?.onRevert()
                dialog.dismiss()
            }
            builder.setNegativeButton(AppStrings.action_cancel) { dialog, _ -> dialog.dismiss() }
        } else if (!prevSsid.isNullOrEmpty()) {
            // When only the previous SSID is present, OK calls onRevert, whereas OK calls
            // onConfirm in the other two single-button cases.
            builder.setMessage(getString(AppStrings.static_ip_prev_ssid_message, prevSsid))
            builder.setPositiveButton(AppStrings.action_ok) { dialog, _ ->
                val listener: StaticIpSetupListener? =
                    if (activity is StaticIpSetupListener) {
                        activity as StaticIpSetupListener
                    } else if (parentFragment is StaticIpSetupListener) {
                        parentFragment as StaticIpSetupListener
                    } else {
                        null
                    }
                listener?.onRevert()
                dialog.dismiss()
            }
            builder.setNegativeButton(AppStrings.action_close) { dialog, _ -> dialog.dismiss() }
        } else if (!curSsid.isNullOrEmpty()) {
            // When only the current SSID is present, OK confirms.
            builder.setMessage(getString(AppStrings.static_ip_cur_ssid_message, curSsid))
            builder.setPositiveButton(AppStrings.action_ok) { dialog, _ ->
                val listener: StaticIpSetupListener? =
                    if (activity is StaticIpSetupListener) {
                        activity as StaticIpSetupListener
                    } else if (parentFragment is StaticIpSetupListener) {
                        parentFragment as StaticIpSetupListener
                    } else {
                        null
                    }
                listener?.onConfirm()
                dialog.dismiss()
            }
            builder.setNegativeButton(AppStrings.action_close) { dialog, _ -> dialog.dismiss() }
        } else {
            // When neither SSID is present, the message is set by resource id with no format
            // arguments, and OK still confirms.
            builder.setMessage(AppStrings.static_ip_no_ssid_message)
            builder.setPositiveButton(AppStrings.action_ok) { dialog, _ ->
                val listener: StaticIpSetupListener? =
                    if (activity is StaticIpSetupListener) {
                        activity as StaticIpSetupListener
                    } else if (parentFragment is StaticIpSetupListener) {
                        parentFragment as StaticIpSetupListener
                    } else {
                        null
                    }
                listener?.onConfirm()
                dialog.dismiss()
            }
            builder.setNegativeButton(AppStrings.action_close) { dialog, _ -> dialog.dismiss() }
        }

        return builder.create()
    }

    companion object {
        /**
         * These keys are used both to write the arguments in newInstance and to read them in
         * onCreateDialog. If the two sides differ, every lookup returns null and the dialog falls
         * through to the no-SSID case.
         */
        private const val PREV_SSID = "prevSSID"
        private const val CUR_SSID = "curSSID"

        /**
         * Callers pass the current SSID first, which is the reverse of the order the values are
         * put into the bundle. Either value may be null, which counts as absent.
         */
        fun newInstance(curSsid: String?, prevSsid: String?): StaticIpDialog {
            val dialog = StaticIpDialog()
            val args = Bundle(2).apply {
                putString(PREV_SSID, prevSsid)
                putString(CUR_SSID, curSsid)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
