/*
 * Fills the injectable members of an IconDimmerTileAnalyticsSettings instance through the
 * component.
 */
package app.weltera.icondimmer;

public interface FragmentInjector {
    void inject(IconDimmerTileAnalyticsSettings iconDimmerTileAnalyticsSettings);
}
