package app.di;

import app.repository.ProductRepository;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ProductRepositoryProvider implements ViewModelKeyProvider {

    /**
     * Returns the model factory's product repository, passed through Preconditions.checkNotNullFromProvides before it is handed
     * out.
     */
    public static ProductRepository provide(ModelFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createProductRepository());
    }
}
