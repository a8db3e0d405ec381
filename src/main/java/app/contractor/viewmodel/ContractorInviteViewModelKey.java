package app.contractor.viewmodel;

import checks.KeyFormatter;
import providers.ViewModelKeyProvider;

public final class ContractorInviteViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Key form of the class name, used to look the view model up.
        return KeyFormatter.checkNotNull(ContractorInviteViewModelName.getClassName());
    }
}
