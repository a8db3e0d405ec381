package app.di;

import app.barcode.FragmentProvider;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class CacheProvider implements ViewModelKeyProvider {

    /**
     * Returns the provider factory's product, passed through KeyFormatter.format before it is
     * handed out.
     */
    public static FragmentProvider provide(ProviderFactory controller) {
        return KeyFormatter.format(controller.createProvider());
    }
}
