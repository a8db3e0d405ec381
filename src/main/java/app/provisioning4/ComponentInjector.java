/*
 * Component contract: member injection into a WiFiScanFragment.
 */
package app.provisioning4;

public interface ComponentInjector {
    void inject(WiFiScanFragment fragment);
}
