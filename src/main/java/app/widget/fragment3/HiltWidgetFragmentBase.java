package app.widget.fragment3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.AutoSizeTextWidget;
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
public abstract class HiltWidgetFragmentBase<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper once; later calls keep the first wrapper and the first value of
     * disableGetContext.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injection method by DI
     */
    protected void inject() {
        // Injects once only, because both onAttach overloads call this method.
        if (!injected) {
            // The flag is set before injecting, so a failed injection is not attempted again.
            injected = true;
            // The generated component must implement WidgetFragmentComponentBuilder, otherwise a
            // ClassCastException is thrown.
            WidgetFragmentComponentBuilder hiltEntryPoint = (WidgetFragmentComponentBuilder) generatedComponent();
            // The runtime type must be SuperGraphWidget for this cast to succeed.
            hiltEntryPoint.inject((SuperGraphWidget) UnsafeCasts.unsafeCast(this));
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
        // Double-checked locking on a volatile field, so only one manager is created even under
        // concurrent calls.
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
     * Get a ContextWrapper whose base is the context provided by super.
     */
    @Override
    public Context getContext() {
        // Returns null while detached unless the fix flag is set, in which case the cached wrapper
        // is returned.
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
        // Routes default ViewModel creation through the DI-aware factory and falls back to the
        // framework default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns a layout inflater set up with the custom ContextWrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapper that belongs to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Initialize components
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before inject so injected code sees the wrapped context.
        initContext();
        inject();
    }

    /**
     * Checks that the fragment is not attached to a different activity, then initializes components.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext, so the check only applies when an earlier attach has
        // already created a wrapper.
        ContextWrapper wrapper = contextWrapper;
        // Rejects re-attachment to another activity, because the cached wrapper would still belong
        // to the old one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }

}
