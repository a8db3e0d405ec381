/*
 * Gives a GroupLayout one-time member injection when it is built. The constructor calls
 * injectIfNeeded, which takes the component from a lazily created ViewComponentManager, casts it
 * to GroupLayoutInjector, and passes this view in as a GroupTileView.
 */
package cc.zenbefen.dashboard.views.weltera.group;

import android.content.Context;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GroupLayoutBase
    extends GroupLayout
    implements GeneratedComponentManager {
    private ViewComponentManager componentManager;

    private boolean injected;

    GroupLayoutBase(Context context) {
        super(context);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // The manager is built on first use, so the first caller creates it and every later caller
        // gets the same instance.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so repeated calls do nothing, and an injection that
            // throws is not retried.
            injected = true;
            ((GroupLayoutInjector) generatedComponent())
                      .injectGroupLayout((GroupTileView) UnsafeCasts.unsafeCast(this));
        }
    }
}
