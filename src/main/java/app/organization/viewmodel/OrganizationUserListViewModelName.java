/*
 * Returns the constant fully qualified class name of the user list view model.
 */
package app.organization.viewmodel;

public final class OrganizationUserListViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.organization.viewmodel.OrganizationUserListViewModel";
    }

}
