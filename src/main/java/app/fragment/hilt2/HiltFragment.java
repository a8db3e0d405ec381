/*
 * Base fragment that ties a fragment to its Hilt component. The FragmentComponentManager is
 * created lazily, and the host context is wrapped with
 * FragmentComponentManager.createContextWrapper. Attaching runs initContext and then
 * injectIfNeeded, which casts the generated component to FragmentInjector and passes this fragment
 * as a CallbackFragment, so subclasses must be of that type. Layout inflaters and the default
 * ViewModel factory are also routed through Hilt helpers.
 */
package app.fragment.hilt2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * A fragment that has a Fragment-level Hilt Component associated with it.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built on the first attach from the host context and kept afterwards; getContext returns it
     * instead of the raw context.
     */
    private ContextWrapper contextWrapper;
    private boolean hasContext = false;
    // Lazy, but typically retrieved in Fragment.onAttach via getComponentManager.
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set once injection starts, so a second onAttach call during the same attach does not inject
     * again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    HiltFragment() {}

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** This returns the component manager used by the hilt-android Gradle plugin. */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** This creates the component manager. You typically don't need to override this method. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment through the generated component, at most once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so an injection that throws is not retried on a
            // later attach.
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((CallbackFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // Returns null while not attached, unless hasContext was set when the wrapper was created.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    /**
     * Wraps the framework factory so that ViewModels requested without an explicit factory go
     * through Hilt's fragment factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the get-context fix is disabled, hasContext becomes true and getContext keeps
            // returning the wrapper even after detach.
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so super.getContext() has a host for initContext. Both
        // overloads can run for one attach; the null check in initContext and the injected flag
        // make the second pass do nothing.
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes because no wrapper exists yet. Any later attach must come from
        // the activity the wrapper was built for.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectIfNeeded();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built around the inflater rather than reusing contextWrapper, so
        // views inflated through it get a Hilt-wrapped context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
