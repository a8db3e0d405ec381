package app.di;

import contractor.FragmentFactory;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ConfigProvider2 implements ViewModelKeyProvider {

    /**
     * Returns the contractor fragments built by the contractor factory, passed through
     * KeyFormatter.format.
     */
    public static FragmentFactory provide(ContractorFactory controller) {
        return KeyFormatter.format(controller.createContractorFragments());
    }
}
