/*
 * One compile-time int constant, inlined into any class that reads it.
 */
package app.resources4;

public final class ResourceIdsSingle {
    public static final int resourceId = 0x7f0400c7;
}
