/*
 * Same lifecycle wiring as InjectableFragment, except that member injection goes through
 * FragmentInjector. The component manager is made lazily and once. On attach, the host context is
 * wrapped, then members are injected a single time. getContext, the inflater and the default
 * ViewModel factory all expose the component-bound context or factory.
 */
package app.injection;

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

public abstract class InjectableFragmentV2 extends Fragment implements GeneratedComponentManager {

    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * Set when the wrapper is made. While it is true, getContext returns the wrapper even after
     * super.getContext() becomes null.
     */
    private boolean contextReady;

    /**
     * The constructor is package-private, so only classes in this package can extend this class.
     */
    InjectableFragmentV2() {}

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field avoids locking once it is set, and the lock keeps
     * creation to a single run.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for this fragment. Subclasses can override this
     * method to provide custom component managers.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    protected void injectOnce() {
        // Both onAttach overloads reach this point, and the flag prevents a second injection.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Built once from the first host context; later attaches reuse it.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context bound to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to a different activity fails this check, because the cached wrapper still
        // refers to the first activity.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

}
