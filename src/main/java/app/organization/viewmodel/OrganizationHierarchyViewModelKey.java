package app.organization.viewmodel;

import vl.a_2;

/**
 * Key type for the organization hierarchy view model, derived from its class name string.
 */
public final class OrganizationHierarchyViewModelKey implements a_2 {

    public static String getClassName() {
        // The key is whatever sk.d_2.d returns for the name string, so both must change together.
        return sk.d_2.d(OrganizationHierarchyViewModelName.getClassName());
    }

}
