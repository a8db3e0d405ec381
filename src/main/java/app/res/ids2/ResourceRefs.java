/*
 * Exposes one int resource identifier as a compile-time constant, inlined at each use.
 */
package app.res.ids2;

public final class ResourceRefs {
    public static final int resourceId = 2131689485;
}
