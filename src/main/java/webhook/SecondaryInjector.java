/*
 * Declares the injection call that SecondaryWidgetFragment.inject() makes for WebHookDataSettings
 * fragments.
 */
package webhook;

public interface SecondaryInjector {

    void inject(WebHookDataSettings constructorFragment);
}
