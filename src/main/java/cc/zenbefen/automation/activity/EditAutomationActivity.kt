/*
 * Hosts the automation editor: it loads the automation whose id arrives in the "id" extra into
 * AutomationViewModel and swaps the main layout's fragment whenever the model's state event
 * changes. Save, exit and delete each go through a ConfirmDialog, and every dialog reports back
 * through onConfirm or onCancel with its id, which picks the next step. Deleting and saving send
 * server actions, and the response listeners registered in onPostCreate close the screen on
 * success or show an error dialog on failure.
 */
package cc.zenbefen.automation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.automation.DeleteAutomationAction
import devices.DeviceFragment
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.DialogHelper
import app.automation.list2.AutomationFragment
import editor.AutomationListFragment
import app.util.ResponseMessages
import resources.ResourceIds
import app.automation2.AutomationState
import app.automation2.EmptyValue
import app.automation2.SingleDeviceState
import app.automation2.SyncEvent

class EditAutomationActivity : HiltEditAutomationBaseActivity(),
    ConfirmDialog.ConfirmDialogListener, AutomationListFragment.Listener {

    companion object {
        /**
         * Builds the launch intent; the id travels under the "id" key that onCreate reads back.
         */
        fun createIntent(context: Context, automationId: Int): Intent {
            val intent = Intent(context, EditAutomationActivity::class.java)
            intent.putExtra("id", automationId)
            return intent
        }
    }

    private val model: AutomationViewModel by viewModels()

    /**
     * Lazy so that one callback object is shared by the dispatcher registration and the back-stack
     * listener in onCreate.
     */
    private val backCallback = lazy {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                closeScreen()
            }
        }
    }

    /**
     * Unsaved changes open the exit dialog instead of finishing, so nothing is dropped silently.
     */
    override fun closeScreen() {
        if (model.hasChanges()) {
            showExitDialog()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Only asks for confirmation; the delete request is sent from onConfirm once the dialog with
     * deleteId is confirmed.
     */
    override fun onIgnoreAction() {
        ConfirmDialog.create(ResourceIds.deleteId, ResourceIds.deleteMessage).show(
            supportFragmentManager,
            "delete"
        )
    }

    override fun onSaveClick() {
        // Conflicts stop the save and show a dialog instead; confirming it saves the automation
        // as it is.
        if (model.hasConflicts()) {
            ConfirmDialog.createConflictsDialog(
                ResourceIds.conflictsTitle,
                ResourceIds.conflictsMessage,
                ResourceIds.conflictsId
            ).show(supportFragmentManager, "conflicts")
            return
        }
        model.editAutomation(baseContext)
    }

    /**
     * Dialog ids choose the path: saveId trims and saves, confirmId (the exit dialog) saves
     * through onSaveClick, and deleteId sends the delete request.
     */
    override fun onConfirm(dialog: Int) {
        if (dialog == ResourceIds.saveId) {
            val automation = model.automationLiveData.value
            // drop trailing wait actions before saving
            automation?.rule?.also {
                // The loop stops on an empty list, so a rule of only waits ends with no actions:
                // [toggle, wait, wait] becomes [toggle], and [wait] becomes [].
                while (it.actions.isNotEmpty() && it.actions.last() is WaitAutomationAction) {
                    it.actions.removeLast()
                }
            }
            model.editAutomation(baseContext)
        } else if (ResourceIds.confirmId == dialog) {
            onSaveClick()
        } else if (dialog == ResourceIds.deleteId) {
            // If no automation is loaded yet, the request carries -1.
            sendAction(DeleteAutomationAction(model.automationLiveData.value?.id ?: -1))
        }
    }

    /**
     * Cancelling the exit dialog discards the edits and closes with RESULT_CANCELED; cancelling
     * any other dialog only dismisses it.
     */
    override fun onCancel(dialog: Int) {
        if (ResourceIds.confirmId == dialog) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Fragments are replaced without being added to the back stack, so these swaps never change
     * the count that enables the back callback.
     */
    private fun showScreen(state: SyncEvent) {
        if (state is SingleDeviceState) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                binding.layoutMain.id,
                DeviceFragment.newInstance(ResourceIds.singleDevice)
            )
            closeSidePanel()
            transaction.commit()
        } else if (state is AutomationState) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(binding.layoutMain.id, AutomationFragment())
            closeSidePanel()
            transaction.commit()
        } else if (state is EmptyValue) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(binding.layoutMain.id, AutomationListFragment())
            transaction.commit()
        } else {
            // Any other event only shows a success snackbar and keeps the current fragment.
            ZenbefenSnackbar.makeSuccess(
                binding.layoutMain,
                ResourceIds.successMessage
            ).show()
        }
    }

    private fun showExitDialog() {
        ConfirmDialog.createExitDialog(
            ResourceIds.confirmId,
            ResourceIds.exitTitle,
            ResourceIds.exitMessage,
            ResourceIds.exitButton
        ).show(
            supportFragmentManager,
            "exit"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to id 0.
        model.loadAutomation(intent.getIntExtra("id", 0))
        model.stateLiveData.observe(this, this@EditAutomationActivity::showScreen)

        onBackPressedDispatcher.addCallback(this, backCallback.value)
        // The callback is active only while the back stack is empty; otherwise back pops a
        // fragment first and closeScreen runs once none are left.
        backCallback.value.isEnabled = (supportFragmentManager.backStackEntryCount == 0)
        supportFragmentManager.addOnBackStackChangedListener {
            backCallback.value.isEnabled = (supportFragmentManager.backStackEntryCount == 0)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        addResponseListener(Action.DELETE_AUTOMATION) { response: ServerResponse ->
            if (response.isSuccess) {
                // A successful delete finishes with result code 2, so the caller can tell it apart
                // from a save, which returns RESULT_OK.
                setResult(2)
                finish()
            } else {
                // Failed responses show the server's message under the delete or save title.
                DialogHelper.createErrorDialog(
                    ResourceIds.deleteId,
                    ResponseMessages.getActivityMessage(this, response)
                )
                    .show(supportFragmentManager, "error")
            }
        }

        addResponseListener(Action.EDIT_AUTOMATION) { response: ServerResponse ->
            if (response.isSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                DialogHelper.createErrorDialog(
                    ResourceIds.saveId,
                    ResponseMessages.getActivityMessage(this, response)
                )
                    .show(supportFragmentManager, "error")
            }
        }
    }
}
