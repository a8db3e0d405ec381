/*
 * Declares a final class whose body is empty; nothing else is defined.
 */
package com.zenbefen.android.model.protocol.action.device;

public final class ActionStubMike {
}
