/*
 * Declares the injection call that SecondaryTypedWidgetFragment.inject() makes for
 * WebHookDetailSettings fragments.
 */
package webhook;

public interface SecondaryTypedInjector {

    void inject(WebHookDetailSettings composeFragment);
}
