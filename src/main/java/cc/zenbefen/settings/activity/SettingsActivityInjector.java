/*
 * Declares the call that lets the activity component inject a SettingsActivity, reached by casting
 * the component to this type.
 */
package cc.zenbefen.settings.activity;

public interface SettingsActivityInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
