/*
 * Injection hook a generated component implements so BaseHiltFragment can inject a
 * ContentAlertListFragment.
 */
package contentalert.ui;

public interface ComponentInjector {
    void injectComponent(ContentAlertListFragment contentAlertListFragment);
}
