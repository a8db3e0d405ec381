/*
 * Holds two fixed integer identifiers as compile-time constants, inlined wherever they are used.
 */
package resources2;

public final class ResourceIds {
    public static final int attrPrimary = 2130968792;
    public static final int attrSecondary = 2130968818;
}
