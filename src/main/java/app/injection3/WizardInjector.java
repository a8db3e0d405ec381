/*
 * Injection hook that takes a DialogTarget, which InjectableAppFragment calls through its fragment
 * component.
 */
package app.injection3;

public interface WizardInjector {
    void inject(DialogTarget dialogTarget);

}
