/*
 * Single static final int; as a compile-time constant, the compiler copies it into every class
 * that uses it.
 */
package app.res.ids2;

public final class ResourceIds {
    public static final int resourceId = 2130968775;
}
