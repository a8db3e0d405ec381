/*
 * Adds one-time injection to a SpacedTile through an inject() override. This view is cast to
 * GeneratedComponentManager, its component is taken as a PageTileInjector, and the view is passed
 * as a PageTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PageTileBase
    extends SpacedTile {
    /**
     * Has no initializer, so a true value set by an inject() call in a superclass constructor is
     * not reset.
     */
    private boolean injected11;

    PageTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Runs only once and never chains to super.inject().
        if (!injected11) {
            injected11 = true;
            ((PageTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                           .unsafeCast(this))
                                          .generatedComponent())
                      .injectPageTile((PageTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    PageTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
