/*
 * Holds the fully qualified organization view model class name as a constant string.
 */
package app.organization.viewmodel;

public final class OrganizationViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.organization.viewmodel.OrganizationViewModel";
    }

}
