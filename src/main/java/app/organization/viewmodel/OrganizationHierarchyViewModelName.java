/*
 * Supplies the fixed, fully qualified view model class name that the matching key class returns.
 */
package app.organization.viewmodel;

public final class OrganizationHierarchyViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.organization.viewmodel.OrganizationHierarchyViewModel";
    }

}
