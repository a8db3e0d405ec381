/*
 * Single entry point through which a component fills an OrganizationActivity's dependencies.
 */
package cc.zenbefen.organization.activity;

public interface OrganizationActivityInjector {
  void inject(OrganizationActivity activity);
}
