/*
 * Declares an empty final class that has no fields or methods of its own.
 */
package com.zenbefen.android.model.protocol.action.billing;

public final class BillingActionUtils {
}
