/*
 * Declares a final class that has no fields or methods.
 */
package com.zenbefen.android.model.protocol.action.app;

public final class AppActionHelpers {
}
