package app.widget.fragment3;

/**
 * Entry point used by HiltWidgetScreenFragment to inject a widgetsettings.SuperGraphSettingsFragment from the
 * generated component.
 */
public interface WidgetScreenComponent {
        void inject(widgetsettings.SuperGraphSettingsFragment settingsFragment);
}
