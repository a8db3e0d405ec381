/*
 * Gives each plan tier a per-WidgetType integer limit, held in an ArrayMap inside a sealed
 * PlanFeature hierarchy of singletons. Only TABS and ENHANCED_GRAPH have entries, so looking up
 * any other type returns null.
 */
package com.zenbefen.android.model.additional

import android.util.ArrayMap
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.enums.WidgetType.*
import app.util.arrayMapOf

sealed class WidgetItemCountLimit(val limitMap: ArrayMap<WidgetType, Int>) : PlanFeature() {

    object ProPlanWidgetItemCountLimit : WidgetItemCountLimit(
        arrayMapOf(
            TABS to 10,
            ENHANCED_GRAPH to 4
        )
    )

    object PlusPlanWidgetItemCountLimit : WidgetItemCountLimit(
        arrayMapOf(
            TABS to 10,
            ENHANCED_GRAPH to 4
        )
    )

    /**
     * The Free tier lowers the limits to 2 for TABS and 1 for ENHANCED_GRAPH; the other tiers use
     * 10 and 4.
     */
    object FreePlanWidgetItemCountLimit : WidgetItemCountLimit(
        arrayMapOf(
            TABS to 2,
            ENHANCED_GRAPH to 1
        )
    )

    object DefaultWidgetItemCountLimit : WidgetItemCountLimit(
        arrayMapOf(
            TABS to 10,
            ENHANCED_GRAPH to 4
        )
    )

}
