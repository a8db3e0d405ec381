/*
 * Makes a TileLayout its own Hilt component holder and injects it once at construction.
 * generatedComponent passes through to a lazily built ViewComponentManager. inject() casts that
 * component to TileViewInjector and passes this view as an ObnoRenView. Both constructors call
 * inject() once TileLayout is built.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.dashboard.views.weltera.TileLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ObnoRenViewBase
    extends TileLayout
    implements GeneratedComponentManager {
    private ViewComponentManager componentManager;

    private boolean injected;

    ObnoRenViewBase(Context context) {
        super(context);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // Built on first use and kept, so each call after that returns the same manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    /**
     * Overridable and called from the constructor. An override therefore runs before the
     * subclass's own constructor body and field initializers.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so repeated calls are no-ops and a failed injection is not
            // retried.
            injected = true;
            ((TileViewInjector) generatedComponent())
                      .injectTileView((ObnoRenView) UnsafeCasts.unsafeCast(this));
        }
    }

    ObnoRenViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
