/*
 * Base fragment that connects a WiFiScanFragment to its Hilt component. On attach it wraps the
 * host context, then injects once through ComponentInjector. The component manager is built lazily
 * and shared by generatedComponent and inject. getContext and inflated views see the wrapped
 * context, and both onAttach overloads set it up before injection runs.
 */
package app.provisioning4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ComponentFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Hilt context wrapper, created once on the first attach and reused from then on.
     */
    private ContextWrapper componentContext;
    /**
     * Result of the getContext fix flag; when true, the wrapper is still returned after the host
     * context becomes null.
     */
    private boolean contextChecked;
    /**
     * Volatile, so the check done outside the lock in getComponentManager reads a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected;
    private final Object lock = new Object();

    /**
     * Package-private: subclasses must live in this package.
     */
    ComponentFragment() {
    }

    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // Re-checking under the lock keeps concurrent callers from creating two managers.
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Runs once per instance, although both onAttach overloads call it.
        if (!this.injected) {
            // The cast that follows is valid only when this object is really a WiFiScanFragment.
            this.injected = true;
            ((ComponentInjector) generatedComponent()).inject((WiFiScanFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With the host context gone and the fix enabled this yields null; otherwise the cached
        // wrapper is returned or first created.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models be supplied by the fragment's Hilt component, falling back to the
        // inherited factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone of the inflater bound to a Hilt wrapper context; the inherited inflater
        // itself is not changed.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper left from an earlier attach must point at this same activity, or the state
        // check fails with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
