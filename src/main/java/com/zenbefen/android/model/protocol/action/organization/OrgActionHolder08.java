/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.zenbefen.android.model.protocol.action.organization;

public final class OrgActionHolder08 {
}
