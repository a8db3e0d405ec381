/*
 * Declares the injection entry point that fills a GraphPickerSheet's dependencies.
 */
package app.logevents.ui;

public interface SheetInjector {
  void inject(GraphPickerSheet widget_sheets_components_graphpickersheet);
}
