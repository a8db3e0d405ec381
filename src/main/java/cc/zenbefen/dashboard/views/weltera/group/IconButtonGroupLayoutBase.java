/*
 * Adds one-time member injection to a GroupLayout. Each constructor calls injectIfNeeded once the
 * superclass is built. That method fetches the component through a lazily made
 * ViewComponentManager, casts it to IconButtonGroupInjector, and hands over this view as an
 * IconButtonGroupLayout. If the component does not implement that interface, or the instance is
 * not an IconButtonGroupLayout, the cast throws a ClassCastException.
 */
package cc.zenbefen.dashboard.views.weltera.group;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class IconButtonGroupLayoutBase
    extends GroupLayout
    implements GeneratedComponentManager {
    private ViewComponentManager componentManager;

    private boolean injected;

    IconButtonGroupLayoutBase(Context context) {
        super(context);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // Created on first request and then kept, so generatedComponent always reads from one
        // manager.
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
            // Marked as injected before the injector runs, so later calls return at once even if
            // this one fails.
            injected = true;
            ((IconButtonGroupInjector) generatedComponent())
                      .injectIconButtonGroup((IconButtonGroupLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Takes the same injection path as the one-argument constructor, after the attributes reach
     * GroupLayout.
     */
    IconButtonGroupLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectIfNeeded();
    }
}
