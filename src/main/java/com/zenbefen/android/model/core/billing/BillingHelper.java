/*
 * An empty final class with no fields or methods.
 */
package com.zenbefen.android.model.core.billing;

public final class BillingHelper {
}
