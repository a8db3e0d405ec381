package cc.zenbefen.organization.activity;

import contractor.a_2;

public final class OrganizationActivityFieldInjector {
    /**
     * Sets the fragment factory field; this has to happen before the activity uses that field.
     */
    public static void setActivityDependency(OrganizationActivity instance, a_2 fragmentFactory) {
      instance.fragmentFactory = fragmentFactory;
    }
}
