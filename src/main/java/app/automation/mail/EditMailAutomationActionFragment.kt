/*
 * Edits one mail automation action handed in through the fragment arguments. onViewCreated loads
 * the action's subject, message and receivers into the views and the shared users selection, then
 * registers an observer on that selection. Each valid text change, and each selection change, is
 * written onto that same action object and reported to the host activity together with its index.
 * The action is read before the observer is registered, so selection callbacks have a target to
 * write into. onDestroyView clears the action, which turns later callbacks into no-ops.
 */
package app.automation.mail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.util.getBundleParcelable
import app.util.isLongArrayNullOrEmpty
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import com.zenbefen.android.model.core.automation.action.MailAutomationAction

class EditMailAutomationActionFragment : BaseEditActionFragment() {

    companion object Factory {
        /**
         * The keys stored here must match the ones read back in onViewCreated and
         * notifyEditListener.
         */
        fun newInstance(
            action: MailAutomationAction,
            index: Int,
            placeholders: Boolean
        ): EditMailAutomationActionFragment {
            return EditMailAutomationActionFragment().apply {
                arguments = bundleOf(
                    "action" to action,
                    "index" to index,
                    "placeholders" to placeholders
                )
            }
        }
    }

    private val viewModel: AutomationViewModel by activityViewModels()

    private var action: MailAutomationAction? = null
    private var index = -1

    /**
     * The subject is copied into the action only when the base class reports no error, so invalid
     * text keeps the previous value and sends no notification.
     */
    override fun onSubjectChanged(subject: String, errorMessage: String?) {
        super.onSubjectChanged(subject, errorMessage)
        if (errorMessage.isNullOrEmpty()) {
            action?.subject = subject
            notifyEditListener()
        }
    }

    /**
     * The message follows the same rule as the subject.
     */
    override fun onMessageChanged(message: String, errorMessage: String?) {
        super.onMessageChanged(message, errorMessage)
        if (errorMessage.isNullOrEmpty()) {
            action?.message = message
            notifyEditListener()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every callback goes through action?, so once the view is gone, late edits and selection
        // events change nothing.
        action = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        action = arguments?.getBundleParcelable("action", MailAutomationAction::class.java)

        // The -1 only applies when there are no arguments at all, because Bundle.getInt returns 0
        // for a missing key.
        index = arguments?.getInt("index") ?: -1

        if (action != null) {

            binding.etSubject.setText(action!!.subject)
            binding.etMessage.setText(action!!.message)

            var receivers: LongArray? = action!!.receivers
            // This defaults the receivers to the automation owner. For example, empty receivers
            // and ownerId 42 become [42], and that array is stored on the action. If the
            // automation has no value yet or no owner, the receivers stay as they were.
            if (receivers.isLongArrayNullOrEmpty) {
                viewModel.automationLiveData.value?.let { automation ->
                    val ownerId = automation.ownerId
                    if (ownerId != null) {
                        receivers = longArrayOf(ownerId)
                        action!!.receivers = receivers!!
                    }
                }
            }

            usersViewModel.select(receivers)

        }

        // The observer is tied to viewLifecycleOwner. copyOf gives the action its own array,
        // separate from the emitted one.
        usersViewModel.selected.observe(viewLifecycleOwner) { selectedIdList ->
            action?.let {
                it.receivers = selectedIdList.copyOf()
                notifyEditListener()
            }
        }

    }

    /**
     * Sends the live action object only when the activity implements the listener. The index is
     * read fresh from the arguments, with -1 as the fallback.
     */
    private fun notifyEditListener() {
        action?.let { action ->
            if (activity is OnEditMailActionListener) {
                val listener = activity as OnEditMailActionListener
                listener.onEditMailAction(action, arguments?.getInt("index", -1) ?: -1)
            }
        }
    }

    interface OnEditMailActionListener {
        fun onEditMailAction(action: MailAutomationAction, index: Int)
    }
}
