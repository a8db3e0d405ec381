/*
 * Component hook that injects dependencies into a LinkImageButtonView fragment.
 */
package app.widget.fragment;

public interface WidgetFragmentInjector {
  void injectWidgetFragment(LinkImageButtonView target);
}
