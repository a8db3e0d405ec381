package resources;

public final class LayoutResIds {

    /**
     * The theme's surface colour of the side-panel screens (attr colorSurfaceContainer; the first
     * commit's 0x7f0400c7 can't be kept: type 0x04 is anim in this resource table).
     */
    public static final int layoutResId = com.zenbefen.android.R.attr.colorSurfaceContainer;
}
