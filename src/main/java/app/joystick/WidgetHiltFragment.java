/*
 * Ties a WidgetFragment subclass for any Widget type to a Hilt component, injecting it as a
 * JoystickFragment. One FragmentComponentManager is created lazily, and the attach context is
 * wrapped once and reused. Both onAttach overloads call super, ensureContext and inject in that
 * order, and the injected flag keeps injection to one run. getContext and onGetLayoutInflater
 * expose wrappers tied to this fragment, and the view model factory goes through Hilt's fragment
 * factory.
 */
package app.joystick;


import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class WidgetHiltFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {

    /**
     * Volatile so that the lock-free fast path in componentManager sees a completely built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated or nested attach calls skip injection.
     */
    private boolean injected = false;
    /**
     * Wraps the first attach's base context and is never cleared; disableGetContext is read only
     * when it is built.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the generated component of this fragment.
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Override getContext to provide injected context if a local reference if available.
    @Override
    public Context getContext() {
        // Gives null before attach or after detach unless the fix flag was read as disabled; then
        // the cached wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is handed to Hilt's factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the {@link FragmentComponentManager} for this.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking keeps createComponentManager to one call even when two threads
        // race here.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        // Super runs first so that ensureContext wraps a non-null base context.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    /**
     * Creates the component manager. This method will only be called once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Both casts assume the component implements WidgetInjector and this object is a
            // JoystickFragment; otherwise ClassCastException.
            WidgetInjector injector = (WidgetInjector) generatedComponent();
            JoystickFragment uncheckedCasted = (JoystickFragment) UnsafeCasts.unsafeCast(this);
            injector.inject(uncheckedCasted);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // A wrapper left over from an earlier attach must resolve to this activity, or
        // IllegalStateException is thrown.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        ensureContext();
        inject();
    }
}
