/*
 * Plan features listing which button widget types a plan may use. Pro and default allow every
 * ButtonType, plus allows push, switch and page, and free allows push and switch.
 */
package com.zenbefen.android.model.additional

import com.zenbefen.android.model.core.widget.controllers.ButtonType

sealed class ButtonWidgetFeatureLimit(val buttonTypeArray: Array<ButtonType>?): PlanFeature() {
    object ProPlanButtonWidgetFeatureLimit: ButtonWidgetFeatureLimit(ButtonType.values())
    object PlusPlanButtonWidgetFeatureLimit: ButtonWidgetFeatureLimit(arrayOf(
            ButtonType.PUSH,
            ButtonType.SWITCH,
            ButtonType.PAGE))
    object FreePlanButtonWidgetFeatureLimit: ButtonWidgetFeatureLimit(arrayOf(
            ButtonType.PUSH,
            ButtonType.SWITCH))
    object DefaultButtonWidgetFeatureLimit: ButtonWidgetFeatureLimit(ButtonType.values())
}
