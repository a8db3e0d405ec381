/*
 * Injection hook for a FirmwareUpdateFragment, which InjectableBottomSheet calls through its
 * fragment component.
 */
package app.injection3;

public interface DashboardInjector {
    void inject(FirmwareUpdateFragment firmwareUpdateFragment);
}
