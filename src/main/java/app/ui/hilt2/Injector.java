/*
 * Declares the call that injects dependencies into a RadialGaugeWidgetSettings instance.
 */
package app.ui.hilt2;

/**
 * HiltOnePinWidgetFragment casts its generated component to this type and passes itself to inject.
 */
public interface Injector {
  void inject(RadialGaugeWidgetSettings radialGaugeWidgetSettings);
}
