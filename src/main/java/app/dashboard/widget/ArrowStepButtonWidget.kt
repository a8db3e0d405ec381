/*
 * Chooses one of four arrow resources for a step button from the step's arrow setting and whether
 * the button is pressed.
 */
package app.dashboard.widget

import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import com.zenbefen.android.model.core.widget.controllers.AbstractStep

class ArrowStepButtonWidget : StepButtonController(DashboardLayouts.ARROW_STEP_BUTTON) {

    /**
     * Arrows on or off picks the pair, then pressed picks the pressed variant within it.
     */
    fun getArrowIcon(step: AbstractStep, pressed: Boolean): Int {
        return if (step.isArrowsOn) {
            if (pressed) DashboardStrings.ARROW_ON_PRESSED else DashboardStrings.ARROW_ON
        } else {
            if (pressed) DashboardStrings.ARROW_OFF_PRESSED else DashboardStrings.ARROW_OFF
        }
    }
}
