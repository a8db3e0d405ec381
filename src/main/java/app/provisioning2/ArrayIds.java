/*
 * Holds one fixed int constant, resourceId, for other code to read.
 */
package app.provisioning2;

public final class ArrayIds {
    public static final int resourceId = 2130903068;
}
