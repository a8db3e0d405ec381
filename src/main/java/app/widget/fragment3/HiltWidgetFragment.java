/*
 * Adds Hilt field injection to AutoSizeTextWidget fragments. On attach it builds a Hilt context
 * wrapper once. It then injects once, casting the lazily created component to
 * WidgetFragmentComponent and this fragment to GraphWidgetFragment. getContext and
 * onGetLayoutInflater hand out the wrapper instead of the plain host context, and
 * getDefaultViewModelProviderFactory wraps the inherited factory with the Hilt one. contextWrapper
 * and disableGetContext are set together, and the injected flag turns repeat injections into
 * no-ops.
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
public abstract class HiltWidgetFragment<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager {

    /**
     * Created by initContext on first use and never reset here. onAttach(Activity) also reads it
     * to detect attachment to a different activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set together with contextWrapper. While it is false, getContext returns null whenever the
     * inherited context is null.
     */
    private boolean disableGetContext;
    /**
     * Volatile, so the double-checked lazy init in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, so both onAttach overloads and any later attach inject at most once.
     */
    private boolean injected = false;

    /**
     * The body runs only while contextWrapper is null, so both fields are fixed by the first call.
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
        if (!injected) {
            injected = true;
            WidgetFragmentComponent hiltEntryPoint = (WidgetFragmentComponent) generatedComponent();
            // The explicit cast succeeds only when the runtime object is a GraphWidgetFragment;
            // otherwise it throws ClassCastException.
            hiltEntryPoint.inject((GraphWidgetFragment) UnsafeCasts.unsafeCast(this));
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
        // Double-checked locking. The unlocked read skips synchronization once the manager is set,
        // and the second read inside the lock stops two threads from each creating a manager.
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
        // Before the first initContext, disableGetContext is false, so a detached fragment returns
        // null. Once the wrapper exists and the flag was read as true, the cached wrapper is
        // returned even when the inherited context is null.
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
     * Returns a layout inflater set up with the custom ContextWrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a wrapper built from this inflater makes views inflated through the
        // fragment see the Hilt context rather than the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Initialize components
     */
    @Override
    public void onAttach(Context context) {
        // Both overloads call initContext and then inject. The guards inside each method make a
        // second call a no-op.
        super.onAttach(context);
        initContext();
        inject();
    }

    /**
     * Checks that the fragment is not attached to a different activity, then initializes components.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContext, so the check compares against the wrapper from an earlier
        // attach. On the first attach it is null and the check passes.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }

}
