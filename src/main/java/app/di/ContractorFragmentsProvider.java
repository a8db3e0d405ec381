package app.di;

import contractor.FragmentFactory;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ContractorFragmentsProvider implements ViewModelKeyProvider {

    /**
     * Returns the contractor fragments built by the contractor factory, passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static FragmentFactory provide(ContractorFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createContractorFragments());
    }
}
