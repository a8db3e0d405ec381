/*
 * Adds Hilt injection to an AutoSizeTextWidget fragment for any Widget type. Once the superclass
 * has attached, the host context is wrapped once and members are injected once: this fragment is
 * cast to StyledButtonPropertiesFragment and passed to the generated component cast to
 * WidgetBaseInjector. The component manager is created lazily under a lock on first request.
 * getContext, onGetLayoutInflater and the default view-model factory are routed through Hilt's
 * fragment wrappers.
 */
package app.widget.base2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.AutoSizeTextWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class WidgetFragmentBase<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that threads reading it without the lock in componentManager see a complete
     * manager; stays null until first requested.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Set from isFragmentGetContextFixDisabled when the wrapper is built; when true, getContext
     * keeps returning the wrapper after detach.
     */
    private boolean baseContextFlag;
    /**
     * Ensures a single injection, since both onAttach overloads call inject.
     */
    private boolean injected = false;

    /**
     * Only the first call creates the wrapper, so later attaches reuse it; it wraps
     * super.getContext(), so it runs after super.onAttach.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            baseContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the concrete subclass is a
            // StyledButtonPropertiesFragment; the generated component must implement
            // WidgetBaseInjector. Because the flag is set first, a re-entrant call does nothing.
            StyledButtonPropertiesFragment component = (StyledButtonPropertiesFragment) UnsafeCasts.unsafeCast(this);

            ((WidgetBaseInjector) generatedComponent()).inject(component);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null while detached if the flag is false; otherwise it returns the wrapper built at the
        // earlier attach.
        if (super.getContext() == null && !baseContextFlag) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory builds Hilt view models and is handed the superclass factory as
        // its delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // The superclass attaches first, so the host context exists before it is wrapped and
        // before the component is read.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapper tied to this fragment, so inflated views
        // resolve through it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Double-checked locking: the first null check avoids the lock after creation, and the second,
     * under componentLock, ensures only one manager is ever created.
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
     * Subclasses may override this to supply a different manager; it is called at most once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // A second attach is allowed only to the same activity the existing wrapper was built
        // from. For example, a fragment attached to activity A and then to activity B fails here
        // with this message.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
