/*
 * Adds Hilt injection to a ButtonWidgetSettings fragment for any AbstractButton type. After the
 * superclass attaches, the host context is wrapped once and members are injected once: this
 * fragment is cast to StyledButtonHandler and handed to the generated component cast to
 * ButtonInjector. The component manager behind generatedComponent is created lazily under a lock.
 * getContext, onGetLayoutInflater and the default view-model factory all go through Hilt's
 * fragment wrappers.
 */
package app.widget.base2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.controllers.AbstractButton;

import app.ui.base.ButtonWidgetSettings;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ButtonFragmentBase<T extends AbstractButton> extends ButtonWidgetSettings<T> implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked read in componentManager sees a fully constructed manager;
     * null until first use.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Captured from isFragmentGetContextFixDisabled when the wrapper is built; true lets
     * getContext return the kept wrapper after detach.
     */
    private boolean baseContextFlag;
    /**
     * Keeps inject to a single run, even though both onAttach overloads call it.
     */
    private boolean injected = false;

    /**
     * Wraps the host context only on the first call, so re-attaching keeps the original wrapper;
     * it relies on super.getContext() being set, which is why the onAttach methods call it after
     * super.onAttach.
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

    @Override
    public Context getContext() {
        // While detached with the flag false this returns null; with the flag true it returns the
        // wrapper from the earlier attach.
        if (super.getContext() == null && !baseContextFlag) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    /**
     * Lets Hilt create view models for this fragment, with the superclass factory passed in as the
     * delegate.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on componentLock: the outer check skips locking once the manager is
     * set, and the inner check stops two threads from each creating one.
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
     * Overridable factory for the manager; componentManager invokes it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The concrete subclass must be a StyledButtonHandler, or this cast throws
            // ClassCastException; the generated component must likewise implement ButtonInjector.
            // The flag is set first, so a nested inject call returns at once.
            StyledButtonHandler component = (StyledButtonHandler) UnsafeCasts.unsafeCast(this);
            ((ButtonInjector) generatedComponent()).inject(component);
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach first, so initContext has a host context to wrap and injection runs with
        // the fragment attached.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around the framework inflater and tied to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Fails the state check if a wrapper already exists and its activity is not the one now
        // attaching. For example, attaching to activity A and later to activity B throws with this
        // message.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
