package app.di;

import app.repository.ProductRepository;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class LabelProvider implements ViewModelKeyProvider {

    /**
     * Returns the model factory's filter, passed through KeyFormatter.format before it is handed
     * out.
     */
    public static ProductRepository provide(ModelFactory controller) {
        return KeyFormatter.format(controller.createFilter());
    }
}
