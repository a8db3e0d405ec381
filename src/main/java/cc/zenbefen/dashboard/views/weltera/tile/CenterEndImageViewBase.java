/*
 * Gives a ZenbefenImageView one-time member injection. Each constructor calls injectIfNeeded after
 * the superclass is built. That method gets the component from a lazily created
 * ViewComponentManager, casts it to CenterEndImageInjector, and passes this view as a
 * CenterEndImageView. The view acts as its own GeneratedComponentManager by passing
 * generatedComponent through to the manager.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.theme.material.ZenbefenImageView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CenterEndImageViewBase
    extends ZenbefenImageView
    implements GeneratedComponentManager {
    private ViewComponentManager componentManager;

    private boolean injected;

    CenterEndImageViewBase(Context context) {
        super(context);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // The manager is built once, on first use. Every later call, including those from
        // generatedComponent, gets the same instance.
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
            // Because the flag is set before the injector runs, a second call from the other
            // constructor path or elsewhere does nothing.
            injected = true;
            ((CenterEndImageInjector) generatedComponent())
                      .injectCenterEndImage((CenterEndImageView) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The attribute-aware constructor; once the superclass is built, it injects just like the
     * context-only one.
     */
    CenterEndImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectIfNeeded();
    }
}
