/*
 * Declares the single injection entry point that WidgetBaseFragment calls, through its component,
 * to fill a MapLocationSync.
 */
package app.widget;

public interface WidgetFragmentInjector {

  void inject(MapLocationSync fragment);
}
