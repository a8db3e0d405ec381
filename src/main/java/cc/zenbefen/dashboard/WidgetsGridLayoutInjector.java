package cc.zenbefen.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injection entry point of {@link WidgetsGridLayout}, implemented by the view component.
 */
@InstallIn(ViewComponent.class)
@GeneratedEntryPoint
public interface WidgetsGridLayoutInjector {

    void injectWidgetsGridLayout(WidgetsGridLayout widgetsGridLayout);
}
