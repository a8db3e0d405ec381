/*
 * Adds Hilt-style wiring to a DeviceDialogFragment: a lazily created component manager, a context
 * wrapper built on first need, and field injection done once. On attach the wrapper is built
 * first, then the component is cast to DialogInjector and given this dialog. getContext and
 * onGetLayoutInflater both expose wrapped contexts, and the Activity overload of onAttach checks
 * that a retained wrapper still matches the new activity.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.device.fragment.DeviceDialogFragment;

public abstract class HiltDialogFragment extends DeviceDialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the lock-free read in getComponentManager never sees a partly constructed
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Created at most once by ensureContext and reused for every later getContext call.
     */
    private ContextWrapper contextWrapper;

    /**
     * Assigned only in ensureContext, so it reads false until the wrapper has been built.
     */
    private boolean hasHiltContext;

    /**
     * Flipped before the injector call so that both attach overloads together inject only once.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the wrapper rather than the raw base context; with a null base context and the flag
     * still false, the result is null.
     */
    @Override
    public Context getContext() {
        // Without a base context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass's default, so ViewModels requested from
        // this dialog can be created by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call with no wrapper yet does anything; it also records the flag read from
     * the same base context.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The lock is entered only while the field is null, and the second check inside keeps
     * concurrent callers from building two managers.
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
     * Subclasses may override this; it runs at most once per instance through getComponentManager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The generated component must implement DialogInjector or this cast throws
            // ClassCastException.
            DialogInjector injector = (DialogInjector) generatedComponent();
            // Unchecked cast; the runtime type of this dialog must be a DialogInjectable for
            // injectDialog to receive it.
            DialogInjectable injectable = UnsafeCasts.unsafeCast(this);
            injector.injectDialog(injectable);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so getContext already returns it while fields are
        // being injected.
        ensureContext();

        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with this fragment's wrapped context
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone see a context wrapping this inflater and this dialog.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * androidx Fragment.onAttach(Context) calls this overload when the host has an activity, so
     * ensureContext and inject can run twice per attach; the guards make the second run a no-op.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must belong to this activity; otherwise the check
        // fails with the message below.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
