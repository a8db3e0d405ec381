/*
 * Injection entry point the fragment component must offer for StepSimpleSettings.
 */
package app.widget.step;

public interface ViewInjector {
  void inject(StepSimpleSettings stepSimpleSettings);
}
