/*
 * Declares the call that lets the activity component inject a MainActivity.
 */
package cc.zenbefen.shell.activity;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
