/*
 * Declares one injection entry point taking a SwitchDefaultSettings fragment.
 */
package app.widget.fragment4;

public interface WidgetFragmentInjector {

  void inject(SwitchDefaultSettings widgetFragment);
}
