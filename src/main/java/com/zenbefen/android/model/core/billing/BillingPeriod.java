/*
 * Lists the two billing periods, monthly and annual, that a Plan can hold.
 */
package com.zenbefen.android.model.core.billing;

public enum BillingPeriod {
    MONTHLY,
    ANNUALLY
}
