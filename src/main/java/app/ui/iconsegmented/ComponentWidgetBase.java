/*
 * Generic base over WidgetFragment that hooks an IconSegmentedBasicSettings into a Hilt component
 * and injects it through WidgetViewInjector. The first attach builds one context wrapper and
 * injects once. getContext and layout inflation then hand out the component-aware context. A
 * FragmentComponentManager, created lazily under a lock, supplies the component for injection and
 * for generatedComponent.
 */
package app.ui.iconsegmented;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ComponentWidgetBase<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;

    /**
     * Whether getContext() may go on when the superclass has no context.
     */
    private boolean hasContext;

    /**
     * Volatile makes the unlocked read in getComponentManager see only a fully initialised
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Reading super.getContext() keeps this from calling the overridden getContext, which
            // would recurse while the wrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Yields null before attach, and after detach unless the flag was set when the wrapper was
        // built; the wrapper itself is never replaced.
        if (super.getContext() == null && !hasContext) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    /**
     * {@inheritDoc}
     *
     * @return A ViewModelProvider.Factory that can be used to create ViewModels.
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is passed in as the delegate of the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it on first use.
     *
     * @return The generated component manager.
     */
    public final FragmentComponentManager getComponentManager() {
        // Two checks: the outer skips locking once built, and the inner stops racing threads from
        // creating two managers.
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
     * Creates the component manager. This method can be overridden if a new component should be returned.
     *
     * @return The new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the ComponentWidgetBase if it hasn't been injected yet.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Raised before injecting, so the two onAttach overloads inject only once between
            // them, and an injection that throws is not repeated.
            injected = true;
            WidgetViewInjector injector = (WidgetViewInjector) generatedComponent();
            // Throws ClassCastException unless the runtime object is an
            // IconSegmentedBasicSettings, whatever T is.
            injector.injectWidgetView((IconSegmentedBasicSettings) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();

        injectIfNeeded();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's component-aware wrapper reaches every view inflated for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // A wrapper already built for another activity fails this check rather than being reused
        // with the new host.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        injectIfNeeded();
    }

}
