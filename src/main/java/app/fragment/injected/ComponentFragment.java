/*
 * Base fragment that wires a PageContentFragment into a Hilt component. Attaching builds one
 * component-aware context wrapper and then injects once through BaseFragmentInjector. getContext
 * and layout inflation hand out that wrapper instead of the raw host context. The component
 * manager is created lazily under a lock and backs both injection and generatedComponent.
 * Subclasses must keep calling through both onAttach overloads.
 */
package app.fragment.injected;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ComponentFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;

    /**
     * Whether getContext() may go on when the superclass has no context.
     */
    private boolean hasContext;

    /**
     * Volatile so a thread that sees a non-null value in the unlocked check also sees a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    ComponentFragment() {
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext() rather than the override, which would call back into this
            // method and recurse while the wrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Before attach this returns null. After detach it also returns null unless the flag was
        // set, in which case the old wrapper is returned; the wrapper, once built, is never
        // rebuilt.
        if (super.getContext() == null && !hasContext) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    /**
     * {@inheritDoc}
     *
     * @return A ViewModelProvider.Factory that can be used to create ViewModels.
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it on first use.
     *
     * @return The generated component manager.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked: the common path skips the lock, and the second check inside it keeps two
        // racing threads from each creating a manager.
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
     * Creates the component manager. This method can be overridden if a new component should be returned.
     *
     * @return The new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the Fragment if it hasn't been injected yet.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a repeat call from the other onAttach overload does
            // nothing, and an injection that throws is not retried.
            injected = true;
            BaseFragmentInjector injector = (BaseFragmentInjector) generatedComponent();
            // The cast fails unless the runtime object is a PageContentFragment.
            injector.injectBaseFragment((PageContentFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();

        injectIfNeeded();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper around it, so views inflated for this fragment see
        // the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to this same activity; reattaching to another one fails
        // here instead of reusing a wrapper built for the old activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        injectIfNeeded();
    }
}
