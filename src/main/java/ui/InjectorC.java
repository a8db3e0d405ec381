/*
 * ComponentViewBaseB casts its generated component to this type to inject a
 * GroupDashboardFragment.
 */
package ui;

public interface InjectorC {
    void inject(GroupDashboardFragment fragment);
}
