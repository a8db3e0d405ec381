/*
 * Adds Hilt dependency injection to an OrientationAwareFragment subclass. On attach it wraps the
 * host context, builds one FragmentComponentManager on demand, and injects the object once through
 * the FragmentInjector that its component exposes. The wrapped context is then returned by
 * getContext and used for the layout inflater, and the view-model factory can build Hilt view
 * models, so whatever the fragment creates can reach its component. A concrete subclass must
 * really be a FragmentInjectable, because injection casts this object to that type.
 */
package app.inject.fragment;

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

public abstract class HiltWrapperFragment extends OrientationAwareFragment implements GeneratedComponentManager {
    /**
     * Cached wrapper around the host context. It stays null until the first attach and is not
     * replaced afterwards, and the re-attach check in onAttach(Activity) relies on that.
     */
    private ContextWrapper baseContext;
    /**
     * True when the library flag reports the getContext fix as disabled; getContext then keeps
     * returning the cached wrapper even after the host context is gone.
     */
    private boolean contextChecked;

    /**
     * Volatile, together with componentLock, gives double-checked locking: concurrent first
     * callers still end up sharing one manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Set before the inject call, so a second attach, or both onAttach overloads running, never
     * injects twice.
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
            // This cast holds only when the concrete object is a FragmentInjectable; otherwise a
            // ClassCastException is thrown here.
            FragmentInjectable fragmentInjectable = (FragmentInjectable) UnsafeCasts.unsafeCast(this);

            // Requires that the component built for this fragment implements FragmentInjector.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.inject(fragmentInjectable);
        }
    }

    @Override
    public Context getContext() {
        // Before attach, the super context is null and contextChecked is still false, so the
        // method returns null instead of a wrapper around nothing.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }

        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from the returned factory, and any others fall back to the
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
        // The clone carries a wrapper bound to this fragment, so views it inflates can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // Read before initContext so that it reflects only an earlier attach; on a first attach it
        // is null and the check passes.
        ContextWrapper parentContext = baseContext;
        // A fragment reattached to a different activity fails here, because its cached wrapper and
        // component still belong to the old one.
        Preconditions.checkState(
                parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initContext();
        injectIfNeeded();
    }
}
