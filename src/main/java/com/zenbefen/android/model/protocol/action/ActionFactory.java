/*
 * Declares a final class that has no fields or methods.
 */
package com.zenbefen.android.model.protocol.action;

public final class ActionFactory {
}
