/*
 * Base fragment that wires Dagger Hilt injection into a BarcodeScannerFragment. On attach it wraps
 * the host context through FragmentComponentManager, then asks the component, cast to
 * FragmentInjector, to inject this fragment, once only. The component manager is created lazily
 * and kept, so generatedComponent, injectOnce and both attach callbacks reach the same component.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so views and lookups see the
 * fragment's component rather than the bare activity.
 */
package app.barcode;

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
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * Set from the Hilt get-context flag when the wrapper is built; when true, getContext keeps
     * returning that wrapper after the base context is gone.
     */
    private boolean contextChecked;

    /**
     * Volatile for the double-checked lazy creation in getComponentManager, which locks on
     * componentLock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.barcode can extend this fragment.
     */
    InjectableFragment() {
        super();
    }

    private void initContextWrapper() {
        // Built once: later calls, including a second attach, keep the first wrapper and the first
        // flag value.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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

    protected void injectOnce() {
        if (!injected) {
            // Set before the casts and injection, so a failure there is not retried on a later
            // attach.
            injected = true;
            FragmentInjector injector = ((FragmentInjector) generatedComponent());
            // Throws ClassCastException unless this instance is a BarcodeScannerFragment.
            injector.inject(((BarcodeScannerFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach contextChecked is false, so a detached fragment returns null
        // instead of a wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels get a factory from DefaultViewModelFactories that wraps the default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the cloned inflater see a context tied to this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean b = true;
        // A wrapper from an earlier attach must belong to this same activity; attaching to a
        // different activity fails the state check.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            b = false;
        }
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // Both onAttach overloads inject, and the injected flag keeps injection to a single run.
        this.injectOnce();
    }

}
