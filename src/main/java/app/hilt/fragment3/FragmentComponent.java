/*
 * Declares the member-injection entry point that HiltWidgetFragment calls for
 * PlayerSettingsFragment instances.
 */
package app.hilt.fragment3;

public interface FragmentComponent {
    void inject(PlayerSettingsFragment fragment);
}
