/*
 * Hilt component view that injects an IconButtonSettingsVariant.
 */
package app.widget.fragment2;

public interface WidgetComponent {
   void injectWidget(IconButtonSettingsVariant object);
}
