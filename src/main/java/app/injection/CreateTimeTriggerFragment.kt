/*
 * Fragment for creating a new time trigger that hands the result to its parent fragment instead of
 * saving it itself. The toolbar's back arrow closes the whole activity, and the save menu item
 * delivers the current trigger to a parent implementing OnTimeTriggerCreateListener. On resume, a
 * ready state is switched to busy before the state is refreshed.
 */
package app.injection

import android.view.MenuItem
import android.view.View
import app.automation2.DeviceStatusState
import app.resources.Ids
import app.resources.MenuResources
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger

class CreateTimeTriggerFragment : BaseTimeTriggerFragment() {

    //------------------------------
    // Arch
    //------------------------------

    override fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        super.setupToolbar(toolbar)

        toolbar.setBackNavigation()
        // Back navigation finishes the hosting activity rather than only leaving this fragment.
        toolbar.setNavigationOnClickListener(::finishActivity)
        toolbar.inflateMenu(MenuResources.toolbar)
        toolbar.setOnMenuItemClickListener(::handleMenuItem)
    }

    private fun finishActivity(view: View) {
        activity?.finish()
    }

    //------------------------------
    // Toolbar menu
    //------------------------------

    override fun onResume() {
        super.onResume()
        // The refresh runs only from the ready state, and the state is marked busy before
        // refreshState.
        if (viewModel.stateLiveData.value == DeviceStatusState.ReadyDeviceStatus) {
            viewModel.setState(DeviceStatusState.BusyDeviceStatus)
            refreshState()
        }
    }

    private fun handleMenuItem(menu: MenuItem): Boolean = when (menu.itemId) {
        Ids.menuSave -> {
            // The local copy allows the null check below to smart-cast the trigger.
            val trigger = trigger
            parentFragment.let {
                // If there is no trigger, or the parent does not implement the listener, save does
                // nothing but still reports the item as handled.
                if (trigger != null && it != null && it is OnTimeTriggerCreateListener) {
                    it.onTimeTriggerCreated(trigger)
                }
            }
            true
        }
        else -> false
    }

    /**
     * Implemented by the parent fragment to receive the newly created trigger.
     */
    interface OnTimeTriggerCreateListener {
        fun onTimeTriggerCreated(trigger: TimeTrigger)
    }

}
