package app.di;

import app.organization.interceptor.UserListInterceptor;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class UserListInterceptorProvider implements ViewModelKeyProvider {

    /**
     * Returns the contractor factory's visibility object, passed through Preconditions.checkNotNullFromProvides
     * before returning.
     */
    public static UserListInterceptor provide(ContractorFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createContractorVisibility());
    }
}
