/*
 * Declares the call that lets the activity component inject a ClientActivity, reached through a
 * cast in ClientActivityBase.inject.
 */
package cc.zenbefen.shell.activity;

public interface ClientActivityInjector {
  void injectClientActivity(ClientActivity clientActivity);
}
