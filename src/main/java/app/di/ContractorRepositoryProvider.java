package app.di;

import contractor.ItemsProvider;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ContractorRepositoryProvider implements ViewModelKeyProvider {

    /**
     * Returns the contractor repository from the factory, passed through Preconditions.checkNotNullFromProvides
     * before returning.
     */
    public static ItemsProvider provide(ContractorFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createContractorRepository());
    }
}
