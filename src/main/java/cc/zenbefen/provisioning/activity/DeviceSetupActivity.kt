/*
 * Runs a device setup wizard for the device id passed in the intent. Step 0 shows EditModeHelper
 * and step 1 shows MetaFieldSetupFragment. The current step lives in
 * DeviceSetupViewModel.stateData, which is set when moving forward and re-derived from the
 * fragment back stack size whenever it changes. In review mode the wizard starts at step 1, so the
 * derived step is offset by one. Finishing step 1 stores the device's meta fields as a template
 * and closes with RESULT_OK. Finishing a review returns a result code with the device and product
 * ids, and the close dialog cancels.
 */
package cc.zenbefen.provisioning.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.util.isNotEmpty
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.provisioning.model.MetaFieldListTemplate
import cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction
import devicesetup.DeviceSetupStepListener
import devicesetup.EditModeHelper
import app.inject.hilt.MetaFieldSetupFragment
import app.inject.hilt.OnDeviceSetupListener
import app.zenbefen.slider.ConfirmDialog
import editor.MetaFieldFragmentFactory
import app.provisioning2.AppStrings
import app.provisioning2.addMetaTemplate

class DeviceSetupActivity : DeviceSetupActivityBase(), OnDeviceSetupListener, DeviceSetupStepListener,
    ConfirmDialog.ConfirmDialogListener {

    private val deviceSetupViewModel: DeviceSetupViewModel by viewModels()
    private val metaFieldListViewModel: MetaFieldListViewModel by viewModels()

    /**
     * Stays -1 when the intent has no extras. With extras but no "deviceId" key, Bundle.getInt
     * gives 0.
     */
    private var deviceId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.intent.extras?.let {
            deviceId = it.getInt("deviceId")
        }
        metaFieldListViewModel.selectDevice(deviceId, provisioning = true)
        deviceSetupViewModel.loadDevice(deviceId)

        val isReview = "cc.zenbefen.appexport.SETUP_REVIEW".equals(
            intent.action, ignoreCase = true
        )

        // After recreation the ViewModel already holds the step, so the initial value is set only
        // on a fresh start.
        if (savedInstanceState == null) {
            deviceSetupViewModel.stateData.value = if (isReview) 1 else 0
        }

        val activity = this
        // The first fragment is never on the back stack, so the entry count equals the step. For
        // example, a normal run at step 1 has one entry, while a review at its first screen has
        // zero entries and step 0 + 1 = 1.
        this.supportFragmentManager.addOnBackStackChangedListener {
            if (isReview) {
                deviceSetupViewModel.stateData.value = activity.supportFragmentManager.backStackEntryCount + 1
            } else {
                deviceSetupViewModel.stateData.value = activity.supportFragmentManager.backStackEntryCount
            }
        }

        // After recreation the FragmentManager restores the fragments itself. Showing a step again
        // here would stack a duplicate.
        if (this.supportFragmentManager.fragments.isEmpty()) {
            showStep(deviceSetupViewModel.stateData.value ?: 0)
        }
    }

    private fun createStepFragment(step: Int): Fragment {
        // Any step other than 0 or 1 falls back to the first screen.
        return when (step) {
            0 -> EditModeHelper()
            1 -> MetaFieldSetupFragment()
            else -> EditModeHelper()
        }
    }

    private fun showStep(step: Int) {
        val tag = step.toString()
        val trans = this.supportFragmentManager.beginTransaction()
        trans.replace(this.mainContentId, createStepFragment(step), tag)
        // The first fragment shown is left off the back stack, so pressing back on it leaves the
        // activity. Later steps are pushed under their step number, which onMetaFieldsSaved
        // searches for.
        if (this.supportFragmentManager.fragments.isNotEmpty()) {
            trans.addToBackStack(tag)
        }
        trans.commit()
    }

    override fun onStepSelected(step: Int) {

    }

    override fun onNextClicked() {
        val step = deviceSetupViewModel.stateData.value ?: 0
        if (step == 1) {
            metaFieldListViewModel.metaFields.value?.let {
                // Fields not meant for device setup are removed in place. A template is stored
                // only if any remain, under the product id, or 0 if that is unknown.
                it.clearNotEnabledForDeviceSetup()
                if (it.isNotEmpty()) {
                    AppPreferences.getInstance().addMetaTemplate(
                        deviceSetupViewModel.getProductId().value ?: 0,
                        MetaFieldListTemplate(metaFields = it)
                    )
                }
            }
            setResult(RESULT_OK)
            finish()
        } else {
            val newStep = step + 1
            // The step is set before the transaction. The back stack listener then sets the same
            // value, because the pushed entry raises the count by one.
            deviceSetupViewModel.stateData.value = newStep
            showStep(newStep)
        }
    }

    override fun showCloseConfirmation() {
        ConfirmDialog.newInstance(
            AppStrings.closeSetupAction,
            AppStrings.closeSetupMessage
        ).show(supportFragmentManager, "confirm_close")
    }

    override fun onDialogButtonClicked(buttonId: Int) {
        // The dialog reports the action string's id as its button id, so only the close action
        // ends the setup.
        if (AppStrings.closeSetupAction == buttonId) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onMetaFieldSelected(id: Int) {
        // The "meta_" tag prefix is what isSidePanelEntry tests for.
        openSidePanelFragment(MetaFieldFragmentFactory.create(id), "meta_$id")
    }

    override fun onReviewFinished(next: Boolean) {
        if (next) {
            val data = Intent()
            data.putExtra("deviceId", deviceId)
            data.putExtra("deviceProductId", deviceSetupViewModel.getProductId().value ?: 0)
            // Result code 3 carries the device and product ids; result code 2 carries no data.
            setResult(3, data)
        } else {
            setResult(2)
        }
        finish()
    }

    fun isSidePanelEntry(backStackEntry: FragmentManager.BackStackEntry): Boolean {
        val name = backStackEntry.name
        return name != null && name.startsWith("meta")
    }

    override fun onMetaFieldsSaved(metaFields: MetaFieldList) {
        metaFieldListViewModel.metaFields.value?.let {
            // Only values reported as changed are sent to the server. The list is then reassigned
            // to itself so observers are notified.
            val updated = it.copyValues(metaFields)
            if (updated.isNotEmpty()) {
                sendAction(ProfileDeviceMetaFieldsAction(metaFieldListViewModel.deviceId.value ?: 0, updated))
            }
            metaFieldListViewModel.metaFields.value = it
        }

        deviceSetupViewModel.stateData.value?.let {
            if (it == 1) {
                deviceSetupViewModel.stateData.value = 1
                // Step 1 is shown again so the list reflects the saved values, without adding
                // another back stack entry, so the entry count and with it the step stay the same.
                val fm = supportFragmentManager
                if ((0 until fm.backStackEntryCount).any { i -> fm.getBackStackEntryAt(i).name == "1" }) {
                    // Popping inclusively removes the old step-1 entry. showStep then pushes a
                    // fresh one under the same name, because a fragment is still present when it
                    // checks.
                    fm.popBackStack("1", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    showStep(1)
                } else {
                    // When step 1 is the root screen, as in review mode, it has no back stack
                    // entry, so it is replaced in place.
                    fm.beginTransaction().replace(this.mainContentId, createStepFragment(1), "1").commit()
                }
            }
        }
    }

    override fun onConfirm(dialogId: Int) = onDialogButtonClicked(dialogId)

    override fun setBackButtonEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun onNavigationBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Completing setup from a fragment follows the same path as the Next button.
     */
    override fun onDeviceSetupComplete() = onNextClicked()

    override fun onStepChanged(step: Int) {
        // Only the stored step changes here; the fragment on screen is left as it is.
        deviceSetupViewModel.stateData.value = step
    }

    override fun onDeviceSetupSelected(claim: Boolean) {
        startActivity(Intent(this, if (claim) DeviceClaimActivity::class.java else DeviceProvisioningActivity::class.java))
    }

    companion object {
    }
}
