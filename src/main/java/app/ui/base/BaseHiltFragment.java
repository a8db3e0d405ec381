/*
 * Gives a fragment a wrapped context, a lazily built component and one-time field injection,
 * following Hilt's fragment wiring. Either onAttach overload builds the context wrapper on first
 * use and then injects through the component, cast to ScreenComponent. getContext and the layout
 * inflater both hand out wrapped contexts. The component manager is created once under a lock, and
 * the injected flag stops repeated attach callbacks from injecting twice.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully published
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Built once by ensureContext and then kept; nothing in this class clears it.
     */
    private ContextWrapper contextWrapper;

    /**
     * Set only inside ensureContext and false until that first runs, so getContext returns null
     * when there is no base context and no wrapper has been built.
     */
    private boolean hasHiltContext;

    /**
     * Set before the injection call, so a second attach callback skips injection.
     */
    private boolean injected = false;

    BaseHiltFragment() {
    }

    /**
     * Acts only while the wrapper is null; later calls keep the first wrapper even if
     * super.getContext() changes.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * inner check stops two racing threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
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
     * Overridable hook; getComponentManager calls it at most once per instance.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * The component must implement ScreenComponent and this instance must be a ScreenFragment at
     * runtime, otherwise the casts throw ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ScreenComponent) generatedComponent()).injectScreen((ScreenFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a base context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        // The wrapper is built here too, so a caller that asks for a context before onAttach still
        // gets the wrapper once a base context exists.
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's factory with Hilt's fragment factory, so ViewModels obtained
        // through this fragment can be built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before inject runs, so anything that reads getContext during
        // injection gets the wrapper.
        ensureContext();

        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with this fragment's wrapped context
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning gives inflated views a context that wraps the inflater and this fragment, and
        // leaves the superclass's inflater unchanged.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * androidx Fragment.onAttach(Context) calls this overload when the host has an activity, so it
     * usually runs inside super.onAttach(context) and both paths reach ensureContext and inject.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper kept from an earlier attach must resolve to this same activity; attaching to a
        // different activity fails the check with the message below.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
