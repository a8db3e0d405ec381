/*
 * Adds Hilt injection to a WidgetFragment for any Widget type. After the superclass attaches, the
 * host context is wrapped once and members are injected once: this fragment is cast to
 * IconWidgetController and passed to the generated component cast to WidgetInjector. The component
 * manager is created lazily under a lock. getContext, onGetLayoutInflater and the default
 * view-model factory go through Hilt's fragment wrappers.
 */
package app.widget.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.WidgetFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseWidgetFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the lock-free read in componentManager never sees a partly constructed
     * manager; null until first use.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Taken from isFragmentGetContextFixDisabled when the wrapper is created; true makes
     * getContext return the stored wrapper even while detached.
     */
    private boolean baseContextFlag;
    /**
     * Keeps injection to one run, since both onAttach overloads reach inject.
     */
    private boolean injected = false;

    /**
     * Wraps the host context only if no wrapper exists yet, so the first attach's wrapper is kept;
     * it needs super.getContext() set, which is why it follows super.onAttach.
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
        // With the flag false, a detached fragment gets null here; with it true, it gets the
        // wrapper from its earlier attach.
        if (super.getContext() == null && !baseContextFlag) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view-model creation through Hilt's fragment factory, with the superclass factory
        // as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on componentLock: the outer check keeps the common path lock-free,
     * and the inner one stops concurrent callers from creating two managers.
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
        // super.onAttach must come first so that the wrapper is built from the attached host and
        // injection sees an attached fragment.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater receive a context wrapper tied to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Override point for supplying a different manager; invoked at most once per instance by
     * componentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The concrete subclass must be an IconWidgetController, or this cast throws
            // ClassCastException; the generated component must implement WidgetInjector. Setting
            // the flag first makes a nested inject call a no-op.
            IconWidgetController component = (IconWidgetController) UnsafeCasts.unsafeCast(this);
            ((WidgetInjector) generatedComponent()).inject(component);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // When a wrapper already exists, its activity must match the one now attaching. For
        // example, attaching to activity A and later to activity B fails this check with the
        // message shown.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
