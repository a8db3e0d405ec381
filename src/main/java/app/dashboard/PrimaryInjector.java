/*
 * Contract the fragment component is cast to so it can fill a DashboardTypeFragments.
 */
package app.dashboard;

public interface PrimaryInjector  {
  void inject(DashboardTypeFragments dashboardTypeFragments);
}
