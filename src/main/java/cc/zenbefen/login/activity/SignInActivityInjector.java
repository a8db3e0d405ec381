/*
 * Single entry point through which a component fills a SignInActivity's dependencies.
 */
package cc.zenbefen.login.activity;

public interface SignInActivityInjector {
  void inject(SignInActivity activity);
}
