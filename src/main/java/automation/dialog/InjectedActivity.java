/*
 * Gives a bottom sheet list dialog its own dependency-injection component and injects the dialog
 * when it attaches. Both onAttach overloads wrap the host context once in initContext, then call
 * injectIfNeeded. That method builds the component on demand and passes this instance, cast to
 * SelectAutomationTypeDialog, to its ActivityInjector. getContext and onGetLayoutInflater hand out
 * the wrapped context rather than the raw host one.
 */
package automation.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedActivity extends ListBottomSheetDialogFragment implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * Volatile so a thread that reads it as non-null outside the lock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper baseContext;
    /**
     * Taken from the library flag in initContext; while it is false, getContext returns null
     * whenever the host context is null.
     */
    private boolean contextReady;
    /**
     * Set before injecting, so a later call of either onAttach overload does nothing.
     */
    private boolean injected = false;

    InjectedActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the component manager backing {@link #generatedComponent()}, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The next line throws ClassCastException unless the component implements
            // ActivityInjector and this object is a SelectAutomationTypeDialog.
            injected = true;
            ((ActivityInjector) generatedComponent()).inject((SelectAutomationTypeDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: before attach the host context is null and contextReady is still false, so null
        // comes back instead of a wrapper around null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();

        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An already attached fragment must not be attached again to a different activity.
        ContextWrapper baseContext = this.baseContext;
        // On the first attach baseContext is null and the check passes; if a later onAttach brings
        // activity B while the wrapper belongs to activity A, it fails with this message.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
