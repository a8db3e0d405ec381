/*
 * Adds Hilt-style wiring to a one-pin widget base class: a component manager created once under a
 * lock, a context wrapper built lazily, and field injection done once. The constructor passes the
 * accepted data types up to OnePinWidgetBase. Attaching builds the wrapper and then injects
 * through the component cast to PinWidgetInjector. getContext, the layout inflater and the
 * ViewModel factory hand out Hilt-wrapped objects, and the Activity overload of onAttach rejects a
 * retained wrapper tied to another activity.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.model.core.widget.OnePinWidget;

import app.ui.base.OnePinWidgetBase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PinWidgetFragment<T extends OnePinWidget> extends OnePinWidgetBase<T> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the lock-free read in getComponentManager never sees a partly built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Built on first need by ensureContext and kept from then on.
     */
    private ContextWrapper contextWrapper;

    /**
     * Assigned only in ensureContext, so it reads false before the wrapper exists.
     */
    private boolean hasHiltContext;

    /**
     * Set before the injector runs so that both attach overloads together inject only once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it; the varargs types go
     * unchanged to OnePinWidgetBase.
     */
    PinWidgetFragment(DataType... dataTypes) {
        super(dataTypes);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Hands out the wrapper instead of the base context; with no base context and the flag still
     * false, it returns null.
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
        // Wraps the superclass's factory with Hilt's fragment factory so ViewModels for this
        // widget can be created by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Does nothing once a wrapper exists; the first call also reads the flag from the same base
     * context.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The lock is taken only while the field is null, and the inner check keeps concurrent first
     * calls to one manager.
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
        // The wrapper comes before injection, so injected fields that use getContext get the
        // wrapper.
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with this fragment's wrapped context
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone inflates views against a context wrapping the original inflater and this
        // fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Overridable hook; it is called at most once per instance through getComponentManager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * The generated component must also implement PinWidgetInjector, or the cast below throws
     * ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // Unchecked cast; the runtime type must be SegmentedControlDesignFragment.
            SegmentedControlDesignFragment settings = UnsafeCasts.unsafeCast(this);
            ((PinWidgetInjector) generatedComponent()).injectPinWidget(settings);
        }
    }

    /**
     * androidx Fragment.onAttach(Context) calls this overload when the host has an activity, so it
     * usually runs inside super.onAttach(context); the guards keep the repeat harmless.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must resolve to this same activity, or the check
        // fails with the message below.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
