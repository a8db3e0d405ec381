/*
 * Declares the SuperGraphWidget injection that HiltWidgetFragmentBase's generated component
 * provides.
 */
package app.widget.fragment3;

public interface WidgetFragmentComponentBuilder {
    void inject(SuperGraphWidget settingsFragment);
}
