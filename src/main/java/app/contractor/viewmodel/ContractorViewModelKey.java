/*
 * Returns the paired class-name string as a view model key, failing fast on null.
 */
package app.contractor.viewmodel;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ContractorViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNull(ContractorViewModelName.getClassName());
    }
}
