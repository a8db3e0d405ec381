/*
 * Single entry point through which a component fills a SignUpActivity's dependencies.
 */
package cc.zenbefen.login.activity;

public interface SignUpActivityInjector {
  void inject(SignUpActivity activity);
}
