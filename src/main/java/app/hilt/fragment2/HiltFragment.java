/*
 * Base fragment that attaches a Hilt fragment component and injects itself when attached. One
 * FragmentComponentManager is created lazily with double-checked locking and supplies the
 * generated component. inject casts that component to FragmentInjector and passes this fragment,
 * cast to FragmentComponent, to it once. Both onAttach overloads build a context wrapper from the
 * host context before injecting. getContext and onGetLayoutInflater then hand out contexts wrapped
 * by FragmentComponentManager instead of the raw host context, and view models get their default
 * factory from DefaultViewModelFactories.
 */
package app.hilt.fragment2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Built once in initContext from the context present at first attach; onAttach(Activity)
     * rejects a later attach to a different activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix; when true, getContext keeps returning the wrapper even
     * after super.getContext() has become null.
     */
    private boolean disableGetContext;

    /**
     * Volatile so the unlocked first null check in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();

    /**
     * Set before injecting, so when both onAttach overloads call inject, only the first one
     * injects.
     */
    private boolean injected = false;

    HiltFragment() {
        super();
    }

    private void initContext() {
        // Only the first call builds the wrapper; later calls keep it even if super.getContext()
        // has changed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the {@link FragmentComponentManager} used to manage this fragment.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link FragmentComponentManager}. This is called only once lazily when we
     * need to create the component manager.
     *
     * <ul>
     * <li>Override this method if you need custom ComponentManager instantiation.
     * </ul>
     */
    @SuppressWarnings("WeakerAccess")
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment through the generated component, only once
    protected void inject() {
        if (!injected) {
            injected = true;

            // The generated component must implement FragmentInjector, or this cast throws
            // ClassCastException.
            FragmentInjector fragmentInjector = (FragmentInjector) generatedComponent();
            FragmentComponent fragmentComponent = UnsafeCasts.unsafeCast(this);
            fragmentInjector.injectFragment(fragmentComponent);
        }
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null and null is returned, unless the fix flag is
        // disabled, in which case the earlier wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views inflated through it see the
        // fragment's wrapper instead of the host context.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(
                        superInflater, this /*fragment */));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalArgumentException when a wrapper already exists and its activity differs
        // from the new one.
        Preconditions.checkArgument(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        inject();
    }
}
