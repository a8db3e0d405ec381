package app.di;

import users.UserListInterceptor;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ChildProvider implements ViewModelKeyProvider {

    /**
     * Returns the contractor factory's visibility object, passed through KeyFormatter.format
     * before returning.
     */
    public static UserListInterceptor provide(ContractorFactory controller) {
        return KeyFormatter.format(controller.createContractorVisibility());
    }
}
