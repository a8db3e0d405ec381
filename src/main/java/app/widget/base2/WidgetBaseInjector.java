/*
 * Injection contract used by WidgetFragmentBase, taking the fragment as a
 * StyledButtonPropertiesFragment.
 */
package app.widget.base2;

public interface WidgetBaseInjector {
    void inject(StyledButtonPropertiesFragment component);
}
