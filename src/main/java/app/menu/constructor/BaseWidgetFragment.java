/*
 * Hilt-style injection base for menu widget fragments that size their text automatically. It wraps
 * the host context with this fragment's component manager, lazily creates that manager under a
 * lock, and injects dependencies once on attach. getContext and the layout inflater both hand out
 * the wrapper, so later lookups reach the same component.
 */
package app.menu.constructor;

import app.ui.base.AutoSizeTextWidget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseWidgetFragment<T extends Widget> extends AutoSizeTextWidget<T>
        implements GeneratedComponentManager<Object> {
    /**
     * Built once from the base context and reused by getContext for the fragment's life.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Hilt flag read when the wrapper is built; when true, the wrapper is still returned once the
     * base context is null.
     */
    private boolean contextReady;
    /**
     * Keeps injection to once even when both onAttach overloads run.
     */
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper; later base-context changes are not picked up here.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the call, so a repeated attach does not inject a second time.
            injected = true;
            // Requires a component implementing WidgetInjector and a concrete MenuWidgetView
            // subclass; otherwise the explicit casts throw ClassCastException.
            WidgetInjector widgetInjector = (WidgetInjector) generatedComponent();
            widgetInjector.injectWidget((MenuWidgetView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag false, returns null; otherwise returns the
        // cached or newly built wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the parent factory so view models for this fragment can be injected.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context bound to this fragment and can reach its component.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read skips the lock once the manager exists; the second check inside the
        // lock stops duplicate creation.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrappedContext = componentContext;
        // Fails if an existing wrapper belongs to another activity, so a retained fragment is
        // never given a stale wrapper.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        ensureComponentContext();
        injectIfNeeded();
    }
}
