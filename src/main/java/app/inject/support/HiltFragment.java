/*
 * Hilt injection for a plain androidx Fragment. Attaching wraps the host context, creates one
 * FragmentComponentManager on demand, and injects once through the FragmentInjectorCompat its
 * component exposes. The wrapped context backs getContext and the layout inflater, and the
 * view-model factory can build Hilt view models. A concrete subclass must be an
 * InviteUserFragment, since injection casts this object to it.
 */
package app.inject.support;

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

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Host-context wrapper made on the first attach and kept afterwards; onAttach(Activity)
     * validates new activities against it.
     */
    private ContextWrapper baseContext;
    /**
     * When the getContext fix is reported disabled, this lets getContext return the wrapper even
     * after the host context is null.
     */
    private boolean contextChecked;

    /**
     * Volatile with componentLock gives double-checked creation of a single shared manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Set ahead of injection, so repeated or overlapping onAttach calls inject only once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.inject.support can subclass it.
     */
    HiltFragment() {}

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
            // Throws ClassCastException unless the concrete object is an InviteUserFragment.
            InviteUserFragment fragment = (InviteUserFragment) UnsafeCasts.unsafeCast(this);

            // The component must implement FragmentInjectorCompat.
            FragmentInjectorCompat injector = (FragmentInjectorCompat) generatedComponent();
            injector.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach, with the flag unset, the method gives null rather than a wrapper around a
        // null context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }

        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from the wrapping factory, and any other view model from the
        // framework default passed in.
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
        // The clone uses a wrapper bound to this fragment, so views it inflates can see its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext; a non-null value means an earlier attach already ran.
        ContextWrapper parentContext = baseContext;
        // Reattaching to a different activity fails with the given message, because the wrapper
        // and component belong to the first one.
        Preconditions.checkState(
                parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initContext();
        injectIfNeeded();
    }
}
