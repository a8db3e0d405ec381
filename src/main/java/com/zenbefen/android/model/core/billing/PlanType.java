/*
 * The tiers a Plan can hold; new plans default to FREE.
 */
package com.zenbefen.android.model.core.billing;

/**
 * Plan/Subscription types.
 */
public enum PlanType {
    FREE,
    PLUS,
    PLUS_20,
    PRO,
    PRO_100,
    PRO_500,

    DEVICE_PURCHASE
}
