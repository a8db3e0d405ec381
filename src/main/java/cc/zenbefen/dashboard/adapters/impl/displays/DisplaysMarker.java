/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

public final class DisplaysMarker {}
