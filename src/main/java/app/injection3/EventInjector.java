/*
 * Injection hook for a DashboardFragment, which InjectableDialogFragment calls through its
 * fragment component.
 */
package app.injection3;

public interface EventInjector {
    void inject(DashboardFragment dashboardFragment);
}
