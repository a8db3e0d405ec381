/*
 * Gives a fragment Hilt dependency injection. On attach it wraps the host context in a wrapper
 * bound to this fragment and injects the concrete TimelineFragment through the generated
 * component. The component manager is created lazily and is shared by generatedComponent and
 * injection. getContext reuses the wrapper built in initContext, while inflation builds its own
 * wrapper around the inflater.
 */
package app.logevents.ui;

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


import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {

    /**
     * The component managing fragment-level dependencies for this {@code Fragment}.
     */
    @Nullable
    private volatile FragmentComponentManager componentManager;

    /**
     * Guards creation of componentManager so that concurrent first calls build only one manager.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    private ContextWrapper contextWrapper;
    private boolean hasParentContext;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    BaseHiltFragment() {}

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Builds the wrapper only once; hasParentContext is read at that same moment and never
     * refreshed, so it keeps the flag as seen at first attach.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: because the field is volatile, later calls can skip the lock
        // once a manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach when the flag was off, this returns null like a plain
        // fragment; otherwise it returns the cached wrapper.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting because an attach can reach this from both onAttach
            // overrides; a failed injection is not retried.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((TimelineFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the fragment is re-attached to an activity other than
        // the one its existing wrapper was built from.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
