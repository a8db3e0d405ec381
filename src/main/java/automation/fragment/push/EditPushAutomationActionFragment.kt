/*
 * Edits one push automation action passed in as fragment arguments, showing its title and message
 * and feeding its receivers into the receivers view model. Each valid title or message edit and
 * each receivers update is written into that same action object. The action is then handed, with
 * its index, to the hosting activity if that activity implements the edit listener. Nothing is
 * reported before onViewCreated loads the action or after onDestroyView clears it.
 */
package automation.fragment.push

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.model.core.automation.action.PushAutomationAction
import app.util.getBundleParcelable

class EditPushAutomationActionFragment : BaseTextInputFragment() {

    interface OnEditNotificationActionListener {
        fun onNotificationActionEdited(
            action: PushAutomationAction,
            actionIndex: Int,
        )
    }

    companion object Factory {

        fun newInstance(
            action: PushAutomationAction,
            actionIndex: Int,
            placeholdersEnabled: Boolean,
        ): EditPushAutomationActionFragment {
            // The keys "action" and "index" must match the ones read in onViewCreated and
            // notifyListener.
            val fragment = EditPushAutomationActionFragment()
            fragment.arguments =
                bundleOf(
                    "action" to action,
                    "index" to actionIndex,
                    "placeholders" to placeholdersEnabled,
                )
            return fragment
        }
    }

    private var pushAction: PushAutomationAction? = null
    private val viewModel: AutomationViewModel by activityViewModels()

    private var actionIndex: Int = -1

    private fun notifyListener() {
        val action = pushAction ?: return
        val activity = activity
        if (activity is OnEditNotificationActionListener) {
            // The index comes from the arguments and falls back to -1 when the arguments or the
            // key are missing.
            activity.onNotificationActionEdited(action, arguments?.getInt("index", -1) ?: -1)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        val action =
            args?.getBundleParcelable("action", PushAutomationAction::class.java)
        pushAction = action

        actionIndex = args?.getInt("index") ?: -1
        if (action != null) {
            binding.title.setText(action.title)
            binding.message.setText(action.message)
            var receivers = action.receivers
            // Without receivers, fall back to the automation owner when known
            if (receivers == null || receivers.isEmpty()) {
                val ownerId = viewModel.automationLiveData.value?.ownerId
                if (ownerId != null) {
                    receivers = longArrayOf(ownerId)
                    // The fallback is stored on the action too, so later notifications carry the
                    // owner as receiver.
                    action.receivers = receivers
                }
            }
            receiversViewModel().updateReceivers(receivers)
        }
        receiversViewModel().receiversLiveData().observe(viewLifecycleOwner) {
            // Copying gives the action its own array, separate from the one the LiveData emitted.
            pushAction?.receivers = it.copyOf()
            notifyListener()
        }
    }

    override fun onTitleChanged(
        title: String,
        error: String?,
    ) {
        super.onTitleChanged(title, error)
        // Only error-free input is stored and reported, so invalid text leaves the last valid
        // title in the action.
        if (error.isNullOrEmpty()) {
            pushAction?.title = title
            notifyListener()
        }
    }

    override fun onMessageChanged(
        message: String,
        error: String?,
    ) {
        super.onMessageChanged(message, error)
        if (error.isNullOrEmpty()) {
            pushAction?.message = message
            notifyListener()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, notifyListener returns early, so late callbacks report nothing.
        pushAction = null
    }
}
