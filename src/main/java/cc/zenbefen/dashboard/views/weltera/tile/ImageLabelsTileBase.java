/*
 * Adds one-time member injection to a PlainTile by overriding inject(). The override casts this
 * view to GeneratedComponentManager, reads its component as an ImageLabelsTileInjector, and passes
 * itself as an ImageLabelsTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ImageLabelsTileBase
    extends PlainTile {
    /**
     * Has no initializer, so a true value set during a superclass constructor's inject() call is
     * kept.
     */
    private boolean injected8;

    ImageLabelsTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Injects only on the first call and does not chain to super.inject().
        if (!injected8) {
            injected8 = true;
            ((ImageLabelsTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                                    .unsafeCast(this))
                                               .generatedComponent())
                      .injectImageLabelsTile((ImageLabelsTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    ImageLabelsTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
