/*
 * Two int constants; as static final compile-time values they are inlined into each class that
 * reads them.
 */
package app.resources4;

public final class ResourceIdsPair {
    public static final int firstId = 0x7f0f000a;
    public static final int secondId = 0x7f0f0018;
}
