/*
 * Contract the fragment component is cast to so it can fill a StepSliderSettingsBase.
 */
package app.settings.stepslider;

public interface WidgetFragmentInjector  {
  void inject(StepSliderSettingsBase widgetFragment);
}
