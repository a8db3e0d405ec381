/*
 * Collapses billing plan types into three groups: PLUS and PLUS_20 become PLUS, the three PRO
 * types become PRO, and everything else becomes FREE.
 */
package com.zenbefen.android.model.additional

import com.zenbefen.android.model.core.billing.PlanType

enum class PlanGroup {
    FREE,
    PLUS,
    PRO;

    companion object {
        fun valueOf(plan: PlanType): PlanGroup {
            return when (plan) {
                PlanType.PLUS,
                PlanType.PLUS_20 -> PLUS
                PlanType.PRO,
                PlanType.PRO_100,
                PlanType.PRO_500-> PRO
                else -> FREE
            }
        }
    }
}
