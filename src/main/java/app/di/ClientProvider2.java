package app.di;

import android.content.Context;

import dataset.ValueSource;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ClientProvider2 implements ViewModelKeyProvider {

    /**
     * The context goes straight to createAutomationImages; the result is passed through
     * KeyFormatter.format.
     */
    public static ValueSource provide(AutomationImagesFactory controller, Context context) {
        return KeyFormatter.format(controller.createAutomationImages(context));
    }
}
