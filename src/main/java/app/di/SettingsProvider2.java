package app.di;

import contractor.ItemsProvider;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class SettingsProvider2 implements ViewModelKeyProvider {

    /**
     * Returns the contractor repository from the factory, passed through KeyFormatter.format
     * before returning.
     */
    public static ItemsProvider provide(ContractorFactory controller) {
        return KeyFormatter.format(controller.createContractorRepository());
    }
}
