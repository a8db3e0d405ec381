/*
 * The two plan states; a new Plan starts ACTIVE.
 */
package com.zenbefen.android.model.core.billing;

public enum PlanStatus {
    ACTIVE,
    INACTIVE
}
