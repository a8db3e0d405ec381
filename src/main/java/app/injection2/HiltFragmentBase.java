package app.injection2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Public superclass for Fragments using field injection.
 */
public abstract class HiltFragmentBase extends TabsFragmentBase implements GeneratedComponentManager {

    /**
     * Wraps the host context so that lookups through it reach this fragment's component; it is
     * created once and kept.
     */
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the host context is gone.
     */
    private boolean contextReady;

    // Lazily created manager of the generated component used for injection.
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards creation of the component manager so that concurrent callers get the same instance.
     */
    private final Object componentLock = new Object();
    /**
     * Set before injection runs, so a second onAttach call does not inject again.
     */
    private boolean injected = false;

    /**
     * Builds the wrapper only on first use; later calls keep the first wrapper.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag unset, this returns null like a plain
        // fragment does.
        if (super.getContext() == null && !contextReady) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models created for this fragment be built by the injected factory, falling
        // back to the default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the componentManager of this instance, creating it on first use
     *
     * @return The {@link FragmentComponentManager} that manages the state of this instance
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking; the volatile field makes the published manager visible to other
        // threads.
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
     * Creates a new componentManager for this instance
     *
     * @return The {@link FragmentComponentManager} that manages the state of this instance
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects self once
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // The generated component must implement ViewInjectable, otherwise this cast throws.
            ViewInjectable injectable = (ViewInjectable) generatedComponent();
            injectable.injectView((ShellFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Injects myself and attaches this instance to the incoming {@link Context}
     *
     * @param context The {@link Context} of this instance
     *
     * @see Fragment#onAttach(Context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so injected code can use getContext.
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Injects myself and attaches this instance to the incoming {@link Context}
     *
     * @param activity The {@link Activity} of this instance
     *
     * @see Fragment#onAttach(Activity)
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // A fragment reattached to a different activity would keep a stale wrapper, so this fails
        // instead.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
