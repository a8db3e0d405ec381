/*
 * Gives a fragment Hilt injection. A lazily created FragmentComponentManager supplies the
 * generated component. Each onAttach overload first wraps the host context in ensureContext, then
 * calls injectIfNeeded, which casts the component to ComponentInjector and injects this fragment
 * as a ContentAlertListFragment, so subclasses must be one. getContext and onGetLayoutInflater
 * hand out wrappers tied to this fragment, and ViewModels come from Hilt's default factory.
 */
package contentalert.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract public class BaseHiltFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper baseContext;
    /**
     * Read once in ensureContext. While it is false, getContext reports null whenever the
     * underlying fragment context is null, instead of returning a wrapper kept from an earlier
     * attach.
     */
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentLock = new Object();
    /**
     * Set before the injection call, so the second onAttach overload in the same attach, and any
     * later attach, skip injecting again.
     */
    private boolean injected = false;

    BaseHiltFragment() {
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @NonNull
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from building two managers.
        if (this.componentManagerField == null) {
            synchronized(this.componentLock) {
                if (this.componentManagerField == null) {
                    this.componentManagerField = this.createComponentManager();
                }
            }
        }

        return this.componentManagerField;
    }

    @NonNull
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment once through the generated component.
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ComponentInjector) generatedComponent()).injectComponent((ContentAlertListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // super.onAttach runs first so that super.getContext is already set when ensureContext
        // wraps it.
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.baseContext;
        // A wrapper left from an earlier attach must belong to this same activity, so reattaching
        // the fragment to another activity fails the check.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }
}
