/*
 * Declares a final, empty class with no members of its own.
 */
package com.zenbefen.android.model.core.organization;

public final class OrganizationUtils {
}
