/*
 * Base fragment for Hilt injection: it lazily builds one FragmentComponentManager, wraps the host
 * context and the layout inflater with that component, and injects itself once on attach. Each
 * onAttach overload first builds the context wrapper and then calls injectIfNeeded. That method
 * casts generatedComponent() to ServiceComponentInjector and passes this fragment as a
 * DialogFragmentInjectionTarget. The manager, the wrapper and the injected flag stay for the
 * fragment's lifetime, and onAttach(Activity) rejects a later attach to a different activity.
 */
package injection;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.device.fragment.OrientationAwareFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectedDialogFragment extends OrientationAwareFragment implements GeneratedComponentManager {

    /**
     * Assigned once under componentLock; volatile, so readers that see it non-null also see the
     * fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Created on the first attach or getContext call and never replaced, even after detach.
     */
    private ContextWrapper componentContext;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; while true, getContext returns
     * the cached wrapper after the host context is gone.
     */
    private boolean hasAttachContext;
    /**
     * Flipped before the inject call, so a throwing injection is not retried.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the fast path avoids the lock once the manager exists, and the inner
     * check stops two threads from each creating a manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null)
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        return componentManager;
    }

    /**
     * Subclass hook; it runs at most once per instance, while componentLock is held.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Reads super.getContext() for both values, so the first call has to happen while the fragment
     * is attached.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasAttachContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * A ClassCastException follows if the component is not a ServiceComponentInjector or this
     * instance is not a DialogFragmentInjectionTarget.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ServiceComponentInjector generatedComponent = (ServiceComponentInjector) generatedComponent();
            DialogFragmentInjectionTarget injector = (DialogFragmentInjectionTarget) UnsafeCasts.unsafeCast(this);
            generatedComponent.inject(injector); // Pass injector to the generated inject method
        }
    }

    /**
     * Returns null before the first attach, since hasAttachContext starts false; after detach it
     * returns null or the cached wrapper, depending on that flag.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasAttachContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * Hands the superclass factory to Hilt's fragment factory, which uses it as its delegate.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The first onAttach overload to run wraps and injects; the guards make any later call do
     * nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    /**
     * Clones the inflater over a component-aware wrapper so that views inflated here see the
     * component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Example: wrapped while on activity A, then attached to activity B; findActivity yields
        // A, so checkState fails before injection.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
