/*
 * Single entry point through which a component fills a PasswordResetActivity's dependencies.
 */
package cc.zenbefen.login.activity;

public interface PasswordResetActivityInjector {
  void inject(PasswordResetActivity activity);
}
