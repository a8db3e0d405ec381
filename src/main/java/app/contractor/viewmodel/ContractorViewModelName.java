/*
 * Holds the fixed class-name string returned as this view model's key.
 */
package app.contractor.viewmodel;

public final class ContractorViewModelName {
    public static String getClassName() {
        return "cc.zenbefen.business.contractor.viewmodel.ContractorViewModel";
    }
}
