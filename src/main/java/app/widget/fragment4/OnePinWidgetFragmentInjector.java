/*
 * Declares one injection entry point taking a SwitchRangeSettings fragment.
 */
package app.widget.fragment4;

public interface OnePinWidgetFragmentInjector {

  void inject(SwitchRangeSettings fragmentSettings);
}
