package app.di;

import app.barcode.FragmentProvider;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class BarcodeFragmentProviderProvider implements ViewModelKeyProvider {

    /**
     * Returns the provider factory's product, passed through Preconditions.checkNotNullFromProvides before it is
     * handed out.
     */
    public static FragmentProvider provide(ProviderFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createProvider());
    }
}
