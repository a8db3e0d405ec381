package app.hilt.fragment4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base Fragment class for Hilt.
 */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {
    /**
     * A flag to determine whether to return a wrapped context for backwards compatibility. This is
     * set together with the {@link #contextWrapper}.
     */
    private boolean contextFixEnabled;
    /**
     * A lock used to protect accesses to the cached {@link #cachedComponentManager}.
     */
    private final Object lock = new Object();

    /**
     * A boolean to facilitate {@link #inject()}.
     */
    private boolean injected = false;
    /**
     * A ContextWrapper to provide a {@link Context} backwards compatibility functions that
     * are needed to prevent crashes.
     */
    private ContextWrapper contextWrapper;

    /**
     * A cached version of the component manager. This is initialized in {@link
     * #componentManager()}. This should not be used directly but through {@link
     * #componentManager()} or {@link #generatedComponent()} to guarantee a ready-to-use
     * component.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    BaseHiltFragment() {
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the {@link FragmentComponentManager} that manages the component.
     */
    public final FragmentComponentManager componentManager() {
        // Double-check locking to avoid multiple threads creating the component manager
        if (cachedComponentManager == null) {
            // Double-checked locking only works because cachedComponentManager is volatile.
            // Without that, another thread could see a half-built manager.
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The injected flag makes injection run at most once, even though both onAttach overloads call
     * this method.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((MenuFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attach unless the context fix is enabled. With the fix enabled, the
        // wrapper created at attach keeps being returned after detach.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a Hilt context wrapper so that views inflated by this
        // fragment can reach the fragment's component.
        return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
    }

    /**
     * The wrapper and the fix flag are set together, only once, from the first non-wrapped
     * context. Later calls keep those first values.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This reads the wrapper before ensureContextWrapper runs. A wrapper that already exists
        // means an earlier attach happened, and it must have been to the same activity.
        final ContextWrapper result = contextWrapper;
        Preconditions.checkState(
                result == null || FragmentComponentManager.findActivity(result) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        // The order matters: the wrapper has to exist before inject, because injection may read
        // getContext().
        ensureContextWrapper();
        inject();
    }
}
