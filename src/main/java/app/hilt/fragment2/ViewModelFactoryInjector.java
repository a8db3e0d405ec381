/*
 * Stores the given view model factory in a fragment component's viewModelFactory field.
 */
package app.hilt.fragment2;

import app.viewmodel.ViewModelFactory;

public final class ViewModelFactoryInjector {
    public static void injectFactory(FragmentComponent instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
