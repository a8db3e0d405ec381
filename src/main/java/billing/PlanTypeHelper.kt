/*
 * Maps a plan type and a feature mode to the fixed limit object for that pair. The plan type is
 * first reduced to a group, then a nested when picks the limit by feature and then by group. Both
 * when expressions have no else branch, so adding a new feature mode or plan group stops this from
 * compiling until a case is added. The class keeps no state, so one injected instance can serve
 * every caller.
 */
package billing

import com.zenbefen.android.model.additional.ButtonWidgetFeatureLimit
import com.zenbefen.android.model.additional.DataStreamListLimit
import com.zenbefen.android.model.additional.PageCountLimit
import com.zenbefen.android.model.additional.PlanFeature
import com.zenbefen.android.model.additional.PlanFeatureMode
import com.zenbefen.android.model.additional.PlanGroup
import com.zenbefen.android.model.additional.SupportedWidgets
import com.zenbefen.android.model.additional.WidgetItemCountLimit
import com.zenbefen.android.model.core.billing.PlanType
import javax.inject.Inject

/**
 * Gives the limit of a plan for one feature. Plans are grouped by [PlanGroup]: every plan type
 * not named PLUS or PRO there gets the free plan's limits.
 */
class PlanTypeHelper @Inject constructor() {

    /** The plan limits are always applied. */
    fun isPlanLimitsEnabled(): Boolean = true

    /**
     * Example: a plan in the PLUS group asking for PAGE_COUNT takes the PAGE_COUNT branch and then
     * its PLUS case, returning PageCountLimit.PlusPlanPageCountLimit.
     */
    fun getFeature(type: PlanType, mode: PlanFeatureMode): PlanFeature {
        // Every branch below switches on this group rather than on the plan type, so plan types
        // that share a group get identical limits.
        val group = PlanGroup.valueOf(type)
        return when (mode) {
            PlanFeatureMode.WIDGET_SUPPORT -> when (group) {
                PlanGroup.PRO -> SupportedWidgets.ProPlanSupportedWidgets
                PlanGroup.PLUS -> SupportedWidgets.PlusPlanSupportedWidgets
                PlanGroup.FREE -> SupportedWidgets.FreePlanSupportedWidgets
            }
            PlanFeatureMode.WIDGET_ITEM_COUNT -> when (group) {
                PlanGroup.PRO -> WidgetItemCountLimit.ProPlanWidgetItemCountLimit
                PlanGroup.PLUS -> WidgetItemCountLimit.PlusPlanWidgetItemCountLimit
                PlanGroup.FREE -> WidgetItemCountLimit.FreePlanWidgetItemCountLimit
            }
            PlanFeatureMode.BUTTON_TYPE -> when (group) {
                PlanGroup.PRO -> ButtonWidgetFeatureLimit.ProPlanButtonWidgetFeatureLimit
                PlanGroup.PLUS -> ButtonWidgetFeatureLimit.PlusPlanButtonWidgetFeatureLimit
                PlanGroup.FREE -> ButtonWidgetFeatureLimit.FreePlanButtonWidgetFeatureLimit
            }
            PlanFeatureMode.PAGE_COUNT -> when (group) {
                PlanGroup.PRO -> PageCountLimit.ProPlanPageCountLimit
                PlanGroup.PLUS -> PageCountLimit.PlusPlanPageCountLimit
                PlanGroup.FREE -> PageCountLimit.FreePlanPageCountLimit
            }
            PlanFeatureMode.DATA_STREAM_LIST -> when (group) {
                PlanGroup.PRO -> DataStreamListLimit.ProPlanDataStreamListLimit
                PlanGroup.PLUS -> DataStreamListLimit.PlusPlanDataStreamListLimit
                PlanGroup.FREE -> DataStreamListLimit.FreePlanDataStreamListLimit
            }
        }
    }
}
