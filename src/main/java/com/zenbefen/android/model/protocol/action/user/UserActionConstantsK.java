/*
 * Empty final class that declares no fields, methods or nested types.
 */
package com.zenbefen.android.model.protocol.action.user;

public final class UserActionConstantsK {
}
