/*
 * Adds one-time injection to a ToggleTile by overriding inject(). The override casts this view to
 * GeneratedComponentManager, takes its component as a SoltaNexInjector, and passes itself as a
 * SoltaNexLayout. Both constructors call it after super returns.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SoltaNexBase
    extends ToggleTile {
    /**
     * Has no initializer, so a true value set during a superclass constructor survives.
     */
    private boolean injected6;

    SoltaNexBase(Context context) {
        super(context);
        inject();
    }

    @Override
    protected void inject() {
        // Skips super.inject(), so this path runs only the SoltaNexInjector.
        if (!injected6) {
            injected6 = true;
            ((SoltaNexInjector) ((GeneratedComponentManager) UnsafeCasts
                                                                                   .unsafeCast(this))
                                              .generatedComponent())
                      .injectSoltaNex((SoltaNexLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    SoltaNexBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }
}
