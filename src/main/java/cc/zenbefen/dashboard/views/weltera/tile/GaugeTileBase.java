/*
 * Adds one-time injection to a SpacedTile by overriding inject(). The override casts this view to
 * GeneratedComponentManager, takes its component as a GaugeTileInjector, and hands itself over as
 * a GaugeTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GaugeTileBase
    extends SpacedTile {
    /**
     * Has no initializer, so a true value set while a superclass constructor runs is kept
     * afterward.
     */
    private boolean injected5;

    GaugeTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // The superclass inject() is not called, so only GaugeTileInjector runs here.
        if (!injected5) {
            injected5 = true;
            ((GaugeTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                           .unsafeCast(this))
                                          .generatedComponent())
                      .injectGaugeTile((GaugeTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    GaugeTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
