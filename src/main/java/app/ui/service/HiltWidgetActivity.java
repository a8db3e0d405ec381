/*
 * Orientation-aware fragment base that lazily creates a Hilt fragment component and performs
 * member injection once, on the first attach. The host context is wrapped in a component-aware
 * ContextWrapper, which getContext returns and which the layout inflater is cloned into. ViewModel
 * creation goes through Hilt's fragment factory layered over the superclass default. Either
 * onAttach overload builds the wrapper before injecting, and a flag stops repeat injection on
 * later attaches.
 */
package app.ui.service;

import login.SignInFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.device.fragment.OrientationAwareFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltWidgetActivity extends OrientationAwareFragment implements GeneratedComponentManager {

    /**
     * Created from the first available base context and kept for the fragment's lifetime.
     */
    private ContextWrapper componentContext;

    /**
     * Declared volatile so a manager built under the lock is fully visible to threads that skip
     * the lock.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;
    /**
     * Records whether the library's getContext fix is disabled; if so, getContext still returns
     * the wrapper once the base context is gone.
     */
    private boolean contextInitialized;

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: after the first creation the lock is skipped, and the second
            // check under the lock stops a racing thread from building a second manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects members on the first call only.
     */
    protected void inject() {
        if (!injected) {
            // Marked before the component call, so every later attach skips injection.
            injected = true;
            ((ActivityInjector) generatedComponent()).inject((SignInFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // null is returned only when no base context exists and the fix-disabled flag is off.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        } else {
            initializeContext();
            return componentContext;
        }
    }

    @Override
    @NonNull
    @CallSuper
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass default, letting Hilt-provided ViewModels
        // be created through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapper tied to this fragment so inflated views can reach
        // its component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Fails if the fragment attaches to a different activity than the wrapper was built for,
        // because that wrapper is never rebuilt.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeContext();
        inject();
    }
}
