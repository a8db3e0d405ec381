/*
 * Injection entry point that the fragment component is cast to in order to inject a
 * TextWidgetEditor.
 */
package app.widget.text;

public interface WidgetInjector {
  void inject(TextWidgetEditor style);
}
