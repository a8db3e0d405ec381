/*
 * Holds two fixed int resource ids named for a small and a large layout.
 */
package app.resources2;

public final class ResourceIds {
    public static final int layoutSmall = 2131558428;

    public static final int layoutLarge = 2131558444;
}
