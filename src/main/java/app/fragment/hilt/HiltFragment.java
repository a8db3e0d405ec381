/*
 * Gives a fragment lazy dependency injection backed by Hilt, plus a context wrapped for its
 * component. On attach, the host context is wrapped once and members are injected once through the
 * generated component. That component comes from a manager created on first use under a lock.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and the view-model factory is
 * routed through Hilt's fragment factory. super.onAttach must run before the wrapper is built,
 * because the wrapper is made from super.getContext().
 */
package app.fragment.hilt;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;


public abstract class HiltFragment extends Fragment implements ComponentOwner {
    /**
     * Volatile so that a thread skipping the lock in componentManager still sees a fully built
     * manager; null until first requested.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    /**
     * Wrapper around the host context, built once by initContext and then kept; getContext may
     * keep returning it after detach when the fix flag allows.
     */
    private ContextWrapper contextWrapper;
    /**
     * Result of isFragmentGetContextFixDisabled, captured when the wrapper is built; true lets
     * getContext return the old wrapper while super.getContext() is null.
     */
    private boolean baseContextFlag;
    /**
     * Guards inject so that the two onAttach overloads, which can both run for a single attach,
     * inject only once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.fragment.hilt can extend it.
     */
    HiltFragment() {
    }

    /**
     * Builds the wrapper only when none exists, so later attaches keep the first one; callers run
     * it after super.onAttach so that super.getContext() is the attached host.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            baseContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the field is set, and
     * the second check inside the lock stops two racing threads from each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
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
     * Hook for subclasses to supply another manager; componentManager calls it at most once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's members only once.
    protected void inject() {
        // The flag is set before injecting, so a nested call to inject made during injection
        // returns at once.
        if (!injected) {
            injected = true;
            // Treats this fragment as the FragmentComponent the injector takes, and the explicit
            // cast throws ClassCastException if the concrete subclass is not one; the generated
            // component must also implement FragmentInjector.
            FragmentComponent component = (FragmentComponent) UnsafeCasts.unsafeCast(this);
            ((FragmentInjector) generatedComponent()).inject(component);
        }
    }

    /**
     * Returns null while detached unless the fix flag is true, in which case the wrapper built
     * earlier is returned. For example, after detach with the flag false, super.getContext() is
     * null and this yields null.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !baseContextFlag) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    /**
     * Wraps the default factory in Hilt's fragment factory so view models can be built by Hilt,
     * passing super's factory as the delegate.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so the host context exists before initContext wraps it and
        // before inject reads the component.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the framework inflater with a wrapper made from that inflater and this fragment,
        // so views inflated through it see the fragment's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Rejects a second attach to a different activity: if a wrapper already exists, the
        // activity found from it must be the one being attached, otherwise the state check fails
        // with this message. For example, a first attach to activity A builds the wrapper, and a
        // later attach to activity B fails.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
