/*
 * Contract the fragment component is cast to so it can fill an ErrorFragments.
 */
package app.dashboard;

public interface SecondaryInjector  {
  void inject(ErrorFragments errorFragments);
}
