/*
 * On attach it wraps the host context, creates one FragmentComponentManager on demand, and runs
 * the component's injection once. The wrapped context then backs getContext and the layout
 * inflater, and the view-model factory can build Hilt view models. Injection casts this object, so
 * a concrete subclass must be a MetaFieldSetupFragment, and its component must implement
 * ProxyInjector.
 */
package app.inject.hilt;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt wiring on a plain Fragment that injects a MetaFieldSetupFragment through ProxyInjector.
 */
public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Host-context wrapper, created on the first attach and then kept; onAttach(Activity) compares
     * later activities against it.
     */
    private ContextWrapper baseContext;
    /**
     * True when the library reports the getContext fix as disabled; getContext then returns the
     * cached wrapper even once the host context is null.
     */
    private boolean contextChecked;

    /**
     * Volatile plus componentLock make the double-checked creation in getComponentManager produce
     * one shared manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Flipped before injecting, so repeated or overlapping onAttach calls inject only once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.inject.hilt can extend this base.
     */
    HiltFragmentBase() {}

    private void initContext() {
        if (baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super
                    .getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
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

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // Fails with ClassCastException unless the concrete object is a
            // MetaFieldSetupFragment.
            MetaFieldSetupFragment editModeHelper = (MetaFieldSetupFragment) UnsafeCasts.unsafeCast(this);

            // The component must implement ProxyInjector for this cast to succeed.
            ProxyInjector injector = (ProxyInjector) generatedComponent();
            injector.injectProxy(editModeHelper);
        }
    }

    @Override
    public Context getContext() {
        // Unattached and with the fix flag unset, the method answers null rather than building a
        // wrapper around a null context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }

        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory serves Hilt view models and falls back to the framework default passed
        // in for all others.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper tied to this fragment, not the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext, so it is non-null only if an earlier attach already
        // happened.
        ContextWrapper parentContext = baseContext;
        // Reattaching to another activity fails with the given message, since the cached wrapper
        // and component belong to the first activity.
        Preconditions.checkState(
                parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initContext();
        injectIfNeeded();
    }
}
