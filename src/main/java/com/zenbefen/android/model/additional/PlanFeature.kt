/*
 * Sealed root for plan-dependent limits such as PageCountLimit.
 */
package com.zenbefen.android.model.additional

sealed class PlanFeature
