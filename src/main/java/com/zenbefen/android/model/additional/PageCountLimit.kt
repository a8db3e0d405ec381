/*
 * Defines per-plan maximum page counts as PlanFeature singletons. By default, the general limit is
 * the sum of the other three.
 */
package com.zenbefen.android.model.additional

sealed class PageCountLimit(
    val widgetPageCountMax: Int = PAGES_WIDGET_COUNT_MAX,
    val deviceInfoTabPageCountMax: Int = PAGES_DEVICE_INFO_TAB_COUNT_MAX,
    val welcomePageCountMax: Int = PAGES_WELCOME_COUNT_MAX,
    val generalPageCountMax: Int = widgetPageCountMax + deviceInfoTabPageCountMax + welcomePageCountMax
) : PlanFeature() {
    object ProPlanPageCountLimit : PageCountLimit()
    /**
     * The explicit general limit of 1 replaces the default sum, which would be 2. Pro and Default
     * get 20 + 5 + 1 = 26.
     */
    object PlusPlanPageCountLimit : PageCountLimit(1, 1, 0, 1)
    object FreePlanPageCountLimit : PageCountLimit(0, 0, 0, 0)
    object DefaultPageCountLimit : PageCountLimit()

    companion object {
        const val PAGES_WIDGET_COUNT_MAX = 20
        const val PAGES_DEVICE_INFO_TAB_COUNT_MAX = 5
        const val PAGES_WELCOME_COUNT_MAX = 1
    }
}
