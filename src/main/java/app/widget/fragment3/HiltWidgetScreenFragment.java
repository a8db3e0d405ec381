/*
 * Gives PinWidgetViewBase fragments the same Hilt setup as the other widget fragment bases, but
 * injects through WidgetScreenComponent. Attaching creates the context wrapper once, then casts
 * the lazily built component and this instance and injects a single time. getContext and
 * onGetLayoutInflater serve the wrapper, and the view-model factory is wrapped with the Hilt one.
 * The contextWrapper, disableGetContext and injected fields hold the state shared by these calls.
 */
package app.widget.fragment3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.PinWidgetViewBase;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * A base widget fragment.
 *
 * @param <T> - the actual type of a widget.
 */
public abstract class HiltWidgetScreenFragment<T extends Widget> extends PinWidgetViewBase<T> implements GeneratedComponentManager {

    /**
     * Built once by initContext. onAttach(Activity) reads it before rebuilding to check that the
     * activity has not changed.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read only by getContext and set alongside contextWrapper. It stays false until the first
     * initContext.
     */
    private boolean disableGetContext;
    /**
     * Volatile, so the unsynchronized first read in componentManager sees a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the component call, so inject does its work only once per instance.
     */
    private boolean injected = false;

    /**
     * The null guard means only the first call that reaches this method sets both fields.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the {@link FragmentComponentManager}.
     */
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking after creation. The inner check under the lock keeps
        // concurrent callers from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Repeat invocations from either onAttach overload return immediately because the flag is
     * already set.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // The generated component must implement WidgetScreenComponent, otherwise this cast
            // throws ClassCastException.
            WidgetScreenComponent hiltEntryPoint = (WidgetScreenComponent) generatedComponent();
            // Fails with ClassCastException unless this instance is a widgetsettings.SuperGraphSettingsFragment.
            hiltEntryPoint.inject((widgetsettings.SuperGraphSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Get a ContextWrapper whose base is the context provided by super.
     */
    @Override
    public Context getContext() {
        // Returns null while detached until the wrapper exists and the flag was read as true.
        // After that, the cached wrapper is returned regardless of the inherited context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;

    }

    /**
     * Override default factory
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Initialize components
     */
    @Override
    public void onAttach(Context context) {
        // initContext must run before inject, so the generated component is built with the wrapper
        // already in place.
        super.onAttach(context);
        initContext();
        inject();
    }

    /**
     * Returns a layout inflater set up with the custom ContextWrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper around itself, so views inflated for this fragment
        // resolve the Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Checks that the fragment is not attached to a different activity, then initializes components.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext can create a wrapper. A null value means first attach,
        // otherwise the wrapper's activity must equal the new activity or checkState throws.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }

}
