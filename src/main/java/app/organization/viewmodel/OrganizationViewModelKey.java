package app.organization.viewmodel;

import vl.a_2;

/**
 * Key type for the organization view model, derived from its class name string.
 */
public final class OrganizationViewModelKey implements a_2 {

    public static String getClassName() {
        // The key is whatever sk.d_2.d returns for the name string, so both must change together.
        return sk.d_2.d(OrganizationViewModelName.getClassName());
    }

}
