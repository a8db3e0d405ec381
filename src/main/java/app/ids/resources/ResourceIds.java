package app.ids.resources;

/**
 * Integer resource identifiers, kept as compile-time constants so that they can be used in switch
 * cases and annotations.
 */
public final class ResourceIds {

    public static final int firstId = 2131099786;
    public static final int secondId = 2131099804;
    public static final int thirdId = 2131099820;

}
