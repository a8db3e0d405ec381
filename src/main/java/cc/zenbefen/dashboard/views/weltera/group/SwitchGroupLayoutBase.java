/*
 * Injects a GroupLayout's members exactly once during construction. Both constructors finish the
 * superclass first and then call injectIfNeeded. It gets the component from the lazily made
 * ViewComponentManager, casts it to SwitchGroupInjector, and passes this view as a
 * SwitchGroupLayout. A component that lacks the interface, or an instance of another type, makes
 * the cast throw a ClassCastException.
 */
package cc.zenbefen.dashboard.views.weltera.group;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SwitchGroupLayoutBase
    extends GroupLayout
    implements GeneratedComponentManager {
    private ViewComponentManager componentManager;

    private boolean injected;

    SwitchGroupLayoutBase(Context context) {
        super(context);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // A null value means no manager yet, so one is made here and reused on every later call.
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
            // Setting the flag first turns further calls into no-ops, even when this injection
            // throws.
            injected = true;
            ((SwitchGroupInjector) generatedComponent())
                      .injectSwitchGroup((SwitchGroupLayout) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Attribute constructor; it injects exactly as the context-only constructor does.
     */
    SwitchGroupLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectIfNeeded();
    }
}
