package resources;

public final class LayoutResIds {

    /**
     * Resource id constant; it must match the generated resource table.
     */
    public static final int layoutResId = 2130968775;
}
