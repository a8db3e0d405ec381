/*
 * Links a label widget fragment to the Hilt library's injection. Attaching wraps the host context
 * in a wrapper bound to this fragment, then injects the fragment through its component. One
 * component manager, made on first use, is shared by generatedComponent(), the view-model factory
 * and inject(). getContext() and onGetLayoutInflater() give out wrapped contexts tied to this
 * fragment. Each onAttach overload calls inject(), and the injected flag limits injection to the
 * first call.
 */
package webhook;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.LabelWidgetBase;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Concrete subclasses must be WebHookDataSettings instances, because inject() casts this to that
 * type without checking.
 */
public abstract class SecondaryWidgetFragment<T extends Widget> extends
        LabelWidgetBase<T> implements GeneratedComponentManager {

    // Wrapped context returned from getContext()
    private ContextWrapper componentContext;
    // Lets getContext() build the wrapped context even while super.getContext() is null
    private boolean contextReady;
    // The component manager being used by this Fragment
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    // Boolean flag to ensure a Hilt Fragment is only injected once
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper; contextReady holds what the host context reported at
     * that point.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // contextReady is assigned only in ensureContext, so a null host context allowed through
        // here returns the wrapper that already exists.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Use a local variable to only read the volatile field once.
        FragmentComponentManager result = componentManager;
        // Double-checked locking: reading again under componentLock keeps two racing threads from
        // each creating a manager.
        if (result == null) {
            synchronized(componentLock) {
                result = componentManager;
                if (result == null) {
                    componentManager = result = createComponentManager();
                }
            }
        }
        return result;
    }

    // Override this to create a different kind of component manager.
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        // The superclass attach runs first so the host context is set before ensureContext wraps
        // it.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // Any wrapper left from an earlier attach must come from this same activity, else
        // checkState fails with the message below.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    // Injects this fragment once through the generated component.
    protected void inject() {
        // The flag is set ahead of the call, so later attaches skip injection; the component must
        // implement SecondaryInjector.
        if (!injected) {
            injected = true;
            ((SecondaryInjector) generatedComponent()).inject((WebHookDataSettings) UnsafeCasts.unsafeCast(this));
        }
    }
}
