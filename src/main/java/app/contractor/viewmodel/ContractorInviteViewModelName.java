/*
 * Returns the fixed class-name string that the paired key class hands out.
 */
package app.contractor.viewmodel;

public final class ContractorInviteViewModelName {
    public static String getClassName() {
        return "cc.zenbefen.business.contractor.viewmodel.ContractorInviteViewModel";
    }
}
