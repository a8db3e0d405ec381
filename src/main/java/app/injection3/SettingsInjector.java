/*
 * Injection hook for a HardwareConfigFragment, which InjectableSettingsFragment calls through its
 * fragment component.
 */
package app.injection3;

public interface SettingsInjector {
    void inject(HardwareConfigFragment hardwareConfigFragment);
}
