/*
 * Adds one-time injection to a PlainTile by overriding inject(). The override casts this view to
 * GeneratedComponentManager, reads its component as a LabelsTileInjector, and passes itself as a
 * LabelsTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LabelsTileBase
    extends PlainTile {
    /**
     * Has no initializer, so an early true value set from a superclass constructor is kept.
     */
    private boolean injected10;

    LabelsTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Only the first call injects; super.inject() is not chained.
        if (!injected10) {
            injected10 = true;
            ((LabelsTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                               .unsafeCast(this))
                                           .generatedComponent())
                      .injectLabelsTile((LabelsTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    LabelsTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
