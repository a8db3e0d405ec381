/*
 * Gives an OrientationAwareFragment subclass Hilt injection. Attach wraps the host context, builds
 * one FragmentComponentManager on first use, and injects once through the ServiceInjector its
 * component exposes. The wrapped context backs getContext and the layout inflater, and the
 * view-model factory can build Hilt view models. A concrete subclass must be a ServiceHolder,
 * because injection casts this object to it.
 */
package app.inject.hilt;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.device.fragment.OrientationAwareFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltWrapperBaseFragment extends OrientationAwareFragment implements GeneratedComponentManager {
    /**
     * Cached host-context wrapper from the first attach; the re-attach check compares against it.
     */
    private ContextWrapper baseContext;
    /**
     * True when the getContext fix is reported disabled, so getContext keeps returning the wrapper
     * after detach.
     */
    private boolean contextChecked;

    /**
     * Volatile plus componentLock let getComponentManager create the manager once, even under
     * concurrent calls.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Marks injection done before it runs, so overlapping or repeated attaches cannot inject a
     * second time.
     */
    private boolean injected = false;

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
            // ClassCastException here unless the concrete object is a ServiceHolder.
            ServiceHolder serviceHolder = (ServiceHolder) UnsafeCasts.unsafeCast(this);

            // The component must implement ServiceInjector.
            ServiceInjector injector = (ServiceInjector) generatedComponent();
            injector.injectService(serviceHolder);
        }
    }

    @Override
    public Context getContext() {
        // An unattached fragment with the flag unset yields null instead of wrapping a null
        // context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }

        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory covers Hilt view models, and the default passed in covers the rest.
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
        // Inflated views receive this fragment's component wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContext so that it reflects only a previous attach; on a first attach it
        // is null.
        ContextWrapper parentContext = baseContext;
        // A second attach to a different activity fails with the given message, because the cached
        // state belongs to the first activity.
        Preconditions.checkState(
                parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initContext();
        injectIfNeeded();
    }
}
