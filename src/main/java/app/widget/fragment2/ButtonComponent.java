/*
 * Hilt component view that injects an IconButtonSettingsBase.
 */
package app.widget.fragment2;

public interface ButtonComponent {
   void injectButton(IconButtonSettingsBase object);
}
