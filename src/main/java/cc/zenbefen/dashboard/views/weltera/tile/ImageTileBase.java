/*
 * Gives a SpacedTile one-time injection through an inject() override. This view is cast to
 * GeneratedComponentManager, its component is taken as an ImageTileInjector, and the view is
 * passed as an ImageTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ImageTileBase
    extends SpacedTile {
    /**
     * No initializer, so a true value set while the superclass constructor runs survives.
     */
    private boolean injected9;

    ImageTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Does not call super.inject(), so only ImageTileInjector runs on this path.
        if (!injected9) {
            injected9 = true;
            ((ImageTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                           .unsafeCast(this))
                                          .generatedComponent())
                      .injectImageTile((ImageTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    ImageTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
