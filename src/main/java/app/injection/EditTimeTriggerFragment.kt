/*
 * Fragment for editing an existing time trigger, with close navigation on the toolbar.
 */
package app.injection

import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.setupCloseNavigation
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger

class EditTimeTriggerFragment : BaseTimeTriggerFragment() {

    override fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        super.setupToolbar(toolbar)
        toolbar.setupCloseNavigation(this)
    }

    override fun saveTrigger() {
        super.saveTrigger()
        trigger?.let {
            // Saving sends the view model a TimeTrigger built from the current trigger, and
            // nothing when the trigger is null.
            viewModel.updateTrigger(TimeTrigger(it))
        }
    }

}
