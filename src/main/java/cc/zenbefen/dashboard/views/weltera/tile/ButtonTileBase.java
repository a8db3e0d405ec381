/*
 * Adds one-time injection to a ToggleTile by overriding inject(). The override casts this view to
 * GeneratedComponentManager, treats its component as a ButtonTileInjector, and passes itself as a
 * ButtonTileLayout.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ButtonTileBase
    extends ToggleTile {
    /**
     * Has no initializer, so a true value set while a superclass constructor runs is not reset.
     */
    private boolean injected2;

    ButtonTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Does not call super.inject(), so this path runs only the ButtonTileInjector.
        if (!injected2) {
            injected2 = true;
            ((ButtonTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                               .unsafeCast(this))
                                          .generatedComponent())
                      .injectButtonTile((ButtonTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    ButtonTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
