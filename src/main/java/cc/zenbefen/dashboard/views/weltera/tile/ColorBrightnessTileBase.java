/*
 * Overrides inject() on an AnimatedLevelTile so this view injects itself once. It casts itself to
 * GeneratedComponentManager, reads the component as a ColorBrightnessTileInjector, and passes
 * itself as a ColorBrightnessTileLayout. Both constructors call it once super returns.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ColorBrightnessTileBase
    extends AnimatedLevelTile {
    /**
     * The field has no initializer, so a value set by an inject() call during a superclass
     * constructor is kept.
     */
    private boolean injected3;

    ColorBrightnessTileBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Only the first call injects; super.inject() is not called here.
        if (!injected3) {
            injected3 = true;
            ((ColorBrightnessTileInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                                            .unsafeCast(this))
                                                   .generatedComponent())
                      .injectColorBrightnessTile((ColorBrightnessTileLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    ColorBrightnessTileBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
