/*
 * Gives an AnimatedLevelTile one-time injection through its inject() override. This view is cast
 * to GeneratedComponentManager, its component is read as an IconDimmerTileInjector, and the view
 * is passed as an IconDimmerTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class IconDimmerTileBase
    extends AnimatedLevelTile {
    /**
     * With no initializer, a true value set by an inject() call from a superclass constructor is
     * not cleared.
     */
    private boolean injected7;

    IconDimmerTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Guarded so that only the first call injects; super.inject() is never invoked here.
        if (!injected7) {
            injected7 = true;
            ((IconDimmerTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                                   .unsafeCast(this))
                                              .generatedComponent())
                      .injectIconDimmerTile((IconDimmerTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    IconDimmerTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
