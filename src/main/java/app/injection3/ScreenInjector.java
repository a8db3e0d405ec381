/*
 * Injection hook for a ScreenFragment, which InjectableListFragment calls through its fragment
 * component.
 */
package app.injection3;

public interface ScreenInjector {
    void inject(ScreenFragment screenFragment);
}
