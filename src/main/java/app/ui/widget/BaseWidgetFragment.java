/*
 * Adds Hilt-style wiring to a generic WidgetFragment: a component manager created once under a
 * lock, a context wrapper built on first need, and a single field injection. Attaching builds the
 * wrapper and then casts the component to WidgetComponentInjector and injects this instance as a
 * SegmentedControlPropertiesFragment. getContext, the layout inflater and the ViewModel factory
 * all route through the Hilt helpers, and the Activity overload of onAttach checks that a retained
 * wrapper still matches the new activity.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.WidgetFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseWidgetFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked check in getComponentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Created once by ensureContext and never reset in this class.
     */
    private ContextWrapper contextWrapper;

    /**
     * Written only by ensureContext, so it stays false until the wrapper exists.
     */
    private boolean hasHiltContext;

    /**
     * Flipped before injecting so that repeated attach callbacks skip the injector.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the wrapper in place of the base context; with no base context and the flag still
     * false, the result is null.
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
        // Hilt's fragment factory wraps the superclass's default, so ViewModels obtained through
        // this widget fragment can be built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call with a null wrapper does anything; it also records the flag from the
     * same base context.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: only callers that see null take the lock, and the inner check stops
     * a second manager from being created.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is ready before injection, so injected code reading getContext sees it.
        ensureContext();

        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with this fragment's wrapped context
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone gives inflated views a context wrapping the inflater and this fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Overridable; getComponentManager invokes it at most once per instance.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * The runtime type must be SegmentedControlPropertiesFragment and the component must implement
     * WidgetComponentInjector, or a cast throws ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            SegmentedControlPropertiesFragment settings = UnsafeCasts.unsafeCast(this);
            ((WidgetComponentInjector) generatedComponent()).injectWidget(settings);
        }
    }

    /**
     * androidx Fragment.onAttach(Context) calls this overload when the host has an activity, so
     * ensureContext and inject may run twice per attach; both are guarded.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper from an earlier attach must resolve to this activity, otherwise the check
        // fails with the message below.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
