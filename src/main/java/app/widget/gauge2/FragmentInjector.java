/*
 * Injection entry point the fragment component must offer for GaugeValueSettings.
 */
package app.widget.gauge2;

public interface FragmentInjector {
  void inject(GaugeValueSettings gaugeValueSettings);
}
