/*
 * Declares no fields, methods or constructors, and being final it cannot be subclassed.
 */
package com.zenbefen.android.model.protocol;

public final class ProtocolMarkerA {

}
