/*
 * Hilt entry point used to inject a ValueDisplayScreen fragment.
 */
package valuedisplay;

import value.display.ValueDisplayScreen;

public interface FragmentInjector {
    void inject(ValueDisplayScreen fragment);
}
