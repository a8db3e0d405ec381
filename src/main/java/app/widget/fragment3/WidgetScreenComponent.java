package app.widget.fragment3;

/**
 * Entry point used by HiltWidgetScreenFragment to inject a SuperGraphSettingsFragment2 from the
 * generated component.
 */
public interface WidgetScreenComponent {
        void inject(SuperGraphSettingsFragment2 settingsFragment);
}
