/*
 * Declares one callback method that receives a SettingsTarget.
 */
package app.injection3;

public interface ViewModelInjector {
    void onViewModelInjected(SettingsTarget target);
}
