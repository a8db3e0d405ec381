package wait

import android.os.Build
import androidx.core.os.bundleOf
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction

/**
 * Edits the wait action at a position; the screen starts from a copy of it, and Save hands the
 * changed action to the activity as [Listener].
 */
class EditWaitActionFragment : AddWaitActionFragment() {

    interface Listener {
        fun onWaitActionDeleted(action: WaitAutomationAction, position: Int)
    }

    companion object {
        fun newInstance(action: WaitAutomationAction, position: Int): EditWaitActionFragment =
            EditWaitActionFragment().apply { arguments = bundleOf("action" to action, "position" to position) }
    }

    override fun initialAction(): WaitAutomationAction {
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("action", WaitAutomationAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("action")
        }
        return if (action != null) WaitAutomationAction(action) else super.initialAction()
    }

    override fun onSave(action: WaitAutomationAction) {
        (activity as? Listener)?.onWaitActionDeleted(action, position)
    }
}
