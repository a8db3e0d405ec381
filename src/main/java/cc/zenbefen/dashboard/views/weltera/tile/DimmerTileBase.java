/*
 * Adds one-time injection to an AnimatedLevelTile through an inject() override. The override casts
 * this view to GeneratedComponentManager, takes its component as a DimmerTileInjector, and passes
 * itself as a DimmerTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DimmerTileBase
    extends AnimatedLevelTile {
    /**
     * Uninitialized on purpose in effect: a true set during a superclass constructor survives
     * field initialization.
     */
    private boolean injected4;

    DimmerTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Skips super.inject(), so only the DimmerTileInjector runs on this path.
        if (!injected4) {
            injected4 = true;
            ((DimmerTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                           .unsafeCast(this))
                                          .generatedComponent())
                      .injectDimmerTile((DimmerTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    DimmerTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
