/*
 * Injection entry point that the fragment component is cast to in order to inject a
 * LabeledValueWidgetEditor.
 */
package app.widget.labeledvalue;

public interface OnePinWidgetInjector {
  void inject(LabeledValueWidgetEditor style);
}
