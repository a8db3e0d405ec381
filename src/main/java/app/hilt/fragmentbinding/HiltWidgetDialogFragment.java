package app.hilt.fragmentbinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for widget fragments whose dependencies are injected by Hilt.
 */
public abstract class HiltWidgetDialogFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {

    // Lazily created component manager for this fragment.
    private volatile FragmentComponentManager componentManager;

    // Used to ensure synchronization for the componentManager() getter.
    private final Object componentLock = new Object();

    // Holds the fragment's ContextWrapper; null if one does not yet exist.
    private ContextWrapper contextWrapper;


    /**
     * Set once when the wrapper is first built; lets getContext() keep returning the wrapper after
     * the base context becomes null.
     */
    private boolean hasHiltContext;
    private boolean injected = false;

    /**
     * Builds the wrapper at most once; later attaches reuse it, which is why onAttach(Activity)
     * checks the activity matches.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the wrapped context, or null if the fragment has no context and the flag is not set.
     */
    @SuppressWarnings("deprecation") /* Activity */
    @Override
    public Context getContext() {
        // Returns null before the first attach unless the flag was set when the wrapper was built.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the volatile field makes the unsynchronized first read see a fully
     * built manager, and the lock keeps two threads from creating two managers.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Both onAttach overloads call inject(); the injected flag keeps the component from
        // injecting twice.
        inject();
    }

    /**
     * Clones the inflater so that it uses the Hilt context wrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater itself, so views inflated by this fragment get a context tied to this
        // fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting so a re-entrant call during injection does not inject again.
            injected = true;
            ((HiltCallbackInjectable) generatedComponent())
                    .inject((VideoDisplaySettings) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Checks that the fragment is not attached again to a different activity before injecting.
     */
    @SuppressWarnings("deprecation") /* Activity */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper keeps the first activity; reattaching to another one would leave
        // dependencies bound to the old activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) ==
                        activity, "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContext();
        inject();
    }
}
