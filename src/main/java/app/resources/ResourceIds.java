package app.resources;

/**
 * The theme colour attributes of a location's map marker: the pin's colour and the colour of its
 * inner mark.
 */
public final class ResourceIds {

    public static final int pointMarkerColorAttr = com.google.android.material.R.attr.colorPrimary;
    public static final int pointMarkerAccentColorAttr = com.google.android.material.R.attr.colorOnPrimary;

    private ResourceIds() {
    }
}
