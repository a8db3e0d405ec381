/*
 * Writes a FragmentFactory into an OrganizationActivity's fragmentFactory field, so injection code
 * outside the class can set it.
 */
package cc.zenbefen.organization.activity;

import contractor.FragmentFactory;

public final class OrganizationActivityFieldInjector {
    public static void setActivityDependency(OrganizationActivity instance, FragmentFactory fragmentFactory) {
      instance.fragmentFactory = fragmentFactory;
    }
}
