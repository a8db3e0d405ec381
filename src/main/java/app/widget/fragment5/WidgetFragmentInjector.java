/*
 * Injection entry point that WidgetHiltFragment.inject calls on the generated component.
 */
package app.widget.fragment5;

public interface WidgetFragmentInjector {
  void injectFragment(TableWidgetSettings fragment);
}
