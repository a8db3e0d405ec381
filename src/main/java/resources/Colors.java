package resources;

/**
 * Theme attributes of the widget picker's colours (app.widget.picker): the icons' tint by widget
 * group and the rows' status texts.
 */
public final class Colors {
    public static final int controllersGroup = com.google.android.material.R.attr.colorPrimary;
    public static final int interfaceGroup = com.google.android.material.R.attr.colorSecondaryVariant;
    public static final int otherGroup = com.google.android.material.R.attr.colorPrimaryVariant;
    public static final int defaultGroup = com.google.android.material.R.attr.colorOnSurface;
    public static final int loadingStatus = com.google.android.material.R.attr.colorOnSurface;
    public static final int unavailableStatus = com.google.android.material.R.attr.colorError;
}
